package com.yz.live.basicres.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

public class BackgroundDrawableSpan extends ReplacementSpan {

    public Drawable drawable;
    public String text;

    public BackgroundDrawableSpan(Drawable drawable, String text) {
        // Scales the drawable to height h = SizeUtils.dp2px(16f), keeping its aspect ratio: intrinsic
        // 90x30 with h = 48 gives width 144. An intrinsic height of 0 throws ArithmeticException.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * SizeUtils.dp2px(16f) / drawable.getIntrinsicHeight(), SizeUtils.dp2px(16f));
        this.drawable = drawable;
        this.text = text;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        final Drawable b = drawable;
        //获取原文本Paint
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the drawable on the glyph midpoint. With y=100, ascent=-40, descent=10 the
        // midpoint is 85, and bounds bottom 48 gives transY 61.
        int transY = (fm.descent + y + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        //画图
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
        //保存paint参数
        int tmp = paint.getColor();
        float tmpSize = paint.getTextSize();
        //设置
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(SizeUtils.sp2px(10f));//10代表10个sp
        //计算text中心点将其绘制在bitmap中心
        Paint.FontMetricsInt fm_t = paint.getFontMetricsInt();
        float bmpWidth = b.getBounds().width();
        float textWidth = paint.measureText(text, start, end);
        float x_t = (bmpWidth - textWidth) / 2;
        // This moves the smaller text's baseline up by half the height difference: line height 50
        // and label height 15 give -17.5.
        float y_t = (float) (fm.ascent - fm.descent - (fm_t.ascent - fm_t.descent)) / 2;
        canvas.drawText(this.text, x + x_t, y + y_t, paint);
        //绘制完成,恢复paint参数
        paint.setColor(tmp);
        paint.setTextSize(tmpSize);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Reserves the drawable width plus SizeUtils.dp2px(5f) as a gap. fm is left untouched, so line
        // height is unchanged.
        return this.drawable.getBounds().right + SizeUtils.dp2px(5f);
    }
}
