/*
 * Decodes user-info update messages into LiveRoom.UpdatedUserInfo through CRMessageHelper and
 * forwards them to an IUpdatedUserInfoHandler. It overrides two base answers: handling is reported
 * as disabled, and every message of this type counts as broadcast. Messages whose parse gives null
 * never reach the handler.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IUpdatedUserInfoHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class UpdateUserInfoReceiver extends BaseReceiver<IUpdatedUserInfoHandler> {
    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IUpdatedUserInfoHandler;
    }

    @Override
    public String getDescriptorName() {
        // The type name comes from LiveRoomPbConstants rather than from a generated descriptor as
        // in most sibling receivers.
        return LiveRoomPbConstants.getUpdatedUserInfoName();
    }

    @Override
    public void dispatchToHandler(IUpdatedUserInfoHandler handler, Comm.PBMessage origin) {
        LiveRoom.UpdatedUserInfo info = CRMessageHelper.parseUpdatedUserInfo(origin);
        if (info == null) {
            return;
        }
        handler.onUpdateUserInfo(info);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }

    @Override
    public boolean isBroadcastMessage(Comm.PBMessage msg) {
        return true;
    }
}
