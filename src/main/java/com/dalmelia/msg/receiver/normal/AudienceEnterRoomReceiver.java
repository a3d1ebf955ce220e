/*
 * Routes audience-enter-room messages to IAudienceEnterRoomHandler implementations:
 * BaseReceiver.dispatch matches on the name from LiveRoomPbConstants, then dispatchToHandler
 * parses the payload and forwards it with the experiment group id.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IAudienceEnterRoomHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

public class AudienceEnterRoomReceiver extends BaseReceiver<IAudienceEnterRoomHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IAudienceEnterRoomHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getAudienceEnterRoomName();
    }

    @Override
    public void dispatchToHandler(IAudienceEnterRoomHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.AudienceEnterRoom audienceEnterRoom = CRMessageHelper.parseAudienceEnterRoom(pbMessage);
        // A null parse result is dropped without calling the handler.
        if (audienceEnterRoom == null)
            return;
        // The current user's own entry is skipped, since a srcId equal to the local uid marks the
        // sender as this user.
        if (pbMessage.getPbCommData().getSrcId() ==  YzUserManager.getUid())
            return;
        handler.onReceiveEnterRoom(audienceEnterRoom,getExpGroupId(pbMessage));
    }
}
