/*
 * Delivers RoomMsgExpression messages, matched by descriptor full name, to
 * IRoomMsgExpressionHandler implementations together with the sender's id, using the default
 * aim-id routing from BaseReceiver.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IRoomMsgExpressionHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

/**
 * @see BaseReceiver
 */
public class ExpressionReceiver extends BaseReceiver<IRoomMsgExpressionHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IRoomMsgExpressionHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.RoomMsgExpression.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IRoomMsgExpressionHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.RoomMsgExpression roomMsgExpression = CRMessageHelper.parseRoomMsgExpression(pbMessage);
        if (roomMsgExpression == null)
            return;
        // Expressions sent by the local user are skipped; this runs after the null check, so an
        // unparseable payload returns before the uid comparison.
        if (pbMessage.getPbCommData().getSrcId() ==  YzUserManager.getUid())
            return;
        handler.onReceiveRoomMsgExpression(pbMessage.getPbCommData().getSrcId(),roomMsgExpression);
    }
}
