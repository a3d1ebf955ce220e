/*
 * Empty fallback for the user-list fetch failure callback, taking the view as $this.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class RoomUserListViewDefaults {
    public static void $default$onGetUserListFail(LiveApiContract.RoomUserListView $this) {
    }
}
