package com.dalmelia.msg.receiver.handler.normal;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;

public interface IServiceNotifyHandler extends IBaseMessageHandler {

    void onReceiveLiveRoomNotify(ServiceNotifyOuterClass.ServiceNotify serviceNotify);
    /**
     * Both overloads are abstract. The second also receives a Comm.PBMessage.
     */
    void onReceiveLiveRoomNotify(ServiceNotifyOuterClass.ServiceNotify serviceNotify, Comm.PBMessage pbMessage);

}
