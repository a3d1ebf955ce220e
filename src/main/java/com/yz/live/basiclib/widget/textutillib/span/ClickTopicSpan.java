/*
 * A topic variant of the user-mention span. It hands a null user and a null callback to the
 * parent, so the parent's click step only reports the click. It then passes the stored TopicModel
 * to its own callback. Each click therefore reports two join points, the parent's first and then
 * this class's.
 */
package com.yz.live.basiclib.widget.textutillib.span;

import android.content.Context;
import android.view.View;

import com.yz.live.basiclib.widget.textutillib.listener.SpanTopicCallBack;
import com.yz.live.basiclib.widget.textutillib.model.TopicModel;
import com.yz.live.basicres.aop.TrackPointAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClickTopicSpan extends ClickAtUserSpan {
    public TopicModel topic;
    public SpanTopicCallBack callBack2;

    public ClickTopicSpan(Context context, TopicModel topic, int color, SpanTopicCallBack spanAction) {
        // Parent user and callBack stay null, so super.onClick never calls a user callback; color
        // still feeds the inherited updateDrawState.
        super(context, null, color, null);
        this.topic = topic;
        this.callBack2 = spanAction;
    }

    // 初始化注解坐标(PointCut)
    public static JoinPoint.StaticPart topicJoinPointPart = null;
    public static void initJoinPoints() {
        Factory factory = new Factory("ClickTopicSpan.java", ClickTopicSpan.class);
        // Same descriptor shape as the parent's, but for this class and with 29 as the recorded
        // source line.
        topicJoinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yz.live.basiclib.widget.textutillib.span.ClickTopicSpan", "android.view.View", "view", "", "void"), 29);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(topicJoinPointPart, this, this, view);
            try {
                // The parent's join point is reported before callBack2 runs; if that step throws,
                // callBack2 is skipped but this class's report still runs in the finally block.
                super.onClick(view);
                if (callBack2 != null) callBack2.onClick(view, topic);
            } finally {
                // 点击执行完后通知埋点切面
                TrackPointAspect.aspectOf().trackPoint(point);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
