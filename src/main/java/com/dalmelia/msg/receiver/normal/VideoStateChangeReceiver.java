/*
 * Decodes video state change notifications and forwards each one to an
 * IVideoStateChangeNotifyHandler, together with the sender id taken from the message's common
 * data. A null parse result stops delivery before anything else is read.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.evbero.IVideoStateChangeNotifyHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class VideoStateChangeReceiver extends BaseReceiver<IVideoStateChangeNotifyHandler> {

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IVideoStateChangeNotifyHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.VideoStateChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IVideoStateChangeNotifyHandler handler, Comm.PBMessage origin) {
        LiveRoom.VideoStateChangeNotify notify = CRMessageHelper.parseVideoStateChangeNotify(origin);

        if (notify == null) {
            return;
        }
        // The source id comes from the raw message's common block, not from the parsed body, and
        // is only fetched once parsing has given a non-null result.
        long sId = origin.getPbCommData().getSrcId();
        handler.onReceiveVideoStateChangeNotify(sId, notify);
    }
}
