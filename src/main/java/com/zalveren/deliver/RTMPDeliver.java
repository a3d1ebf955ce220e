/*
 * Bridges Java to native RTMP connect, send and close routines, loading two native libraries when
 * the class is first initialized. Each call passes the static count of constructed instances as
 * its id, so every instance uses whatever id the latest construction produced.
 */
package com.zalveren.deliver;

public class RTMPDeliver {

    public static String defaultUrl = "rtmp://push.stream.example/live/123456789";

    static {
        System.loadLibrary("rtmp");
        System.loadLibrary("live");
    }

    public static int instanceCount = 0;

    public RTMPDeliver() {
        instanceCount++;
    }

    public static native int rtmpConnect(int instanceId, String url);

    public int connect(String url) {
        return rtmpConnect(instanceCount, url);
    }

    public static native int rtmpSend(int instanceId, byte[] data, int type, int timeStamp);

    public int send(byte[] data, int type, int timeStamp) {
        return rtmpSend(instanceCount, data, type, timeStamp);
    }

    public static native void rtmpClose(int instanceId);

    public void close() {
        rtmpClose(instanceCount);
    }

    /**
     * Closes a caller-supplied id, such as a value read from getInstanceCount before connecting.
     */
    public void closeHandle(int handle) {
        rtmpClose(handle);
    }

    public int getInstanceCount() {
        return instanceCount;
    }
}
