/*
 * Two defaults for service notifications. The PBMessage variant discards the raw message and
 * forwards to the handler's one-argument method, whose default here is empty, so without an
 * override the chain ends silently.
 */
package msg.receiver.defaults;

import com.dalmelia.msg.receiver.handler.normal.IServiceNotifyHandler;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;

public final class ServiceNotifyDefaults {

    public static void $default$onReceiveLiveRoomNotify(IServiceNotifyHandler $this, ServiceNotifyOuterClass.ServiceNotify serviceNotify, Comm.PBMessage pbMessage) {
        $this.onReceiveLiveRoomNotify(serviceNotify);
    }

    public static void $default$onReceiveLiveRoomNotify(IServiceNotifyHandler $this, ServiceNotifyOuterClass.ServiceNotify serviceNotify) {
    }
}
