/*
 * Parses PK prop notifications and forwards them through the generic onReceiveOther callback of
 * IYxMsgHandler, along with the message's aim id. Answers for handling and broadcast are left to
 * the base class.
 */
package com.dalmelia.msg.receiver.pk;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.LiveRoomPbConstants;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IYxMsgHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import sollelio.Comm;

public class PKPropReceiver
        extends BaseReceiver<IYxMsgHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IYxMsgHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoomPbConstants.getPkPropNotifyName();
    }

    @Override
    public void dispatchToHandler(IYxMsgHandler handler, Comm.PBMessage origin) {
        // There is no null check: the handler receives the helper's result as is, paired with the
        // aim id from the raw message's common data.
        handler.onReceiveOther(CRMessageHelper.parsePKPROPNotify(origin)
                , origin.getPbCommData().getAimId());
    }
}
