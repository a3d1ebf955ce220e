/*
 * Decodes PK game-over notifications with CRMessageHelper and passes non-null results to an
 * IPKHandler. Several PK receivers accept that same handler type, each calling a different
 * callback on it, so a single IPKHandler implementation passes acceptsHandler for all of them.
 * isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKGameOverNotifyReceiver extends BaseReceiver<IPKHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        return PkRoom.PKGameOverNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
        PkRoom.PKGameOverNotify notify = CRMessageHelper.parsePKGameOverNotify(origin);
        if (notify == null) {
            return;
        }
        // Only the parsed notify is passed on; the raw message is not.
        handler.ongetPKGameOverNotify(notify);
    }

    @Override
    public boolean isHandlingEnabled() {
        return false;
    }
}
