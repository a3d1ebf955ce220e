/*
 * Uses its own touch handling for as long as touchEnabled is true. On ACTION_DOWN, it asks
 * interceptListener whether to let the event through; a false answer makes this layout take the
 * gesture and sets intercepted. In onTouchEvent, every move asks the parent not to intercept, and
 * up, cancel or outside hands interception back. All other events are passed to
 * onTouchEventListener, and true is returned so the rest of the gesture keeps arriving here.
 */
package com.yz.live.calrovex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 滑动时禁止父容器拦截触摸事件
 */
public class ForbidOuterScrollFl extends FrameLayout {

    /**
     * When false, both touch methods fall back to plain FrameLayout behaviour.
     */
    public boolean touchEnabled = true;
    public InterceptListener interceptListener;
    /**
     * Set when this layout takes a gesture on ACTION_DOWN. It is cleared by the next up, cancel or
     * outside event.
     */
    public boolean intercepted;

    public OnTouchEvent onTouchEventListener;

    public ForbidOuterScrollFl(@NonNull Context context) {
        super(context);
    }

    public ForbidOuterScrollFl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidOuterScrollFl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptListener getInterceptListener() {
        return interceptListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Only ACTION_DOWN is checked, and only when a listener is set. Note the inverted sense:
        // when shouldIntercept returns false, this layout takes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && interceptListener != null) {
            if (!interceptListener.shouldIntercept(ev)) {
                intercepted = true;
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Lets the parent intercept again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (intercepted) {
                    intercepted = false;
                    // For a gesture this layout took, the ending event is consumed here and is not
                    // passed to onTouchEventListener.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // This request is repeated on every move so the parent keeps leaving the gesture
                // to this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        if (onTouchEventListener != null) {
            onTouchEventListener.onTouchEvent(event);
        }
        // Always consumes the event, whether or not a listener is set.
        return true;
    }


    public void setEnableTouch(boolean enableTouch) {
        touchEnabled = enableTouch;
    }

    public interface InterceptListener {
        boolean shouldIntercept(MotionEvent ev);
    }

    public interface OnTouchEvent {
        void onTouchEvent(MotionEvent event);
    }

    public void setInterceptListener(InterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public void setOnTouchEvent(OnTouchEvent listener) {
        this.onTouchEventListener = listener;
    }
}
