/*
 * Decodes PK tournament change notifications with its own public static parser instead of
 * CRMessageHelper, then calls onPKTournamentChangeNotify on the IPKHandler for valid results.
 * Dispatch depends on the parser returning null for malformed bytes. isHandlingEnabled is
 * overridden to return false.
 */
package com.dalmelia.msg.receiver.pk;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.IPKHandler;
import com.dalmelia.msg.receiver.normal.BaseReceiver;

import pb_msg_pk_room.PkRoom;

import sollelio.Comm;

public class PKTournamentChangeNotifyReceiver extends BaseReceiver<IPKHandler> {

	/**
	 * Runs the generated parseFrom over the payload bytes; if they are not a valid
	 * PKTournamentChangeNotify, the exception is caught, its trace printed and null returned. An
	 * empty payload parses to a message with every field at its default instead.
	 */
	public static PkRoom.PKTournamentChangeNotify parsePKTournamentChangeNotify(Comm.PBMessage orgin){
        PkRoom.PKTournamentChangeNotify data = null;
        try {
            data = PkRoom.PKTournamentChangeNotify.parseFrom(orgin.getPbData());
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
        return PkRoom.PKTournamentChangeNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(IPKHandler handler, Comm.PBMessage origin) {
    	PkRoom.PKTournamentChangeNotify data = parsePKTournamentChangeNotify(origin);
       	if(data == null){
       		return;
       	}
    	handler.onPKTournamentChangeNotify(data);
    }

    @Override
    public boolean isHandlingEnabled() {
    	// Returns false for every instance.
    	return false;
    }
}
