/*
 * Draws an open chevron arrow pointing left, top, right or bottom, with color, arm size and stroke
 * width taken from XML attributes or from setters. onMeasure copies the padding into public fields
 * and gives any wrap_content dimension a 24dp content size. onDraw then calls computeArrowPoints,
 * which centres the arrow in the canvas clip bounds inside that padding and asks computeArrowSize
 * for its size. A stroke width of 0 is replaced on the next draw by a width derived from the arrow
 * size, and that derived value is stored in strokeWidth.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.yz.live.basicres.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 箭头
 */
public class ArrowView extends View {

    /**
     * 直线宽
     */
    public int lineWidth;

    /**
     * 方向
     */
    public int direction;

    /**
     * 颜色
     */
    public int color;

    /**
     * 线宽，最端点的大小
     */
    public int strokeWidth;

    /**
     * Set up once in initAttributes; setColor and setStrokeWidth change it in place, and it is all
     * that onDraw uses for color and stroke.
     */
    public Paint paint = new Paint();

    /**
     * Copied from the view's padding in onMeasure for the drawing math; these stay 0 until the
     * first measure pass.
     */
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Defaults are white, plus 0 for width, direction (left) and stroke; a width or stroke of
        // 0 means the value is derived at draw time.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);
        color = typedArray.getColor(R.styleable.ArrowView_av_color, Color.WHITE);
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.ArrowView_av_width, 0);
        direction = typedArray.getInt(R.styleable.ArrowView_av_direction, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ArrowView_av_stroke, 0);
        typedArray.recycle();

        //消除画笔锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);//只描边
        paint.setStrokeWidth(strokeWidth);//设置笔刷宽度
        paint.setStrokeCap(Paint.Cap.ROUND);//圆形笔帽
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Point> points = computeArrowPoints(canvas);
        // A direction outside 0..3 gives an empty list, so nothing is drawn.
        if (points.size() < 3) {
            return;
        }
        // The path is never closed, so only the two arms are stroked, meeting at the tip with a
        // round join.
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        path.lineTo(points.get(1).x, points.get(1).y);
        path.lineTo(points.get(2).x, points.get(2).y);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Only AT_MOST (wrap_content) dimensions are overridden with 24dp plus padding; other
        // modes keep the size set by super.onMeasure. Example at density 3: 24dp is 72px, and with
        // 8px padding on each side the view measures 88px.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dpToPx(24) + paddingLeft + paddingRight, dpToPx(24) + paddingTop + paddingBottom);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dpToPx(24) + paddingLeft + paddingRight, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, dpToPx(24) + paddingTop + paddingBottom);
        }
    }

    /**
     * 计算三角形的顶点
     */
    private List<Point> computeArrowPoints(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        // The content centre is the midpoint of the edges, shifted by half the padding difference.
        // Example: a clip of 0..100 with left padding 10 and right padding 0 gives (0+100+10-0)/2
        // = 55.
        int contentCenterX = (rect.left + rect.right + paddingLeft - paddingRight) / 2;
        int contentCenterY = (rect.top + rect.bottom + paddingTop - paddingBottom) / 2;
        //计算三角形大小
        int arrowSize = computeArrowSize(rect);
        // Padding larger than the view gives a negative size; clamping it to 0 collapses the arrow
        // to a point.
        if (arrowSize < 0) {
            arrowSize = 0;
        }
        // The derived stroke is the arm's diagonal length divided by 5. For arrowSize 30 that is
        // sqrt(1800)/5 ≈ 8.48, truncated to 8. Because the result is stored in strokeWidth, later
        // draws keep it even if the size changes.
        if (strokeWidth == 0) {
            strokeWidth = (int) (Math.sqrt(arrowSize * arrowSize * 2.0) / 5.0);
            paint.setStrokeWidth(strokeWidth);
        }
        List<Point> pointList = new ArrayList<>();
        switch (direction) {
            case 0:  //left
                // The tip sits half a size left of centre and the two ends half a size right, one
                // full size above and below. The arrow is therefore size wide and 2×size tall; the
                // other directions rotate this layout.
                pointList.add(new Point(contentCenterX + arrowSize / 2, contentCenterY - arrowSize));
                pointList.add(new Point(contentCenterX - arrowSize / 2, contentCenterY));
                pointList.add(new Point(contentCenterX + arrowSize / 2, contentCenterY + arrowSize));
                break;
            case 1:  //top
                pointList.add(new Point(contentCenterX - arrowSize, contentCenterY + arrowSize / 2));
                pointList.add(new Point(contentCenterX, contentCenterY - arrowSize / 2));
                pointList.add(new Point(contentCenterX + arrowSize, contentCenterY + arrowSize / 2));
                break;
            case 2:  //right
                pointList.add(new Point(contentCenterX - arrowSize / 2, contentCenterY - arrowSize));
                pointList.add(new Point(contentCenterX + arrowSize / 2, contentCenterY));
                pointList.add(new Point(contentCenterX - arrowSize / 2, contentCenterY + arrowSize));
                break;
            case 3:   //bottom
                pointList.add(new Point(contentCenterX - arrowSize, contentCenterY - arrowSize / 2));
                pointList.add(new Point(contentCenterX, contentCenterY + arrowSize / 2));
                pointList.add(new Point(contentCenterX + arrowSize, contentCenterY - arrowSize / 2));
                break;
            default:
                break;
        }
        return pointList;
    }

    /**
     * 计算三角形大小
     */
    public int computeArrowSize(Rect rect) {
        // The divisors fit the arrow's long side: for left/right (even direction) the width is
        // divided by 1 and the height by 2, and for top/bottom the reverse. Example: direction 0
        // with 60×100 content gives min(60, 50) = 50. With lineWidth 0 the cap is 50*2/3 = 33, so
        // the result is 33.
        int size = Math.min((rect.right - rect.left - paddingLeft - paddingRight) / (direction % 2 + 1), (rect.bottom - rect.top - paddingTop - paddingBottom) / ((direction + 1) % 2 + 1));
        int realLineWidth = lineWidth <= 0 ? (size * 2 / 3) : lineWidth;
        size = Math.min(size, realLineWidth);
        return size;
    }

    public void setColor(int color) {
        this.color = color;
        // The paint is updated too, because onDraw reads the color only from the paint.
        paint.setColor(color);
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        // A value of 0 or less makes computeArrowSize fall back to two thirds of the space
        // available.
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        // Passing 0 makes the next draw derive the width from the arrow size again.
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Adds 0.5 before truncating, to round to the nearest pixel, and uses the system display
        // density rather than this view's context. Example: 24dp at density 3 gives 72.5,
        // truncated to 72.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }
}
