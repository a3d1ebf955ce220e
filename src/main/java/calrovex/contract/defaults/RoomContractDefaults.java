/*
 * Supplies static fallback bodies for RoomContract, each taking the room as $this. Most are empty
 * or return false. A few shorter overloads forward through $this to a fuller one, so overriding
 * the fuller form also changes what the short form does. For example, onAnchorLeave(roomId) calls
 * $this.onAnchorLeave(true, roomId), which by default calls $this.onAnchorLeave(true, roomId,
 * false), and that one has an empty body.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.RoomContract;

import sollelio.YxMsg;

public final class RoomContractDefaults {
    public static void $default$afterPublish(RoomContract $this) {
    }

    public static void $default$beforePublish(RoomContract $this) {
    }

    public static void $default$doDisableCamera(RoomContract $this) {
    }

    public static void $default$doEnableCamera(RoomContract $this) {
    }

    public static void $default$doStartPublish(RoomContract $this) {
    }

    public static void $default$doStopPublish(RoomContract $this) {
    }

    public static void $default$endJoinLive(RoomContract $this) {
    }

    public static void $default$handleDisconnect(RoomContract $this, int errorCode, String roomId) {
    }

    public static void $default$handleLmActorPlay(RoomContract $this, LmUser lmUser) {
    }

    public static void $default$handleLmUserPublish(RoomContract $this) {
    }

    /**
     * The liveId, type and fps/kbps figures are ignored, and nothing is recorded for play or
     * publish quality.
     */
    public static void $default$handlePlayQualityUpdate(RoomContract $this, String liveId, int type, double videoFps, double videoKbs) {
    }

    public static void $default$handlePublishQualityUpdate(RoomContract $this, String liveId, int type, double videoFps, double videoKbs) {
    }

    public static void $default$handleRecvYimRoomMsg(RoomContract $this, YxMsg.YXCommMsg yXCommMsg) {
    }

    public static void $default$initPlayConfigs(RoomContract $this, String userId) {
    }

    public static void $default$initPublishConfigs(RoomContract $this) {
    }

    public static void $default$inviteJoinLive(RoomContract $this, String fromRoomId, String fromUserId, String fromRoomUrl, boolean invite) {
    }

    /**
     * Reports false for any userId, including null, so every Lm stream counts as absent unless
     * this is overridden.
     */
    public static boolean $default$isLmStreamExisted(RoomContract $this, String userId) {
        return false;
    }

    /**
     * Returns false for any streamId and for either isPlaying value.
     */
    public static boolean $default$isStreamExisted(RoomContract $this, String streamId, boolean isPlaying) {
        return false;
    }

    public static void $default$loadUserInfo(RoomContract $this, String streamId, boolean isPlayStream) {
    }

    /**
     * Dispatches through $this rather than to another fallback, so an implementation's own
     * logout(boolean) runs with true.
     */
    public static void $default$logout(RoomContract $this) {
        $this.logout(true);
    }

    public static void $default$onAnchorLeave(RoomContract $this, String roomId) {
        $this.onAnchorLeave(true, roomId);
    }

    /**
     * Fills isManual with false and dispatches through $this. Overriding the three-argument form
     * is therefore enough to catch all three overloads.
     */
    public static void $default$onAnchorLeave(RoomContract $this, boolean isFromWebSocket, String roomId) {
        $this.onAnchorLeave(isFromWebSocket, roomId, false);
    }

    public static void $default$onAnchorLeave(RoomContract $this, boolean isFromWebSocket, String roomId, boolean isManual) {
    }

    /**
     * Forwards through $this to the two-argument overload, with false as the second argument.
     */
    public static void $default$onLmUserLeave(RoomContract $this, String roomId) {
        $this.onLmUserLeave(roomId, false);
    }

    public static void $default$sendImMessage(RoomContract $this, RoomMessage roomMessage) {
    }

    /**
     * The callback is never invoked here, so a caller waiting on it gets no success or failure
     * signal unless this is overridden.
     */
    public static void $default$sendImMessage(RoomContract $this, RoomMessage roomMessage, RoomContract.SendMessageCallBack sendMessageCallBack) {
    }

    public static void $default$sendMessage(RoomContract $this, String message) {
    }

    public static void $default$sendSysMessage(RoomContract $this, String content) {
    }

    public static void $default$sendSysMessage(RoomContract $this, String content, boolean isManual) {
    }

    public static void $default$showLmUserInfo(RoomContract $this) {
    }

    public static void $default$startPlay(RoomContract $this, String userId) {
    }

    public static void $default$startPublish(RoomContract $this) {
    }

    public static void $default$toExchangeView(RoomContract $this) {
    }
}
