/*
 * Declares one abstract callback that receives a long msgTo together with a
 * LiveRoom.ChairManInviteAudienceReq; implementers must supply its body.
 */
package com.dalmelia.msg.receiver.handler.evbero;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

public interface IChairManInviteAudienceHandler extends IBaseMessageHandler {

    void onReceiveChairManInviteAudience(long msgTo, LiveRoom.ChairManInviteAudienceReq chairManInviteAudienceReq);

}
