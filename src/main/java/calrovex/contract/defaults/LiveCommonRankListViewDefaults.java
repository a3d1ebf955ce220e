/*
 * Empty fallback body for the rank-list fetch failure callback, taking the view as $this.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class LiveCommonRankListViewDefaults {
    public static void $default$onFetchCommonRankListFailed(LiveApiContract.LiveCommonRankListView $this) {
    }
}
