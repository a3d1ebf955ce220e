/*
 * Draws a RecyclerView whose content can fade out toward its right edge. draw renders everything
 * into an offscreen layer and then paints a full-size rectangle with DST_IN, keeping each pixel
 * only as far as the paint's alpha allows. When shouldFade is set, onSizeChanged gives the paint a
 * horizontal gradient from opaque black to transparent. Otherwise the paint stays opaque and the
 * content is unchanged.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mars.xlog.Log;
import com.yz.live.calrovex.R;

public class AudienceFadingRecyclerView extends RecyclerView {
    public Paint paint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Fade size in pixels, 30 by default and replaced by the live_dst_in_to_right attribute when
     * attributes are given.
     */
    public int fadeWidth = 30;
    public boolean shouldFade;

    public AudienceFadingRecyclerView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public AudienceFadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public AudienceFadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveAudienceFadingRecyclerView);
            // getDimension returns pixels, and the cast drops any fraction.
            fadeWidth = (int) typedArray.getDimension(R.styleable.LiveAudienceFadingRecyclerView_live_dst_in_to_right, 30.0f);
            shouldFade = typedArray.getBoolean(R.styleable.LiveAudienceFadingRecyclerView_live_should_fade, false);
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN keeps the already drawn content scaled by the source alpha, so black regions keep
        // it and transparent regions erase it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // ViewGroups skip their own drawing by default; without this the masking in draw would not
        // run.
        setWillNotDraw(false);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // The offscreen layer limits the DST_IN erase to this view's own pixels instead of
        // whatever lies beneath it.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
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
        Log.d("屠龙宝刀", "should Fade : " + shouldFade + " -- " + (float) fadeWidth / (viewWidth / 2.0f));
        if (shouldFade) {
            // Example: width 600 and fadeWidth 30 give v = 30 / 300 = 0.1, so the stops are 0, 0.9
            // and 1. Content stays opaque up to 540 px and fades over the last 60 px, twice
            // fadeWidth.
            float v = (float) fadeWidth / (viewWidth / 2.0f);
            //渐变渲染
            LinearGradient linearGradient = new LinearGradient(0, 0, w, 0,
                    new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                    new float[]{0, 1 - v, 1},
                    Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
        }
    }

    /**
     * Only changes the flag; the gradient is built in onSizeChanged, so a change shows after the
     * next size change.
     */
    public void setShouldFade(boolean shouldFade) {
        this.shouldFade = shouldFade;
    }

    public boolean isShouldFade() {
        return shouldFade;
    }
}
