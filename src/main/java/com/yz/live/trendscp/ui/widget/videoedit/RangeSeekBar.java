package com.yz.live.trendscp.ui.widget.videoedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 视频裁剪的选择条：两个滑块在 absoluteMinValue..absoluteMaxValue（毫秒）之间选出一段，两端至少相隔
 * min_cut_time。取值范围画在左右各留出 padding 的区域里，和缩略图条对齐；选区外的部分盖上半透明黑色。
 */
public class RangeSeekBar extends View {
    public final long absoluteMinValue;
    public final long absoluteMaxValue;
    public double normalizedMinValue = 0d;
    public double normalizedMaxValue = 1d;
    public long min_cut_time;
    public boolean notifyWhileDragging;
    public OnRangeSeekBarChangeListener listener;
    public Thumb pressedThumb;
    public final int padding = SizeUtils.dp2px(35);
    public final int thumbWidth = SizeUtils.dp2px(10);
    public final Paint shadePaint = new Paint();
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        shadePaint.setColor(Color.parseColor("#99000000"));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(SizeUtils.dp2px(2));
    }

    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    public void setMin_cut_time(long min_cut_time) {
        this.min_cut_time = min_cut_time;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? padding * 2 + thumbWidth : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(SizeUtils.dp2px(55), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        int height = getHeight();
        canvas.drawRect(padding, 0, minX, height, shadePaint);
        canvas.drawRect(maxX, 0, getWidth() - padding, height, shadePaint);
        canvas.drawLine(minX, 0, maxX, 0, thumbPaint);
        canvas.drawLine(minX, height, maxX, height, thumbPaint);
        canvas.drawRect(minX - thumbWidth, 0, minX, height, thumbPaint);
        canvas.drawRect(maxX, 0, maxX + thumbWidth, height, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = evalPressedThumb(event.getX());
                if (pressedThumb == null) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyChange(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return false;
                }
                trackTouchEvent(event.getX());
                if (notifyWhileDragging) {
                    notifyChange(MotionEvent.ACTION_MOVE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                trackTouchEvent(event.getX());
                notifyChange(MotionEvent.ACTION_UP);
                pressedThumb = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyChange(int action) {
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    /**
     * 按住的滑块：离触点最近且在两个滑块宽度以内的那个
     */
    private Thumb evalPressedThumb(float touchX) {
        float minDistance = Math.abs(touchX - (normalizedToScreen(normalizedMinValue) - thumbWidth / 2f));
        float maxDistance = Math.abs(touchX - (normalizedToScreen(normalizedMaxValue) + thumbWidth / 2f));
        float nearest = Math.min(minDistance, maxDistance);
        if (nearest > thumbWidth * 2) {
            return null;
        }
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    /**
     * 移动按住的滑块，两个滑块之间至少保持 min_cut_time
     */
    private void trackTouchEvent(float touchX) {
        double value = screenToNormalized(touchX);
        double minGap = absoluteMaxValue == absoluteMinValue ? 0d
                : (double) min_cut_time / (absoluteMaxValue - absoluteMinValue);
        if (pressedThumb == Thumb.MIN) {
            normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - minGap));
        } else {
            normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + minGap));
        }
    }

    private long normalizedToValue(double normalized) {
        return (long) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double valueToNormalized(long value) {
        if (absoluteMaxValue == absoluteMinValue) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (double) (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue)));
    }

    private float normalizedToScreen(double normalized) {
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float screenX) {
        int range = getWidth() - 2 * padding;
        if (range <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (screenX - padding) / range));
    }
}
