/*
 * An ImageSpan that sizes its drawable to the text line and places it at the bottom, top or centre
 * of that line. getSize gives the drawable bounds from the font height when it has none, returns
 * its width and rewrites the font metrics so the line reserves room. draw repeats the bounds step
 * and shifts the canvas to the chosen vertical position. Alignment is compared with Gravity
 * constants, and any other value acts as bottom.
 */
package com.yz.live.basicres.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.Gravity;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CenterAlignImageSpan extends ImageSpan {

    public int alignment;
    public WeakReference<Drawable> cachedDrawable;

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
        // 17 is Gravity.CENTER, so this constructor centres the image; the Bitmap constructor
        // leaves alignment at 0, which falls to the bottom branch.
        alignment = 17;
    }

    public CenterAlignImageSpan(Drawable drawable, int alignment) {
        super(drawable);
        this.alignment = alignment;
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    /**
     * Keeps the drawable in a weak reference and fetches it again from getDrawable only when the
     * reference is empty or cleared.
     */
    private Drawable resolveDrawable() {
        Drawable d = cachedDrawable != null ? cachedDrawable.get() : null;
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }
        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        // Bounds that are still zero at top and bottom get the full font box as height and a width
        // that keeps the intrinsic aspect: font top -40, bottom 10 and a 64x32 image give 100x50.
        if (b.getBounds().top == 0 && b.getBounds().bottom == 0) {
            int height = fontMetricsInt.bottom - fontMetricsInt.top;
            int width = height * b.getIntrinsicWidth() / b.getIntrinsicHeight();
            b.setBounds(0, 0, width, height);
        }

        switch (alignment) {
            default:
            case Gravity.BOTTOM:
                y = y + fontMetricsInt.descent - b.getBounds().bottom;
                break;
            case Gravity.TOP:
                y = y + fontMetricsInt.ascent;
                break;
            case Gravity.CENTER:
                // Midpoint of the ascent and descent lines minus half the image height: baseline
                // 100, ascent -30 and descent 10 give 90, so a 40-high image starts at 70.
                y = (y + fontMetricsInt.ascent + y + fontMetricsInt.descent) / 2 - b.getBounds().bottom / 2;
                break;
        }

        canvas.save();
        canvas.translate(x, y);
        b.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = resolveDrawable();

        if (fontMetricsInt != null) {
            if (d.getBounds().top == 0 && d.getBounds().bottom == 0) {
                int height = fontMetricsInt.bottom - fontMetricsInt.top;
                int width = height * d.getIntrinsicWidth() / d.getIntrinsicHeight();
                d.setBounds(0, 0, width, height);
            }
        }

        Rect rect = d.getBounds();


        switch (alignment) {
            default:
            case Gravity.BOTTOM:
                if (fontMetricsInt != null) {
                    int fontHeight = fontMetricsInt.bottom;
                    // Raises the ascent so the image height ends at the font bottom and makes the
                    // descent that bottom, so the line grows to fit a tall image.
                    fontMetricsInt.ascent = -(rect.bottom - rect.top) + fontHeight;
                    fontMetricsInt.top = fontMetricsInt.ascent;
                    fontMetricsInt.descent = fontHeight;
                }
                break;
            case Gravity.TOP:
                if (fontMetricsInt != null) {
                    fontMetricsInt.ascent = fontMetricsInt.top;
                    fontMetricsInt.descent = (fontMetricsInt.top + (rect.bottom - rect.top));
                    fontMetricsInt.bottom = (fontMetricsInt.top + (rect.bottom - rect.top));
                }
                break;
            case Gravity.CENTER:
                if (fontMetricsInt != null) {
                    fontMetricsInt.ascent = fontMetricsInt.top;
                    fontMetricsInt.descent = fontMetricsInt.bottom;
                }
                break;
        }

        // The span's advance width is the right edge of its bounds.
        return rect.right;
    }

}
