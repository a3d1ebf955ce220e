/*
 * Holds empty fallback bodies for the two room-manager failure callbacks of DoRoomManagerView;
 * each takes the view as $this.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class DoRoomManagerViewDefaults {
    public static void $default$onAddRoomManagerFail(LiveApiContract.DoRoomManagerView $this) {
    }

    public static void $default$onRemoveRoomManagerFail(LiveApiContract.DoRoomManagerView $this) {
    }
}
