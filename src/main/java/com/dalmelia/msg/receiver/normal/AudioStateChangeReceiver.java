/*
 * Delivers AudioStateChangeNotify messages, matched by the protobuf descriptor's full name, to
 * IAudioStateChangeHandler implementations along with the sender's srcId.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.receiver.handler.normal.IAudioStateChangeHandler;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.LiveRoom;

import sollelio.Comm;

public class AudioStateChangeReceiver extends BaseReceiver<IAudioStateChangeHandler> {
    @Override
    public boolean acceptsHandler(IBaseMessageHandler handler) {
        return handler instanceof IAudioStateChangeHandler;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.AudioStateChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IAudioStateChangeHandler handler, Comm.PBMessage pbMessage) {
        LiveRoom.AudioStateChangeNotify audioStateChangeNotify = CRMessageHelper.parseAudioStateChangeNotify(pbMessage);
        if (audioStateChangeNotify == null)
            return;

        // Unlike the enter-room receiver, messages from the local user are not filtered out; the
        // sender id is passed through as is.
        handler.onReceiveAudioStateChangeNotify(pbMessage.getPbCommData().getSrcId(),audioStateChangeNotify);
    }
}
