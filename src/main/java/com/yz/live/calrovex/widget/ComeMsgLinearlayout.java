/*
 * Paints a rounded-rectangle backdrop behind the layout's children, picked by the public level
 * value. On each draw, onDraw reads the canvas clip rectangle and draws one of three tiers. Level
 * 35 and up gets an inset gradient fill plus a 1dp gradient outline. Levels 1 to 34 get a
 * full-size diagonal gradient fill. Zero or negative gets a full-size fill whose two gradient
 * stops share one color. setLevel stores the value and invalidates; assigning level directly does
 * not request a redraw.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

public class ComeMsgLinearlayout extends LinearLayout {

    /**
     * Starts at 0, which selects the last branch of onDraw until setLevel or a direct assignment
     * changes it.
     */
    public int level = 0;

    public ComeMsgLinearlayout(Context context) {
        super(context);
        // A LinearLayout skips onDraw by default. Without this call, which each constructor makes,
        // no backdrop would be painted.
        setWillNotDraw(false);
    }

    public ComeMsgLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ComeMsgLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shapes are sized from the canvas's current clip rectangle, not from getWidth and
        // getHeight.
        Rect clipBounds = canvas.getClipBounds();

        // A new Paint is made for every frame. In the top tier the same Paint is first used to
        // fill and is then switched to stroke.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The top tier is inset by SizeUtils.dp2px(8) on the left and bottom and SizeUtils.dp2px(9) on the
        // top, but has no inset on the right.
        if (level >= 35) {
            paint.setStyle(Paint.Style.FILL);
            // The gradient runs from the inset top-left corner to the bottom-right corner of the
            // same rectangle the shape uses, so it spans exactly the drawn area. For example, with
            // a 0,0,300,100 clip and 2px per dp, the rectangle is 16,18,300,84.
            LinearGradient gradient = new LinearGradient(
                    clipBounds.left + SizeUtils.dp2px(8), clipBounds.top + SizeUtils.dp2px(9),
                    clipBounds.right, clipBounds.bottom - SizeUtils.dp2px(8),
                    Color.parseColor("#030000"),
                    Color.parseColor("#00000000"), Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            // Corner radius is 8dp on both axes in every tier.
            canvas.drawRoundRect(new RectF(
                    clipBounds.left + SizeUtils.dp2px(8),
                    clipBounds.top + SizeUtils.dp2px(9),
                    clipBounds.right,
                    clipBounds.bottom - SizeUtils.dp2px(8)
                    ), SizeUtils.dp2px(8), SizeUtils.dp2px(8), paint);


            // The stroke is centered on the rectangle's edge, so half of the 1dp line lies outside
            // the fill painted just before.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(SizeUtils.dp2px(1));
            // Both y values are 0, so the outline color changes only from left to right. CLAMP
            // holds the end colors past the ends.
            LinearGradient gradientStroke = new LinearGradient(
                    clipBounds.left + SizeUtils.dp2px(8), 0,
                    clipBounds.right, 0,
                    Color.parseColor("#ffffc300"),
                    Color.parseColor("#00ffc300"), Shader.TileMode.CLAMP);
            paint.setShader(gradientStroke);
            canvas.drawRoundRect(new RectF(
                    clipBounds.left + SizeUtils.dp2px(8),
                    clipBounds.top + SizeUtils.dp2px(9),
                    clipBounds.right,
                    clipBounds.bottom - SizeUtils.dp2px(8)
            ), SizeUtils.dp2px(8), SizeUtils.dp2px(8), paint);

        } else if (level > 0) {
            // Levels 1 through 34 use the whole clip rectangle with no inset and no outline.
            paint.setStyle(Paint.Style.FILL);
            LinearGradient gradient = new LinearGradient(
                    clipBounds.left, clipBounds.top,
                    clipBounds.right, clipBounds.bottom,
                    Color.parseColor("#33000000"),
                    Color.parseColor("#00000000"), Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRoundRect(new RectF(
                    clipBounds.left, clipBounds.top,
                    clipBounds.right, clipBounds.bottom), SizeUtils.dp2px(8), SizeUtils.dp2px(8), paint);
        } else {
            // Covers 0 and any negative level.
            paint.setStyle(Paint.Style.FILL);
            LinearGradient gradient = new LinearGradient(
                    clipBounds.left, clipBounds.top,
                    clipBounds.right, clipBounds.bottom,
                    Color.parseColor("#00000000"),
                    Color.parseColor("#00000000"), Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            canvas.drawRoundRect(new RectF(
                    clipBounds.left, clipBounds.top,
                    clipBounds.right, clipBounds.bottom), SizeUtils.dp2px(8), SizeUtils.dp2px(8), paint);
        }

    }


    /**
     * invalidate schedules onDraw so the new tier shows on the next frame.
     */
    public void setLevel(int level) {
        this.level = level;
        this.invalidate();
    }

    public int paddingRight;

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

}
