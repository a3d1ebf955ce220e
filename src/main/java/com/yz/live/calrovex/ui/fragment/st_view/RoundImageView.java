/*
 * Draws its image clipped to a circle or a rounded rectangle, with an optional circular border.
 * onDraw scales the drawable into an offscreen bitmap the size of the view, then paints a black
 * shape mask over it with DST_IN so only pixels inside the shape remain; the result is held
 * through a weak reference and the mask in a field. invalidate drops both, so the next draw
 * rebuilds them. onMeasure squares the view in circle mode, which getBitmap and the border rely
 * on, since they take the circle's centre and radius from the width alone.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.yz.live.calrovex.R;

import java.lang.ref.WeakReference;

// 圆形头像显示
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    /**
     * Given in dp; the constructor converts it to pixels, so on a density-2.0 screen the default
     * radius is 20 px.
     */
    public final static int DEFAULT_BORDER_RADIUS = 10;
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUND_RECT = 1;
    public WeakReference<Bitmap> cachedBitmapRef;
    /**
     * DST_IN keeps the already drawn image only where the mask drawn on top is opaque and makes it
     * transparent elsewhere.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Paint paint;
    public int borderRadius;
    public int shape;
    public Bitmap cachedBitmap;
    public boolean needBorder = false; // 是否需要边框，默认不需要

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        borderRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderRadios, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BORDER_RADIUS, getResources().getDisplayMetrics()));
        shape = ta.getInt(R.styleable.RoundImageView_type, SHAPE_CIRCLE);
        ta.recycle();
    }

    /**
     * Passing null attributes still runs the styled-attribute constructor, so this view starts as
     * a circle with the default radius.
     */
    public RoundImageView(Context context) {
        this(context, null);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public Bitmap getBitmap() {
        Bitmap target = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        /**
         * 产生一个同样大小的画布
         */
        Canvas canvas = new Canvas(target);
        /**
         * 首先绘制圆形
         */
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (shape == SHAPE_ROUND_RECT) {
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        } else {
            // Centre and radius come from the width only; with the square size from onMeasure, a
            // 100 px view gives a circle at (50, 50) with radius 50.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return target;
    }

    @Override
    public void invalidate() {
        cachedBitmapRef = null;
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Bitmap b = (cachedBitmapRef == null ? null : cachedBitmapRef.get());
        if (b == null || b.isRecycled()) {
            Drawable drawable = getDrawable();
            if (null != drawable) {
                int width = drawable.getIntrinsicWidth();/*图形原宽度*/
                int height = drawable.getIntrinsicHeight();/*源图高度*/
                b = Bitmap.createBitmap(getWidth(), getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas drawCanvas = new Canvas(b);

                float scale;
                if (shape == SHAPE_ROUND_RECT) {
                    // Round-rect mode scales to cover both sides: a 200x100 view with a 100x100
                    // drawable gives scale max(2, 1) = 2, drawn 200x200 from the top-left and cut
                    // off at the bottom.
                    scale = Math.max((getWidth() * 1.0f / width),
                            (getHeight() * 1.0f / height));
                } else {
                    // 按最小的比例缩放
                    scale = getWidth() * 1.0f / Math.min(width, height);
                }

                drawable.setBounds(0, 0, (int) (width * scale),
                        (int) (height * scale));
                drawable.draw(drawCanvas);

                // The mask is reused across rebuilds until invalidate recycles it.
                if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                    cachedBitmap = getBitmap();
                }
                // reset clears stroke settings left by an earlier border pass before the mask is
                // applied.
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
                drawCanvas.drawBitmap(cachedBitmap, 0, 0, paint);
                paint.setXfermode(null);
                canvas.drawBitmap(b, 0, 0, null);
                cachedBitmapRef = new WeakReference<Bitmap>(b);
            }
        }
        if (b != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(b, 0, 0, paint);
        }
        // 绘制边框
        if (needBorder) {
            paint.setColor(Color.rgb(128, 0, 128));
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.STROKE);
            // The border is always a circle, even in round-rect mode.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shape == SHAPE_CIRCLE) {
            // Takes the smaller measured side, so a 120x80 view measures 80x80.
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

            setMeasuredDimension(width, width);
        }
    }

    /**
     * Does not invalidate, so the change shows on the next draw.
     */
    public void setNeedBorder(boolean needBorder) {
        this.needBorder = needBorder;
    }

}
