// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): the app side of the Mars
// service. The service (MarsServiceNative) runs in the same process here; the proxy hands it the
// tasks and routes its pushes to the listener registered for their command id.
package com.tencent.mars.sample.wrapper.remote;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sample.wrapper.service.MarsServiceNative;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MarsServiceProxy {

    public static final String TAG = "MarsServiceProxy";

    public static MarsServiceProxy inst;
    private static final Map<Integer, PushMessageHandler> pushHandlers = new ConcurrentHashMap<>();
    private static PushMessageHandler lastHandler;

    public AppLogic.AccountInfo accountInfo;
    public boolean foreground;
    private final MarsServiceNative service;

    private MarsServiceProxy(Context context) {
        service = new MarsServiceNative(context, MarsServiceProxy::dispatchPush);
    }

    /**
     * Starts the service, which connects at once. The looper is not needed in one process.
     */
    public static synchronized void init(Context context, Looper looper) {
        if (inst == null) {
            inst = new MarsServiceProxy(context);
        }
    }

    public static void setOnPushMessageListener(int cmdId, PushMessageHandler handler) {
        lastHandler = handler;
        pushHandlers.put(cmdId, handler);
    }

    /**
     * Routes cmdId's pushes to the listener registered last.
     */
    public static void setOnPushMessageListener(int cmdId) {
        if (lastHandler != null) {
            pushHandlers.put(cmdId, lastHandler);
        }
    }

    public static void send(NanoMarsTaskWrapper<?, ?> task) {
        if (inst == null) {
            task.onTaskEnd(MarsServiceNative.ERR_TYPE_LOCAL, -1);
            return;
        }
        inst.service.send(task);
    }

    public static void cancel(NanoMarsTaskWrapper<?, ?> task) {
        if (inst != null) {
            inst.service.cancel(task);
        }
    }

    public void reconnectTcp(String ip, String port) {
        service.connect(ip, Integer.parseInt(port));
    }

    public void logout() {
        service.disconnect();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    private static void dispatchPush(Message message) {
        PushMessageHandler handler = pushHandlers.get(message.cmdId);
        if (handler != null) {
            handler.process(message);
        } else {
            Log.w(TAG, "no listener for push cmd " + message.cmdId);
        }
    }
}
