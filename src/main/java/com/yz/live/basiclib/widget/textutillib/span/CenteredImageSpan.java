/*
 * An ImageSpan that, for any vertical alignment other than bottom or baseline, sizes the line
 * around the image and draws the image centred between the line's top and bottom. During layout
 * getSize replaces the font metrics so the line height follows the drawable's height. At draw time
 * draw translates the canvas to a computed vertical offset. Both methods read the drawable's
 * current bounds. Bottom and baseline alignment fall through to the stock ImageSpan behaviour
 * unchanged.
 */
package com.yz.live.basiclib.widget.textutillib.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CenteredImageSpan extends ImageSpan {


    /**
     * Passed as verticalAlignment to select the centred path; any value other than ALIGN_BOTTOM
     * (0) or ALIGN_BASELINE (1) has the same effect, because neither method compares against 2
     * directly.
     */
    public final static int VERTICAL_ALIGN_CENTER = 2;


    public CenteredImageSpan(@NonNull Drawable d) {
        super(d);
    }

    public CenteredImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public CenteredImageSpan(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }

    public CenteredImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public CenteredImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public CenteredImageSpan(@NonNull Context context, @NonNull Uri uri) {
        super(context, uri);
    }

    public CenteredImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public CenteredImageSpan(@NonNull Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(@NonNull Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BOTTOM || mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            // 其他对齐方式时图片在行内垂直居中
            Drawable b = getDrawable();
            // save and restore keep the translation from carrying over into whatever is drawn on
            // the same canvas after this span.
            canvas.save();
            // Puts the image's middle at the line's middle: with top 0, bottom 60 and bounds
            // bottom 40 the offset is (60 - 0 - 40) / 2 + 0 = 10, so the image covers 10..50;
            // bounds.bottom serves as the image height here.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BOTTOM || mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // fm is null when the caller only wants the width; when it is given, its four values are
        // overwritten rather than merged with the paint's own, so the line height becomes exactly
        // the image height.
        if (fm != null) {
            // 按图片高度调整行高, 使图片与文字居中对齐
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // A quarter of the font height lifts the image above the baseline: font height 40 and
            // image height 60 give centerY 10, top and ascent -(30 + 10) = -40, bottom and descent
            // 30 - 10 = 20, a 60-pixel line whose baseline sits 20 above its bottom.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2 - centerY;
            fm.top = -(drHeight / 2 + centerY);
            fm.ascent = -(drHeight / 2 + centerY);
            fm.bottom = halfDrHeight;
            fm.descent = halfDrHeight;
        }
        // The advance width is the right edge of the bounds, which matches the x translation used
        // in draw.
        return rect.right;
    }


}
