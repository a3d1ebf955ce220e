/*
 * Empty static fallbacks for the share-info success and failure callbacks. The response bean is
 * ignored, so nothing happens unless a view overrides them.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.bean.ShareInfoResponseBean;
import com.yz.live.calrovex.contract.LiveApiContract;

public final class ShareInfoViewDefaults {
    public static void $default$onGetShareInfoFailure(LiveApiContract.ShareInfoView $this) {
    }

    public static void $default$onGetShareInfoSuccess(LiveApiContract.ShareInfoView $this, ShareInfoResponseBean shareInfoResponseBean) {
    }
}
