/*
 * A clickable link span that decides on click whether its text is a phone number or a URL and
 * routes it to the matching callback method. It then reports the click to TrackPointAspect through
 * a static AspectJ join point built when the class loads. The span is drawn in its own colour with
 * no underline.
 */
package com.yz.live.basiclib.widget.textutillib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.yz.live.basiclib.widget.textutillib.listener.SpanUrlCallBack;
import com.yz.live.basicres.aop.TrackPointAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LinkSpan extends ClickableSpan {
    public String url;
    public Context context;
    public SpanUrlCallBack callBack;
    public int color;

    public LinkSpan(Context context, String url, int color, SpanUrlCallBack spanAction) {
        this.url = url;
        this.context = context;
        this.callBack = spanAction;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        try {
            JoinPoint point = Factory.makeJP(joinPointPart, this, this, widget);
            try {
                // Counts as a phone number when the whole string is digits, or when it contains
                // tel: and is digits once every tel: is removed. So "tel:12345" and "12345" go to
                // phone, while "tel:123-45" goes to url. An empty string also passes isDigitsOnly.
                // A null url throws here; the throwable is rethrown below after the finally block
                // reports the click.
                if ((url.contains("tel:") && TextUtils.isDigitsOnly(url.replace("tel:", ""))) || TextUtils.isDigitsOnly(url)) {
                    // The raw string is passed on with any tel: prefix still in it.
                    if (callBack != null) callBack.phone(widget, url);
                } else {
                    if (callBack != null) callBack.url(widget, url);
                }
            } finally {
                // 点击执行完后通知埋点切面
                TrackPointAspect.aspectOf().trackPoint(point);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static JoinPoint.StaticPart joinPointPart = null;
    public static void initJoinPoints() {
        Factory factory = new Factory("LinkSpan.java", LinkSpan.class);
        // Same descriptor shape as the other spans, for this class's onClick(View widget) with 33
        // as the recorded source line.
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yz.live.basiclib.widget.textutillib.span.LinkSpan", "android.view.View", "widget", "", "void"), 33);
    }
    static {
        initJoinPoints();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Turning the underline off removes the underline that ClickableSpan draws by default.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
