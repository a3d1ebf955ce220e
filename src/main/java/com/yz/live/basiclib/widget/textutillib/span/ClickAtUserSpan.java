/*
 * A clickable span for a mentioned user. A click passes the view and the stored UserModel to the
 * callback, then reports the click to TrackPointAspect through an AspectJ join point. The static
 * join point descriptor is built once in the class initializer and reused by every click.
 * updateDrawState paints the span in its own colour with no underline.
 */
package com.yz.live.basiclib.widget.textutillib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.yz.live.basiclib.widget.textutillib.listener.SpanAtUserCallBack;
import com.yz.live.basiclib.widget.textutillib.model.UserModel;
import com.yz.live.basicres.aop.TrackPointAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClickAtUserSpan extends ClickableSpan {

    public Context context;
    public UserModel user;
    public SpanAtUserCallBack callBack;
    public int color;

    public ClickAtUserSpan(Context context, UserModel user, int color, SpanAtUserCallBack spanAction) {
        this.context = context;
        this.user = user;
        this.callBack = spanAction;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this span as both this and target, with the clicked view as
            // its single argument; its static part is the one set by initJoinPoints.
            JoinPoint point = Factory.makeJP(joinPointPart, this, this, view);
            try {
                // A null callback skips the action, but the finally block still reports the click.
                if (callBack != null) callBack.onClick(view, user);
            } finally {
                // 点击执行完后通知埋点切面
                TrackPointAspect.aspectOf().trackPoint(point);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves onClick unchanged through sneakyThrow, so the
            // method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static JoinPoint.StaticPart joinPointPart = null;

    // 初始化注解坐标(PointCut)
    public static void initJoinPoints() {
        Factory factory = new Factory("ClickAtUserSpan.java", ClickAtUserSpan.class);
        // Describes the execution of the public void onClick(View) of this class, with 32 as the
        // source line recorded in the descriptor; the subclass keeps its own descriptor in a
        // separate field.
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yz.live.basiclib.widget.textutillib.span.ClickAtUserSpan", "android.view.View", "view", "", "void"), 32);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
