/*
 * Fades the top edge of a RecyclerView and holds back programmatic scrolling while the user
 * touches it. onSizeChanged builds a vertical gradient shader for the mask. draw renders the list
 * into an offscreen layer and paints the mask over it with DST_IN, so the list's alpha follows the
 * mask. dispatchTouchEvent records down and up times and posts EventBus events that disable or
 * enable the live room refresh. scrollToPosition and smoothScrollToPosition read those times and
 * drop calls made during a touch and for 6 seconds after release.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.live.calrovex.event.DisableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.EnableLiveRoomRefreshEvent;
import com.yz.live.calrovex.event.LiveRecyclerViewActionDownEvent;

import org.greenrobot.eventbus.EventBus;

public class FadingRecyclerView extends RecyclerView {

    public static final String TAG = "FadingRecyclerView";

    public Paint maskPaint;

    /**
     * Height in pixels over which the top edge goes from transparent to opaque.
     */
    public int fadeLength = 100;

    /**
     * viewWidth and viewHeight are cached by onSizeChanged and are 0 until the first size change.
     */
    public int viewWidth;

    public int viewHeight;

    /**
     * 按下消息的时间戳
     */
    public long lastTouchDownTime = 0;
    /**
     * 松开消息的时间戳
     */
    public long lastTouchUpTime = 0;
    public boolean fadeEnabled;

    public FadingRecyclerView(Context context) {
        super(context);
        initPaint(context, null);
        setWillNotDraw(false);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
        setWillNotDraw(false);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
        setWillNotDraw(false);
    }

    private void initPaint(Context context, AttributeSet attrs) {

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // 设置图层模式
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a first-finger down and a final up or cancel match these cases. Other events pass
        // through with no bookkeeping.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchUpTime = System.currentTimeMillis();
                // Cancel is treated like a release, so the 6-second scroll hold also starts when a
                // gesture is taken away.
                EventBus.getDefault().post(new EnableLiveRoomRefreshEvent());
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchDownTime = System.currentTimeMillis();
                EventBus.getDefault().post(new DisableLiveRoomRefreshEvent());
                EventBus.getDefault().post(new LiveRecyclerViewActionDownEvent());
                break;
        }
        // The event is always passed on; this override never consumes it.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void draw(Canvas canvas) {

        // The offscreen layer keeps DST_IN from erasing what lies behind this view. restore
        // composites the masked result back.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        canvas.drawRect(0, 0, viewWidth, viewHeight, maskPaint);

        canvas.restore();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        int colors[] = {Color.TRANSPARENT, Color.BLACK, Color.BLACK};
        // The gradient spans y = 0 to h/2 with stops 0, fadeLength/(h/2) and 1. For h = 800 the
        // middle stop is 100/400 = 0.25, so the content fades in over the top 100px and stays
        // opaque below, which CLAMP extends to the bottom.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, viewHeight / 2, colors,
                new float[]{
                        0,
                        fadeLength / ((float) h / 2),
                        1,
                }, Shader.TileMode.CLAMP);
        maskPaint.setShader(linearGradient);
    }

    @Override
    public void scrollToPosition(int position) {

        // A down newer than the last up means a finger is still on the list.
        if (lastTouchDownTime > lastTouchUpTime) {
            return;
        } else if (lastTouchUpTime + 6 * 1000 > System.currentTimeMillis()) {
            return;
        } else {
            super.scrollToPosition(position);
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {

        if (lastTouchDownTime > lastTouchUpTime) {
            return;
        } else if (lastTouchUpTime + 6 * 1000 > System.currentTimeMillis()) {
            return;
        } else {
            super.smoothScrollToPosition(position);
        }
    }


}
