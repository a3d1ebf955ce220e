/*
 * Forwards HostMode messages, matched by the name from LiveRoomPbConstants, to IHostModeHandler
 * implementations after dropping null parses.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IHostModeHandler;
import com.yz.live.basicres.YzUserManager;

import valnorex.LiveRoom;

import sollelio.Comm;

/**
 * 主持人模式切换
 */
public class HostModeReceiver extends BaseReceiver<IHostModeHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IHostModeHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getHostModeName();
    }

    @Override
    public void dispatchToHandler(IHostModeHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.HostMode hostMode = CRMessageHelper.parseHostMode(pbMessage);
        if (hostMode ==null)
            return;
        // The local user's own messages are skipped only when aimId is non-zero: srcId equal to
        // the own uid with aimId 0 is still delivered, while the same message with aimId 9 is
        // dropped.
        if (pbMessage.getPbCommData().getSrcId() ==  YzUserManager.getUid()&& pbMessage.getPbCommData().getAimId()!=0)
            return;
        handler.onReceiveHostMode(hostMode);
    }
}
