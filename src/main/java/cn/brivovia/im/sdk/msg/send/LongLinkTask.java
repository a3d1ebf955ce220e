/*
 * Base for tasks sent on the long link. The constructor sets command id 10007, which
 * MessageHandler claims on receipt, and enables long-channel support. Subclasses fill the request
 * envelope in onPreEncode, and onTaskEnd posts the optional end callback.
 */
package cn.brivovia.im.sdk.msg.send;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.im.sdk.util.Lg;

import com.tencent.mars.sample.wrapper.remote.NanoMarsTaskWrapper;

import sollelio.Comm;

/**长连接消息任务*/
public abstract class LongLinkTask extends NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder> {

    public String tag = getClass().getSimpleName();

    public Runnable endCallback = null;

    /**
     * Bound to the main looper, so the end callback runs on the UI thread whatever thread ends the
     * task.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public LongLinkTask(){
        super(Comm.PBMessage.newBuilder(),Comm.PBMessage.newBuilder());
        setCmdID(10007);
        setLongChannelSupport(true);
    }

    @Override
    public void onPostDecode(Comm.PBMessage.Builder builder) {
        Lg.debug(tag, "onPostDecode");
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        Lg.debug(tag, getClass().getSimpleName() + "onTaskEnd --- errType : " + errType + " | errCode : " + errCode);
        // With no callback set, the end of a task is only logged.
        if(endCallback != null){
            handler.post(endCallback);
        }
    }

    public void setEndCallback(Runnable endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public abstract void onPreEncode(Comm.PBMessage.Builder builder);
}
