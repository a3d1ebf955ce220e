/*
 * Empty static fallbacks for the WishView callbacks; the raw List arguments, the isAnchor flag and
 * the removed index are all ignored.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

public final class WishViewDefaults {
    public static void $default$onCreateWishCallBack(LiveApiContract.WishView $this, List wishList) {
    }

    public static void $default$onGetWishList(LiveApiContract.WishView $this, List wishList, boolean isAnchor) {
    }

    public static void $default$onRemoveWishCallBack(LiveApiContract.WishView $this, int index) {
    }
}
