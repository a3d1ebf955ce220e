/*
 * Passes barrage messages from users other than the current one to barrage handlers. The second
 * argument of onReceiveRoomBarrage is false on this path. isBroadcastMessage parses the payload a
 * second time and reports a barrage as broadcast only when its type is 2, for example type 2 gives
 * true and type 1 gives false. A parse failure counts as not broadcast.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IRoomBarrageHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

public class RoomBarrageReceiver extends BaseReceiver<IRoomBarrageHandler> {
    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getRoomBarrageName();
    }

    @Override
    public void dispatchToHandler(IRoomBarrageHandler iRoomBarrageHandler, Comm.PBMessage pbMessage) {
        // Decoded before the sender check, so the current user's own barrages are parsed and then
        // discarded.
        LiveRoom.RoomBarrage msg = CRMessageHelper.parseRoomBarrage(pbMessage);
        // 自己发送的弹幕不重复处理
        if (pbMessage.getPbCommData().getSrcId() == YzUserManager.getUid()) {
            return;
        }
        iRoomBarrageHandler.onReceiveRoomBarrage(msg,false);
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof IRoomBarrageHandler;
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage msg){
        // Independent of dispatchToHandler; the null test keeps a malformed payload from being
        // read.
        LiveRoom.RoomBarrage roomBarrage = CRMessageHelper.parseRoomBarrage(msg);
        return null != roomBarrage && roomBarrage.getType() == 2;
    }

    @Override
    public boolean isConsumedAfterDispatch() {
        return true;
    }
}
