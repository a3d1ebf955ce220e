package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

/**
 * The room config failure callback does nothing by default.
 */
public final class RoomConfigViewDefaults {
    public static void $default$onGetRoomConfigFail(LiveApiContract.RoomConfigView $this) {
    }
}
