/*
 * Holds the offset between server time and device uptime, and the shared message sequence counter.
 * A successful login sets both, and each heartbeat increments the counter.
 */
package cn.brivovia.im.sdk.msg;

import android.os.SystemClock;

import cn.brivovia.im.sdk.util.Lg;

import java.util.concurrent.atomic.AtomicLong;

public class MsgHelper {

    public static final String TAG = "MsgHelper";

    /**
     * Server time minus uptime in seconds, set on login. Until then it is 0, so getCurrentTime
     * returns bare uptime seconds.
     */
    public static long serverTimeOffset=0;

    //消息序列号
    public static AtomicLong messageSn = new AtomicLong(0);


    /**刷新通信时间的差值*/
    public static void updateTimeOffset(long serverTime){
        //服务器时间 - 过去开机的时间
        serverTimeOffset = serverTime - SystemClock.elapsedRealtime()/1000;
        Lg.debug(TAG, "刷新 sTimeOffsetByServer : " + serverTimeOffset);
    }

    /**返回生效的时间 ，它跟用户的手机时间无关系 */
    public static long getCurrentTime(){
        // Built on uptime, so changes to the phone clock do not affect it. For example, server
        // time 1000 at 250 s uptime gives an offset of 750, and 260 s uptime then reads 1010.
        long effectiveTime = SystemClock.elapsedRealtime()/1000  + serverTimeOffset;
        Lg.debug(TAG, "生效时间 currentTime : " + effectiveTime);
        return effectiveTime;
    }
}
