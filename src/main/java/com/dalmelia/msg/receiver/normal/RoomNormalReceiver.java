/*
 * Delivers RoomNormal messages from users other than the current one to normal-message handlers,
 * passing getExpGroupId of the envelope. A null parse result, or a source id equal to
 * YzUserManager.getUid(), ends dispatch before the handler is called. The receiver reports itself
 * consumed after dispatch.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomNormalHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

public class RoomNormalReceiver extends BaseReceiver<IRoomNormalHandler> {
    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getRoomNormalName();
    }

    @Override
    public void dispatchToHandler(IRoomNormalHandler iRoomNormalHandler, Comm.PBMessage pbMessage) {
        LiveRoom.RoomNormal msg = CRMessageHelper.parseRoomNormal(pbMessage);
        // The null check runs first, so a malformed payload is dropped before the sender id is
        // compared.
        if (null == msg) {
            return;
        }
        // 当前用户不重复处理
        if (pbMessage.getPbCommData().getSrcId() == YzUserManager.getUid()) {
            return;
        }
        iRoomNormalHandler.onReceiveRoomNormal(msg, getExpGroupId(pbMessage));
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IRoomNormalHandler;
    }

    @Override
    public boolean isConsumedAfterDispatch() {
        return true;
    }
}
