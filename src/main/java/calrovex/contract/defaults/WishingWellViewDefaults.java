/*
 * Supplies empty static bodies for the six WishingWellView callbacks, each taking the view as
 * $this. The raw List results and the info and detail beans are all ignored, so a view that
 * overrides none of them shows nothing.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.bean.WishingWellRecordItemBean;
import com.yz.live.calrovex.contract.LiveApiContract;

import java.util.List;

public final class WishingWellViewDefaults {
    /**
     * Only adding has a failure fallback here; cancelling has just the success one.
     */
    public static void $default$onAddWishesFailed(LiveApiContract.WishingWellView $this) {
    }

    public static void $default$onAddWishesSuccess(LiveApiContract.WishingWellView $this, WishingWellRecordItemBean.WishingWellInfoBean wishingWellInfoBean) {
    }

    public static void $default$onCancelWishesSuccess(LiveApiContract.WishingWellView $this) {
    }

    public static void $default$onGetOpenNoticeList(LiveApiContract.WishingWellView $this, List list) {
    }

    public static void $default$onGetPartakeList(LiveApiContract.WishingWellView $this, List list) {
    }

    public static void $default$onGetWishingWellInfo(LiveApiContract.WishingWellView $this, WishingWellRecordItemBean.WishingWellDetailBean wishingWellDetailBean) {
    }
}
