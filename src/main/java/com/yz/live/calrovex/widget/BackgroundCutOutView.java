package com.yz.live.calrovex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A dimmed cover for guide screens with rounded holes through which the controls it points at
 * stay visible.
 */
public class BackgroundCutOutView extends View {

    public int color = 0x80000000;
    public List<BackgroundCutBean> cutBeans = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public BackgroundCutOutView(Context context) {
        this(context, null);
    }

    public BackgroundCutOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCutBeans(List<BackgroundCutBean> cutBeans) {
        this.cutBeans = cutBeans;
    }

    /**
     * One hole only, replacing any set before.
     */
    public void setCutOutArea(int left, int top, int right, int bottom, int radius) {
        cutBeans = new ArrayList<>();
        cutBeans.add(new BackgroundCutBean(left, top, right, bottom, radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        for (BackgroundCutBean cutBean : cutBeans) {
            rect.set(cutBean.left, cutBean.top, cutBean.right, cutBean.bottom);
            canvas.drawRoundRect(rect, cutBean.radius, cutBean.radius, clearPaint);
        }
        canvas.restoreToCount(layer);
    }

    public static class BackgroundCutBean {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int radius;

        public BackgroundCutBean(int left, int top, int right, int bottom, int radius) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.radius = radius;
        }
    }
}
