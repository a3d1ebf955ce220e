/*
 * Supplies static fallbacks for SendGiftView. The three void hooks do nothing, and the getters
 * return null, except getGiftSource.
 */
package calrovex.contract.defaults;

import com.yz.live.calrovex.contract.LiveApiContract;

import valnorex.LiveRoom;

public final class SendGiftViewDefaults {
    public static void $default$addExp(LiveApiContract.SendGiftView $this, long j) {
    }

    public static void $default$addSelfGiftMessage(LiveApiContract.SendGiftView $this, LiveRoom.RoomAction roomAction) {
    }

    public static void $default$checkHasNoSendMessage(LiveApiContract.SendGiftView $this) {
    }

    /**
     * Returns null rather than an empty name, so callers must null-check it.
     */
    public static String $default$getFansCardName(LiveApiContract.SendGiftView $this) {
        return null;
    }

    /**
     * Unlike the null-returning getters, this gives a fixed 1 to any view that does not override
     * it.
     */
    public static int $default$getGiftSource(LiveApiContract.SendGiftView $this) {
        return 1;
    }

    public static LiveRoom.UserProp $default$getUserProp(LiveApiContract.SendGiftView $this) {
        return null;
    }
}
