package com.yz.live.trendscp.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;

/**
 * 音频波形：把 getRecList 里的峰值画成竖条，每条占 getOffSet 像素。录音线程和回放往列表里写，
 * startDraw 之后每帧重画，stopDraw 停在最后一帧。
 */
public class AudioWaveView extends View {
    /**
     * 峰值达到这个值时竖条占满高度
     */
    public static final int MAX_VALUE = 10000;

    private final ArrayList<Short> recList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineWidth = SizeUtils.dp2px(2);
    private final int offSet = SizeUtils.dp2px(3);
    private int drawStartOffset;
    private boolean drawReverse;
    private boolean dataReverse;
    private boolean drawing;

    private final Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (drawing) {
                postOnAnimation(this);
            }
        }
    };

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF335B"));
        paint.setStrokeWidth(lineWidth);
    }

    public ArrayList<Short> getRecList() {
        return recList;
    }

    /**
     * 每个竖条占的宽度（条宽加间隔）
     */
    public int getOffSet() {
        return offSet;
    }

    /**
     * 离起始边多远开始画：正向从左边量，反向从右边量
     */
    public void setDrawStartOffset(int drawStartOffset) {
        this.drawStartOffset = drawStartOffset;
    }

    /**
     * true 时从右往左画
     */
    public void setDrawReverse(boolean drawReverse) {
        this.drawReverse = drawReverse;
    }

    /**
     * true 时从列表末尾（最新的峰值）开始取
     */
    public void setDataReverse(boolean dataReverse) {
        this.dataReverse = dataReverse;
    }

    public void startDraw() {
        drawing = true;
        removeCallbacks(drawTask);
        post(drawTask);
    }

    public void stopDraw() {
        drawing = false;
        removeCallbacks(drawTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDraw();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 录音线程同时在写列表，先取一份快照
        Object[] values = recList.toArray();
        float centerY = getHeight() / 2f;
        float x = drawReverse ? getWidth() - drawStartOffset - lineWidth / 2f : drawStartOffset + lineWidth / 2f;
        for (int i = 0; i < values.length; i++) {
            Object value = values[dataReverse ? values.length - 1 - i : i];
            if (value != null) {
                float half = Math.max(1f, Math.min(Math.abs((Short) value), MAX_VALUE) * centerY / MAX_VALUE);
                canvas.drawLine(x, centerY - half, x, centerY + half, paint);
            }
            x += drawReverse ? -offSet : offSet;
            if (x < 0 || x > getWidth()) {
                break;
            }
        }
    }
}
