/*
 * Decodes PK over notifications with its own static parser instead of CRMessageHelper and forwards
 * valid ones to IPKHandler.onPKOverNotify. The parser turns malformed bytes into null, which
 * dispatch uses to skip the handler. isHandlingEnabled is overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKOverNotifyReceiver extends BaseReceiver<IPKHandler> {

    /**
     * Parses the payload bytes with the generated parseFrom. On InvalidProtocolBufferException it
     * prints the trace and returns null, so every caller must check for null, as dispatchToHandler
     * does.
     */
    public static PkRoom.PKOverNotify parsePKOverNotify(Comm.PBMessage orgin){
        PkRoom.PKOverNotify data = null;
        try {
            data = PkRoom.PKOverNotify.parseFrom(orgin.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler baseMessageHandler) {
        return baseMessageHandler instanceof IPKHandler;
    }

    @Override
    public String getDescriptorName() {
        return PkRoom.PKOverNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler ,Comm.PBMessage orgin){
    	PkRoom.PKOverNotify data = parsePKOverNotify(orgin);
       	if(data == null){
       		return;
       	}
       	handler.onPKOverNotify(data);
    }

    @Override
    public boolean isHandlingEnabled() {
    	// Returns false for every instance.
    	return false;
    }
}
