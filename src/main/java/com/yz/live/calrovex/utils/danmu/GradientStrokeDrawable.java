/*
 * Draws a 1 dp anti-aliased outline: a rounded rectangle with 4 dp corners, coloured by a gradient
 * that runs across the drawable's width. The gradient and the rectangle are built in
 * setBounds(Rect), so draw works only after that overload has been called; bounds set through the
 * four-int setBounds do not rebuild them. Alpha and colour filter are applied to the single paint
 * that draws the outline.
 */
package com.yz.live.calrovex.utils.danmu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;

@Keep
public class GradientStrokeDrawable extends Drawable {
    public static final String TAG = "GradientStrokeDrawable";

    public Paint mPaint = new Paint();
    public float width_4;
    public RectF mRectF;

    public GradientStrokeDrawable() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(SizeUtils.dp2px(1.0F));
        width_4 = SizeUtils.dp2px(4.0F);
    }

    /**
     * Both gradient endpoints sit on rect.top, so the colour changes only from left to right;
     * CLAMP holds the end colours beyond the rect's edges.
     */
    private void initParams(Rect rect) {
        LinearGradient linearGradient = new LinearGradient(
                rect.left, rect.top,
                rect.right, rect.top,
                Color.parseColor("#FFF5B5"), Color.parseColor("#D69C51"),
                Shader.TileMode.CLAMP);
        mRectF = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        mPaint.setShader(linearGradient);
    }

    @Override
    public void setBounds(@NonNull Rect rect) {
        initParams(rect);
        super.setBounds(rect);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(mRectF, width_4, width_4, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
