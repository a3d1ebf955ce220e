package calrovex.contract.defaults;

import com.yz.live.calrovex.bean.LmUser;
import com.yz.live.calrovex.bean.RoomMessage;
import com.yz.live.calrovex.contract.RoomContract;

import sollelio.YxMsg;

/**
 * Most RoomContract methods do nothing by default. logout and the shorter onAnchorLeave and
 * onLmUserLeave forms call fuller overloads on $this, so overriding the fuller form changes them
 * too.
 */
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

    /**
     * The disconnect code and message are ignored by default.
     */
    public static void $default$handleDisconnect(RoomContract $this, int i, String str) {
    }

    public static void $default$handleLmActorPlay(RoomContract $this, LmUser lmUser) {
    }

    public static void $default$handleLmUserPublish(RoomContract $this) {
    }

    /**
     * The stream id and quality figures are ignored by default.
     */
    public static void $default$handlePlayQualityUpdate(RoomContract $this, String str, int i, double d, double d2) {
    }

    public static void $default$handlePublishQualityUpdate(RoomContract $this, String str, int i, double d, double d2) {
    }

    public static void $default$handleRecvYimRoomMsg(RoomContract $this, YxMsg.YXCommMsg yXCommMsg) {
    }

    public static void $default$initPlayConfigs(RoomContract $this, String str) {
    }

    public static void $default$initPublishConfigs(RoomContract $this) {
    }

    public static void $default$inviteJoinLive(RoomContract $this, String str, String str2, String str3, boolean z) {
    }

    /**
     * Both existence checks return false by default, so no stream is reported as present.
     */
    public static boolean $default$isLmStreamExisted(RoomContract $this, String str) {
        return false;
    }

    public static boolean $default$isStreamExisted(RoomContract $this, String str, boolean z) {
        return false;
    }

    public static void $default$loadUserInfo(RoomContract $this, String str, boolean z) {
    }

    /**
     * logout() calls logout(true), so overriding logout(boolean) covers both forms.
     */
    public static void $default$logout(RoomContract $this) {
        $this.logout(true);
    }

    /**
     * This overload starts a chain: onAnchorLeave(s) calls onAnchorLeave(true, s), which calls
     * onAnchorLeave(true, s, false).
     */
    public static void $default$onAnchorLeave(RoomContract $this, String str) {
        $this.onAnchorLeave(true, str);
    }

    public static void $default$onAnchorLeave(RoomContract $this, boolean z, String str) {
        $this.onAnchorLeave(z, str, false);
    }

    /**
     * End of the onAnchorLeave chain. It does nothing unless overridden.
     */
    public static void $default$onAnchorLeave(RoomContract $this, boolean z, String str, boolean z2) {
    }

    /**
     * Forwards with false as the second argument.
     */
    public static void $default$onLmUserLeave(RoomContract $this, String str) {
        $this.onLmUserLeave(str, false);
    }

    public static void $default$sendImMessage(RoomContract $this, RoomMessage roomMessage) {
    }

    public static void $default$sendImMessage(RoomContract $this, RoomMessage roomMessage, RoomContract.SendMessageCallBack sendMessageCallBack) {
    }

    public static void $default$sendMessage(RoomContract $this, String str) {
    }

    public static void $default$sendSysMessage(RoomContract $this, String str) {
    }

    public static void $default$sendSysMessage(RoomContract $this, String str, boolean z) {
    }

    public static void $default$showLmUserInfo(RoomContract $this) {
    }

    public static void $default$startPlay(RoomContract $this, String str) {
    }

    public static void $default$startPublish(RoomContract $this) {
    }

    public static void $default$toExchangeView(RoomContract $this) {
    }
}
