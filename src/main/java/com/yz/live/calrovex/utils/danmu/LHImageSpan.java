/*
 * Image span that draws a bitmap inside text, as a square of the given size, or at its natural
 * size when size is zero or less. getSize reports the image width and rewrites the line's font
 * metrics so the line is about as tall as the image. draw then places the image vertically centred
 * between the line's top and bottom.
 */
package com.yz.live.calrovex.utils.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LHImageSpan extends ImageSpan {
    public Context context;
    public Drawable drawable;
    public int size;

    public LHImageSpan(Context context, Bitmap bitmap, int size) {
        super(context, bitmap);
        this.context = context;
        this.size = size;
        drawable = context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
        if (this.size > 0) {
            drawable.setBounds(0, 0, this.size, this.size);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // centre the image vertically within the line
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int deltaHeight = (rect.bottom - rect.top) / 2;
            // Example: a 40 px image with font metrics spanning 48 px gives deltaHeight 20 and
            // offset 12, so ascent is -32 and descent 8; the line keeps the image height but sits
            // 12 px higher than an even split around the baseline.
            int offset = fontHeight / 4;
            int top = deltaHeight + offset;
            int bottom = deltaHeight - offset;
            fm.ascent = -top;
            fm.top = -top;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        // The width is the right edge of the bounds, which equals the image width because the
        // bounds start at 0.
        return rect.right;
    }

}
