/*
 * Delivers RoomAction messages to room-action handlers, with getExpGroupId of the envelope as the
 * second argument. The message name comes from LiveRoomPbConstants rather than a generated
 * descriptor. Dispatch drops messages that fail to parse, then applies a sender filter before
 * calling the handler. The receiver reports itself consumed after dispatch.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomActionHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

public class RoomActionReceiver extends BaseReceiver<IRoomActionHandler> {
    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getRoomActionName();
    }

    @Override
    public void dispatchToHandler(IRoomActionHandler iRoomActionHandler, Comm.PBMessage pbMessage) {
        LiveRoom.RoomAction msg = CRMessageHelper.parseRoomAction(pbMessage);
        // The null check must come before the sender check, because the type comparison below
        // reads msg.
        if (null == msg) {
            return;
        }
        // 当前用户自己发出的只处理升级消息
        if (pbMessage.getPbCommData().getSrcId() == YzUserManager.getUid()) {
            if (!LiveRoom.ACTION_TYPE.UPGRADE.equals(msg.getType())) {
                return;
            }
        }
        // Reached by every message from other users and by the current user's UPGRADE actions.
        iRoomActionHandler.onReceiveRoomAction(msg,getExpGroupId(pbMessage));
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IRoomActionHandler;
    }

    @Override
    public boolean isConsumedAfterDispatch() {
        return true;
    }
}
