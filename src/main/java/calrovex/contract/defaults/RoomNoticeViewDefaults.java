/*
 * Gives the four RoomNoticeView callbacks empty static bodies that take the view as $this. The
 * notice text and the isCache flag are ignored, and a send failure is silently dropped.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

public final class RoomNoticeViewDefaults {
    public static void $default$onDeleteNoticeSuccess(LiveApiContract.RoomNoticeView $this) {
    }

    public static void $default$onGetRoomNoticeSuccess(LiveApiContract.RoomNoticeView $this, String notice, boolean isCache) {
    }

    public static void $default$onSendNoticeFailed(LiveApiContract.RoomNoticeView $this) {
    }

    public static void $default$onSendNoticeSuccess(LiveApiContract.RoomNoticeView $this, String notice) {
    }
}
