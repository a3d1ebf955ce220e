/*
 * A FrameLayout whose touch handling one listener can take over. While a listener is set, each
 * touch event stops here and the listener's answer is returned. Without one, the view dispatches
 * normally.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InterceptView extends FrameLayout {

    public InterceptListener interceptListener;

    public InterceptView(@NonNull Context context) {
        super(context);
    }

    public InterceptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With a listener set, super is never called, so neither the children nor this view's
     * onTouchEvent see the event. The listener is asked for every event, moves included. If it
     * returns false on a down event, the parent treats the gesture as not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.interceptListener != null) {
            return this.interceptListener.shouldIntercept();
        }
        return super.dispatchTouchEvent(ev);
    }

    public InterceptListener getInterceptListener() {
        return interceptListener;
    }

    public void setInterceptListener(InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public interface InterceptListener{
        boolean shouldIntercept();
    }
}
