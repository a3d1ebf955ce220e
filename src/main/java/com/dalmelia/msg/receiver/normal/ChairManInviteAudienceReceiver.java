/*
 * Delivers chairman-invite-audience requests to IChairManInviteAudienceHandler instances with the
 * sender's id, skipping requests the local user sent, and routes them by room id instead of aim
 * id.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IChairManInviteAudienceHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

public class ChairManInviteAudienceReceiver extends BaseReceiver<IChairManInviteAudienceHandler> {
    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IChairManInviteAudienceHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.ChairManInviteAudienceReq.getDescriptor().getFullName();
    }


    @Override
    public void dispatchToHandler(IChairManInviteAudienceHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.ChairManInviteAudienceReq chairManInviteAudienceReq  = CRMessageHelper.parseChairManInviteAudienceReq(pbMessage);
        if (chairManInviteAudienceReq == null)
            return;
        // The own-message check runs after the null check, so a bad payload returns before the uid
        // lookup.
        if (pbMessage.getPbCommData().getSrcId() ==  YzUserManager.getUid())
            return;
        handler.onReceiveChairManInviteAudience(pbMessage.getPbCommData().getSrcId(), chairManInviteAudienceReq);
    }

    @Override
    public long getHandlerKey(Comm.PBMessage message) {
        // Keys by the roomId inside the request, parsed here separately from dispatchToHandler;
        // for example, a roomId of 500 that is neither broadcast nor aimed at the local user
        // selects handlers.get(500L).
        return CRMessageHelper.parseChairManInviteAudienceReq(message).getRoomId();
    }
}
