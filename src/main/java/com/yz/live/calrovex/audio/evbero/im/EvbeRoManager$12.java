/*
 * Runs as an RxJava Action bound to one EvbeRoManager and a room id and error code captured at
 * construction. On a nonzero code for the still-current room, it asks the provider to log out with
 * a dialog. On code zero, it reschedules the manager's network timeout.
 */
package com.yz.live.calrovex.audio.evbero.im;

import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;

import io.reactivex.rxjava3.functions.Action;

public class EvbeRoManager$12 implements Action {
    public final EvbeRoManager this$0;
    public final Long val$roomId;
    public final int val$errorCode;

    public EvbeRoManager$12(EvbeRoManager manager, Long roomId, int errorCode) {
        this.this$0 = manager;
        this.val$roomId = roomId;
        this.val$errorCode = errorCode;
    }

    @Override
    public void run() throws Exception {

        // A result for a room the manager has since left does nothing, so a late callback cannot
        // close or extend the new room's session.
        if (val$roomId.longValue() == this$0.roomId) {
            if (val$errorCode != 0) {
                String result = ChatRoomMsgReceiver.getErrorMessage(val$errorCode);
                Lg.debug("派对房","心跳出错，错误码"+val$errorCode);
                // With no provider set, the error is only logged.
                if (this$0.provider != null) {
                    this$0.provider.onTimeOutLogoutRoom(result,LogoutPartyType.DELAY_DIALOG_FINISH);
                }
            } else {
                this$0.scheduleNetworkTimeout();
            }
        }
    }
}
