/*
 * Draws a rounded gradient background, and for some comment styles a gradient border, behind the
 * layout's children. Each TYPE constant carries four colors: two for the fill and two for the
 * stroke. initAttributes picks NOBLE or NORMAL from the live_noble XML attribute; setInfo later
 * swaps the type and the border width and then invalidates. onDraw does nothing for DISABLE.
 * Otherwise it copies the clip into the shared clipBounds and calls drawBackground and then
 * drawBorder, which share one Paint, so the border is painted over the fill's edge.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.yz.live.calrovex.R;

public class CommentMagicLinearLayout extends LinearLayout {

    /**
     * A fill color of 0 means "use the view's default" in drawBackground. Stroke colors are passed
     * to the shader as they are.
     */
    public enum TYPE {
        /**
         * 贵族类型
         * */
        NOBLE(Color.parseColor("#8077503C"), Color.parseColor("#66C18B56"),
                Color.parseColor("#FFF5B5"), Color.parseColor("#D69C51")),
        HIGH_NOBLE(Color.parseColor("#4DDF420C"), Color.parseColor("#4DDB0D69"),
                Color.parseColor("#F4FF42"), Color.parseColor("#FF005A")),
        HIGH_LEVEL(Color.parseColor("#4D5E077F"), Color.parseColor("#4D068088"),
                Color.parseColor("#E5A0FF"), Color.parseColor("#9EE4FF")),
        /**
         * Its fill colors are non-zero, so drawBorder runs, but both stroke colors are 0, which is
         * a fully transparent color int.
         */
        ACTION_SPECIAL(Color.parseColor("#FF5071"), Color.parseColor("#FFA460"),
                0, 0),
        /**
         * 普通评论
         * */
        NORMAL(0, 0, 0, 0),
        /**
         * 不绘制背景和边框
         * */
        DISABLE(0, 0, 0, 0);

        /**
         * These fields are public and not final. A write to one changes that constant for every
         * view that uses it.
         */
        public int fillStartColor;
        public int fillEndColor;
        public int strokeStartColor;
        public int strokeEndColor;

        TYPE(int fillStartColor, int fillEndColor, int strokeStartColor, int strokeEndColor) {
            this.fillStartColor = fillStartColor;
            this.fillEndColor = fillEndColor;
            this.strokeStartColor = strokeStartColor;
            this.strokeEndColor = strokeEndColor;
        }

        /**
         * These read the field directly and throw on a null type; both draw helpers check for null
         * first.
         */
        public static int getFillStartColor(TYPE type) {
            return type.fillStartColor;
        }

        public static int getFillEndColor(TYPE type) {
            return type.fillEndColor;
        }

        public static int getStrokeStartColor(TYPE type) {
            return type.strokeStartColor;
        }

        public static int getStrokeEndColor(TYPE type) {
            return type.strokeEndColor;
        }
    }
    /**
     * initAttributes always sets this, and setInfo ignores null. Both draw helpers return early if
     * the public field is set to null from outside.
     */
    public TYPE type;

    /** 贵族 */
    public boolean noble = false;

    /**
     * initAttributes sets this to 1dp for every type, so a NORMAL view built from XML insets its
     * fill by 1dp until setInfo sets the width to 0.
     */
    public float strokeWidth;
    public float cornerRadius;

    /**
     * paint and clipBounds are created once and reused on every draw. onDraw refreshes clipBounds
     * before either helper reads it.
     */
    public Paint paint;
    public Rect clipBounds;

    /**
     * Used when the type's fill color is 0. Both defaults hold the same value, so NORMAL gets a
     * flat, single-color fill.
     */
    public int defaultStartColor;
    public int defaultEndColor;

    public boolean enabled = false;

    /**
     * Runs initAttributes without an AttributeSet, so paint, clipBounds and type get their defaults.
     */
    public CommentMagicLinearLayout(Context context) {
        super(context);
        // Without this, LinearLayout would skip onDraw and nothing here would be painted.
        setWillNotDraw(false);
        initAttributes(context, null);
    }

    public CommentMagicLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initAttributes(context, attrs);
    }

    public CommentMagicLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        clipBounds = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeWidth = SizeUtils.dp2px(1);
        //圆角半径4dp
        cornerRadius = SizeUtils.dp2px(4);
        // The TypedArray is read once for live_noble and must be recycled, which happens only
        // after every read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveCommentMagicStyle);
        noble = typedArray.getBoolean(R.styleable.LiveCommentMagicStyle_live_noble, false);
        defaultStartColor = Color.parseColor("#63000000");
        defaultEndColor = Color.parseColor("#63000000");

        if (noble) {
            type = TYPE.NOBLE;
        } else {
            type = TYPE.NORMAL;
        }

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //开始绘制View
        super.onDraw(canvas);
        // If type is null, the equals check is false, so drawing goes on and each helper returns
        // early.
        if (!TYPE.DISABLE.equals(type)) {
            //获取剪切边界的大小
            canvas.getClipBounds(clipBounds);
            //绘制背景
            drawBackground(canvas);
            //绘制边框
            drawBorder(canvas);
        }
    }

    /**
     * 设置评论类型
     * @param type 类型
     * */
    public void setInfo(TYPE type) {

        // A null argument leaves both the previous type and the previous stroke width in place.
        if (type ==null) {
            return;
        }

        this.type = type;

        // NORMAL and DISABLE get no stroke, so their fill reaches the full bounds. Every other
        // type reserves SizeUtils.dp2px(1) for the border.
        if (type == TYPE.NORMAL || type == TYPE.DISABLE) {
            strokeWidth = 0;
        } else {
            strokeWidth = SizeUtils.dp2px(1);
        }
        //重绘View
        this.invalidate();
    }

    /**
     * 获取边框的一半宽度
     * */
    private float getHalfStrokeWidth() {
        // A stroke is centered on its path. Insetting the border rectangle by half the width keeps
        // the whole line inside the clip. For example, a 3px stroke gets a 1.5px inset.
        return strokeWidth / 2;
    }

    private void drawBackground(Canvas canvas) {

        if (type==null) {
            return;
        }

        //创建绘制背景的渐变色
        int fillStartColor;
        int fillEndColor;
        // NORMAL has both fill colors at 0, so it falls back to both defaults here.
        if (TYPE.getFillStartColor(type)==0) {
            fillStartColor = defaultStartColor;
        } else {
            fillStartColor = TYPE.getFillStartColor(type);
        }
        if (TYPE.getFillEndColor(type)==0) {
            fillEndColor = defaultEndColor;
        } else {
            fillEndColor = TYPE.getFillEndColor(type);
        }
        // The end y depends on the noble flag from XML, not on the current type. A noble view gets
        // a diagonal gradient; any other view gets a horizontal one, because both y values are the
        // top edge.
        LinearGradient gradient = new LinearGradient(
                clipBounds.left, clipBounds.top,
                clipBounds.right, noble ? clipBounds.bottom : clipBounds.top,
                fillStartColor,
                fillEndColor,
                Shader.TileMode.CLAMP);
        //创建背景的矩形区域，需要减去边框的宽度，否则会覆盖原本的边框
        RectF fillRect = new RectF(
                clipBounds.left + strokeWidth,
                clipBounds.top + strokeWidth,
                clipBounds.right - strokeWidth,
                clipBounds.bottom - strokeWidth);
        //使用画笔绘制背景矩形，圆角半径为 4dp
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient);
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, paint);
    }


    private void drawBorder(Canvas canvas) {
        if (type==null) {
            return;
        }

        // NORMAL and DISABLE have both fill colors at 0 and get no border. The check is on the
        // fill colors, not the stroke colors.
        if (TYPE.getFillStartColor(type)==0 && TYPE.getFillEndColor(type)==0) {
            return;
        }
        //创建绘制边框的渐变色
        LinearGradient gradient = new LinearGradient(
                clipBounds.left, clipBounds.top,
                clipBounds.right, clipBounds.top,
                TYPE.getStrokeStartColor(type),
                TYPE.getStrokeEndColor(type),
                Shader.TileMode.CLAMP);
        //创建边框的矩形区域，向内缩进半个边框宽度，使边框完整显示
        RectF fillRect = new RectF(
                clipBounds.left + getHalfStrokeWidth(),
                clipBounds.top + getHalfStrokeWidth(),
                clipBounds.right - getHalfStrokeWidth(),
                clipBounds.bottom - getHalfStrokeWidth());
        //设置画笔的宽度和颜色
        paint.setStyle(Paint.Style.STROKE);
        // The width is set on every call because drawBackground uses the same Paint. For example,
        // with a 0,0,200,60 clip and a 3px stroke, the fill is 3,3,197,57 and the border path is
        // 1.5,1.5,198.5,58.5, so the stroke covers 0 to 3 and meets the fill's edge.
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(gradient);
        //绘制边框，圆角半径为 4dp
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, paint);
    }

}
