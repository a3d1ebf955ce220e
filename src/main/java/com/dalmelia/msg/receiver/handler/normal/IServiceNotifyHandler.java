package com.dalmelia.msg.receiver.handler.normal;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;

import msg.receiver.defaults.ServiceNotifyDefaults;

public interface IServiceNotifyHandler extends IBaseMessageHandler {

    default void onReceiveLiveRoomNotify(ServiceNotifyOuterClass.ServiceNotify serviceNotify) {
        ServiceNotifyDefaults.$default$onReceiveLiveRoomNotify(this, serviceNotify);
    }
    /**
     * The second also receives a Comm.PBMessage and passes the notice on to the first unless
     * overridden; the first ignores it unless overridden.
     */
    default void onReceiveLiveRoomNotify(ServiceNotifyOuterClass.ServiceNotify serviceNotify, Comm.PBMessage pbMessage) {
        ServiceNotifyDefaults.$default$onReceiveLiveRoomNotify(this, serviceNotify, pbMessage);
    }

}
