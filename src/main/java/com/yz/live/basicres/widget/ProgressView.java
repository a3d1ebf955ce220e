/*
 * Draws a horizontal progress track with a gradient fill, an optional value bubble with a downward
 * arrow above the fill's end, an optional band of slanted two-colour stripes for a second progress
 * value, and a border stroke. Styled attributes are read once in the constructor. onSizeChanged
 * computes the padded bounds and calls layoutProgress, which builds the track, clip path and
 * border, then layoutSecondProgress, then updateProgressFill, which in turn calls layoutIndicator.
 * onDraw only paints these precomputed rects and paths, so it relies on onSizeChanged having run
 * first. The setters redo only the layout steps their value affects, and only once laidOut is
 * true.
 */
package com.yz.live.basicres.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.yz.live.basicres.R;

import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public static final String TAG = "ProgressView";
    public static final int DEFAULT_MAX_PROGRESS = 100;

    /**
     * Content area inside the padding, set in onSizeChanged; all layout coordinates start from it.
     */
    public Rect bounds;

    public long maxProgress = DEFAULT_MAX_PROGRESS;
    public long progress;

    public int progressBoldWidth;
    public int progressRadius;

    public int startColor;
    public int themeColor;

    /**
     * Track gradient ends; 0 means unset, and a gradient is used only when both are non-zero (see
     * hasGradientColors).
     */
    public int progressStartColor;
    public int progressEndColor;

    public int progressHeight;
    public int indicatorRadius;
    public int indicatorSpace;
    public boolean needProgressRound;
    public int indicatorHorizontalPadding;
    public int indicatorVerticalPadding;
    public boolean needIndicator;
    /**
     * 0 makes track and fill gradients run left to right along the top edge; any other value makes
     * them run top to bottom along the left edge.
     */
    public int gradientOrientation;

    /**
     * Y position passed to drawText for the bubble label, recomputed in layoutIndicator so the
     * digits sit vertically centred.
     */
    public float textBaseline;


    public int arrowWidth;
    public int arrowHeight;

    public Paint progressPaint;
    public Paint progressFillPaint;
    public Paint boldPaint;
    public Paint indicatorPaint;
    public Paint textPaint;

    public RectF progressRect;
    public RectF indicatorRect;
    public RectF progressFillRect;
    public RectF boldRect;

    public Path clipPath;
    public Path arrowPath;

    /**
     * Becomes true after the first onSizeChanged; before that bounds and progressRect are null, so
     * the setters only store values.
     */
    public boolean laidOut;

    public boolean needSecondProgress;

    /**
     * Widths of the two alternating stripe colours; their sum is one repeat period of the stripe
     * pattern.
     */
    public float secondProgressStartWidth;
    public float secondProgressEndWidth;

    public int secondProgressStartColor;

    public int secondProgressEndColor;

    public long secondProgress;

    public Path secondProgressPath;

    /**
     * Unslanted stripe rectangles built by layoutSecondProgress; onDraw slants them with a skew at
     * draw time.
     */
    public List<RectF> secondProgressStartBars;

    public List<RectF> secondProgressEndBars;

    public Paint secondProgressStartPaint;
    public Paint secondProgressEndPaint;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        // Read as an int, then stored in the long field.
        maxProgress = typedArray.getInt(R.styleable.ProgressView_max_progress,DEFAULT_MAX_PROGRESS);
        progress = typedArray.getInt(R.styleable.ProgressView_progress,0);
        startColor = typedArray.getColor(R.styleable.ProgressView_start_color, Color.RED);
        themeColor = typedArray.getColor(R.styleable.ProgressView_theme_color,Color.YELLOW);
        // A default of 0 leaves the track gradient off unless both ends are set.
        progressStartColor = typedArray.getColor(R.styleable.ProgressView_bottom_progress_start_color,0);
        progressEndColor = typedArray.getColor(R.styleable.ProgressView_bottom_progress_end_color,0);
        int bottomProgressColor = typedArray.getColor(R.styleable.ProgressView_bottom_progress_color, Color.LTGRAY);
        int indicatorColor = typedArray.getColor(R.styleable.ProgressView_indicator_color,Color.YELLOW);
        int textColor = typedArray.getColor(R.styleable.ProgressView_text_color,Color.BLUE);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.ProgressView_text_size,spToPx(10));
        progressHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_height,dpToPx(10));
        progressRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_radius,dpToPx(2));
        indicatorRadius = typedArray.getDimensionPixelSize(R.styleable.ProgressView_indicator_radius,dpToPx(5));
        // Width 0 and colour 0 by default, so no visible border unless the layout sets both.
        progressBoldWidth = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_bold_width, 0);
        int boldColor = typedArray.getColor(R.styleable.ProgressView_progress_bold_color, 0);
        indicatorSpace = typedArray.getDimensionPixelSize(R.styleable.ProgressView_progress_indicator_space, 0);
        needProgressRound = typedArray.getBoolean(R.styleable.ProgressView_need_progress_round,true);
        indicatorHorizontalPadding = typedArray.getDimensionPixelSize(R.styleable.ProgressView_indicator_horizontal_padding,dpToPx(5));
        indicatorVerticalPadding = typedArray.getDimensionPixelSize(R.styleable.ProgressView_indicator_vertical_padding,dpToPx(3));
        arrowWidth = typedArray.getDimensionPixelSize(R.styleable.ProgressView_indicator_arrow_width,dpToPx(5));
        arrowHeight = typedArray.getDimensionPixelSize(R.styleable.ProgressView_indicator_arrow_height,dpToPx(3));
        needIndicator = typedArray.getBoolean(R.styleable.ProgressView_need_indicator,true);
        gradientOrientation = typedArray.getInt(R.styleable.ProgressView_progress_gradient_orientation,0);
        needSecondProgress = typedArray.getBoolean(R.styleable.ProgressView_need_second_progress,false);

        //象征第二进度条前面的颜色
        secondProgressStartColor = typedArray.getColor(R.styleable.ProgressView_second_progress_start_color,Color.GREEN);
        //象征第二进度条后面的颜色
        secondProgressEndColor = typedArray.getColor(R.styleable.ProgressView_second_progress_end_color,Color.MAGENTA);
        //象征第二进度条前面的宽度
        secondProgressStartWidth = typedArray.getDimension(R.styleable.ProgressView_second_progress_start_width,dpToPx(3));
        //象征第二进度条后面的宽度
        secondProgressEndWidth = typedArray.getDimension(R.styleable.ProgressView_second_progress_end_width,dpToPx(3));
        //第二进度
        secondProgress = typedArray.getInt(R.styleable.ProgressView_second_progress,0);

        typedArray.recycle();

        // Creates the stripe paints only when the attribute enabled the second progress;
        // setSecondProgress calls this again later.
        initSecondProgressPaints();

        // Zeroing every indicator size makes the layout reserve no room for a bubble.
        // indicatorPaint and textPaint then stay null, so any code that uses them must check
        // needIndicator first.
        if(!needIndicator){
            arrowHeight = 0;
            arrowWidth = 0;
            indicatorVerticalPadding = 0;
            indicatorHorizontalPadding = 0;
            indicatorSpace = 0;
            indicatorRadius = 0;
        }else{
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            indicatorPaint.setStyle(Paint.Style.FILL);
            indicatorPaint.setColor(indicatorColor);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
        }

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        // With gradient colours the solid colour is skipped, because layoutProgress installs a
        // shader once the track size is known.
        if(!hasGradientColors()){
            progressPaint.setColor(bottomProgressColor);
        }

        // No colour is set here; updateProgressFill gives this paint a gradient shader sized to
        // the fill.
        progressFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // A stroke is centred on its path, so boldRect is inset by half the width to keep the
        // outer edge on the track outline.
        boldPaint.setStyle(Paint.Style.STROKE);
        boldPaint.setColor(boldColor);
        boldPaint.setStrokeWidth(progressBoldWidth);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the stripe lists that onDetachedFromWindow cleared, so a view re-attached
        // without a new size change still shows its stripes.
        if (laidOut) {
            layoutSecondProgress();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the stripe lists are emptied; onAttachedToWindow refills them from the kept
        // progressRect.
        if (secondProgressStartBars != null){
            secondProgressStartBars.clear();
        }
        if(secondProgressEndBars != null){
            secondProgressEndBars.clear();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The bubble lies above the track, so it is drawn before the clip below would cut it off.
        if(needIndicator){
            canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
            canvas.drawText(String.valueOf(progress), indicatorRect.centerX(), textBaseline, textPaint);
            canvas.drawPath(arrowPath,indicatorPaint);
        }
        // This clip is never restored, so the stripes, fill and border drawn afterwards are all
        // confined to the rounded track.
        canvas.clipPath(clipPath);
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);

        if(needSecondProgress){
            // save/restore limits the second clip and the skew to the stripes, so the fill and
            // border are drawn unslanted.
            canvas.save();
            canvas.clipPath(secondProgressPath);
            // The skew maps (x, y) to (x + y - top, y) around the stripes' top edge, so each upright bar
            // becomes a slanted stripe. The clip path was set before the skew, so the stripes stay
            // inside the unslanted second-progress rectangle.
            canvas.translate(-(progressRect.top + progressBoldWidth), 0);
            canvas.skew(1,0);
            for (RectF bar : secondProgressStartBars){
                canvas.drawRect(bar,secondProgressStartPaint);
            }
            for (RectF bar : secondProgressEndBars){
                canvas.drawRect(bar,secondProgressEndPaint);
            }
            canvas.restore();
        }

        // With rounding off, the fill ends square, while the clip still rounds its left end to the
        // track shape.
        if(needProgressRound){
            canvas.drawRoundRect(progressFillRect,progressRadius,progressRadius,progressFillPaint);
        }else{
            canvas.drawRect(progressFillRect,progressFillPaint);
        }

        // The border is drawn last so it stays on top of the fill's edges.
        canvas.drawRoundRect(boldRect,progressRadius,progressRadius,boldPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // Anything but EXACTLY, including AT_MOST from wrap_content, gives a fixed 150dp width.
        int width = wMode == MeasureSpec.EXACTLY ? wSize : dpToPx(150);
        // Without an exact height, the view takes just the bubble, the gap and the bar; with
        // defaults and no indicator that is 10dp.
        int height = hMode == MeasureSpec.EXACTLY ? hSize : getMinAreaHeight();

        setMeasuredDimension(width,height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built from the measured size, so bounds matches the size passed to this callback.
        bounds = new Rect(getPaddingLeft(),getPaddingTop(),getMeasuredWidth() - getPaddingRight(),
                            getMeasuredHeight() - getPaddingBottom());
        layoutProgress();
        // Set only after the layout succeeds, so the setters never run layout steps on null rects.
        laidOut = true;
    }

    private void layoutProgress() {
        // The track is inset by half the bubble width on each side, so a bubble centred on the
        // fill's end stays inside bounds at 0 and at full progress. Example: bounds 0 to 300 with
        // a bubble 40 wide gives a track from 20 to 280.
        float progressRectLeft = bounds.left + (getIndicatorWidth() >> 1);
        // The track starts below the full bubble height (text, padding and arrow) plus the gap.
        float progressRectTop = bounds.top + getIndicatorHeight() + indicatorSpace;
        float progressRectRight = bounds.right - (getIndicatorWidth() >> 1);
        float progressRectBottom = progressRectTop + progressHeight;

        progressRect = new RectF(progressRectLeft,progressRectTop,progressRectRight,progressRectBottom);

        if(hasGradientColors()){
            int[] colors = {progressStartColor,progressEndColor};
            LinearGradient progressShader = new LinearGradient(progressRect.left,progressRect.top,
                    gradientOrientation == 0 ? progressRect.right : progressRect.left ,
                    gradientOrientation == 0 ? progressRect.top :  progressRect.bottom,
                    colors,null, Shader.TileMode.CLAMP);
            progressPaint.setShader(progressShader);
        }

        clipPath = new Path();
        clipPath.addRoundRect(progressRect, progressRadius, progressRadius, Path.Direction.CW);
        // Integer halving of the stroke width: a width of 3 insets the border rect by 1 on each
        // side.
        boldRect = new RectF(progressRect.left + (progressBoldWidth >> 1), progressRect.top + (progressBoldWidth >> 1), progressRect.right - (progressBoldWidth >> 1), progressRect.bottom - (progressBoldWidth >> 1));

        layoutSecondProgress();
        updateProgressFill();
    }

    private void layoutSecondProgress() {
        // progressRect is null until the first onSizeChanged, so calls from the setter or from
        // attach before layout do nothing.
        if(needSecondProgress && progressRect != null){
            // Fraction of the full width; secondProgress is capped at maxProgress by its setter,
            // which keeps this at most 1.
            float fillWidth = secondProgress * 1.0f / maxProgress * 1.0f;
            float containerWidth = progressRect.width();

            // Sits inside the border and scales only the inner width. Example: track width 200,
            // border 2, second progress 50 of 100 gives an inner width of 196 and a right edge at
            // left + 2 + 98.
            RectF secondProgressRect = new RectF(progressRect.left + progressBoldWidth,progressRect.top +progressBoldWidth,
                    progressRect.left + progressBoldWidth + ((containerWidth - (progressBoldWidth << 1)) * fillWidth),
                    progressRect.bottom - progressBoldWidth);

            // 第二进度条的裁剪区域
            secondProgressPath = new Path();
            secondProgressPath.addRoundRect(secondProgressRect,progressRadius,progressRadius, Path.Direction.CW);

            // Lists are reused across layouts and cleared so stale bars from an earlier width do
            // not pile up.
            if(secondProgressStartBars == null){
                secondProgressStartBars = new ArrayList<>();
            }else{
                secondProgressStartBars.clear();
            }
            float maxRight = secondProgressRect.right;
            // Starting one rect-height to the left fills the lower-left corner: the skew shifts a
            // bar right by its own height at the bottom edge, so a bar starting there reaches the
            // rect's left edge at the bottom.
            float startLeft = secondProgressRect.left - secondProgressRect.height();
            float l = startLeft;
            float segments = secondProgressStartWidth + secondProgressEndWidth;

            // Bars are added until one starts past the right edge; any part beyond it is hidden by
            // the clip path in onDraw.
            while (l < maxRight){
                RectF startRectF = new RectF(l,secondProgressRect.top,secondProgressStartWidth + l,secondProgressRect.bottom);
                secondProgressStartBars.add(startRectF);
                l += segments;
            }


            if(secondProgressEndBars == null){
                secondProgressEndBars = new ArrayList<>();
            }else{
                secondProgressEndBars.clear();
            }
            // End-colour bars begin right after each start-colour bar, so the two lists alternate
            // with no gaps. Example: widths 3 and 3 give start bars at l, l+6, … and end bars at
            // l+3, l+9, ….
            float endLeft = startLeft + secondProgressStartWidth;
            while (endLeft < maxRight){
                RectF endRectF = new RectF(endLeft,secondProgressRect.top,secondProgressEndWidth + endLeft,secondProgressRect.bottom);
                secondProgressEndBars.add(endRectF);
                endLeft += segments;
            }
        }
    }

    private void layoutIndicator() {
        if(!needIndicator){
            return;
        }
        // Centred horizontally on the fill's right edge, it runs from the top of bounds down to
        // the arrow and gap above the fill.
        indicatorRect = new RectF(progressFillRect.right - (getIndicatorWidth() >> 1),bounds.top
                ,progressFillRect.right + (getIndicatorWidth() >> 1),progressFillRect.top - getArrowHeight() - indicatorSpace);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the glyphs' middle. Example: ascent -20 and descent 5 put the baseline 7.5
        // below the bubble's centre.
        textBaseline = indicatorRect.top + indicatorRect.height() / 2f - (metrics.ascent + metrics.descent) / 2f;

        // The path is reset and reused, since this runs on every progress change.
        if(arrowPath == null){
            arrowPath = new Path();
        }else{
            arrowPath.reset();
        }
        // A triangle whose tip lies arrowHeight below the bubble's centre and whose base lies
        // along the bubble's bottom edge.
        arrowPath.moveTo(indicatorRect.centerX(),indicatorRect.bottom + getArrowHeight());
        arrowPath.lineTo(indicatorRect.centerX() - (getArrowWidth() >> 1), indicatorRect.bottom);
        arrowPath.lineTo(indicatorRect.centerX() + (getArrowWidth() >> 1), indicatorRect.bottom);
        arrowPath.close();
    }

    private boolean hasGradientColors() {
        // Colour 0 (fully transparent) counts as unset, so a transparent end colour cannot start a
        // gradient.
        return progressStartColor != 0 && progressEndColor != 0;
    }

    private void updateProgressFill() {
        // Guards calls from before the first layout; setProgress also checks laidOut.
        if(progressRect == null){
            return;
        }
        float progressWidth = progress * 1.0f / maxProgress * 1.0f;
        float maxWidth = progressRect.width();

        progressFillRect = new RectF(progressRect.left + progressBoldWidth,progressRect.top +progressBoldWidth,
                progressRect.left + progressBoldWidth + ((maxWidth - (progressBoldWidth << 1)) * progressWidth),
                progressRect.bottom - progressBoldWidth);

        // The gradient spans only the fill rect, so the full startColor-to-themeColor range shows
        // at any fill length, and it is rebuilt each time the fill changes.
        int[] colors = {startColor,themeColor};
        LinearGradient progressShader = new LinearGradient(progressFillRect.left,progressFillRect.top,
                gradientOrientation == 0 ? progressFillRect.right : progressFillRect.left ,
                gradientOrientation == 0 ? progressFillRect.top :  progressFillRect.bottom,
                colors,null, Shader.TileMode.CLAMP);
        progressFillPaint.setShader(progressShader);
        // The bubble follows the fill's end, so it is re-laid out on every progress change.
        layoutIndicator();

    }

    private int getArrowHeight() {
        return arrowHeight;
    }

    private int getArrowWidth() {
        return arrowWidth;
    }

    private int getIndicatorHeight() {
        // Returns 0 when the indicator is off, which also keeps getTextHeight from touching the
        // null textPaint.
        return needIndicator ? getTextHeight() + (getIndicatorVerticalPadding() << 1) + getArrowHeight() : 0;
    }

    private int getIndicatorHorizontalPadding() {
        return indicatorHorizontalPadding;
    }

    private int getIndicatorVerticalPadding() {
        return indicatorVerticalPadding;
    }

    private int getIndicatorWidth() {
        // The text width plus horizontal padding on both sides; 0 without an indicator.
        return needIndicator ? getTextWidth() + (getIndicatorHorizontalPadding() << 1) : 0;
    }

    private int getMinAreaHeight() {
        // The same stack layoutProgress uses: bubble, gap, then bar.
        return getIndicatorHeight() + progressHeight + indicatorSpace;
    }

    private int getTextHeight(){
        Rect measureRect = new Rect();
        // Measures the text of maxProgress rather than progress, so the bubble keeps one size
        // while the value changes.
        String text = String.valueOf(maxProgress);
        // getTextBounds gives tight glyph bounds, so the height covers only the drawn digits, not
        // the full font line height.
        textPaint.getTextBounds(text,0,text.length(),measureRect);
        return measureRect.height();
    }

    private int getTextWidth(){
        String text = String.valueOf(maxProgress);
        return (int) textPaint.measureText(text);
    }

    private int spToPx(float value){
        // The cast truncates the scaled value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,value,getResources().getDisplayMetrics());
    }

    private int dpToPx(float value){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,value,getResources().getDisplayMetrics());
    }

    public int getEdgePadding() {
        // Half the bubble width, which is the amount layoutProgress insets the track on each side;
        // 0 before layout or with the indicator off.
        return indicatorRect == null ? 0 : (int) (indicatorRect.width() / 2);
    }

    public void setMaxProgress(long maxProgress){
        // Zero is ignored because the progress fractions divide by maxProgress.
        if(maxProgress == 0){
            return;
        }
        this.maxProgress = maxProgress;
        if(laidOut){
            // Runs a full relayout, since the bubble size and so the track inset depend on the
            // text of maxProgress.
            layoutProgress();
            invalidate();
        }
    }

    public void setProgress(long progress){
        // Values above maxProgress are capped; only the fill and bubble are laid out again.
        this.progress = progress > maxProgress ? maxProgress : progress;
        if(laidOut){
            updateProgressFill();
            invalidate();
        }
    }

    public void setSecondProgress(long secondProgress){
        this.secondProgress = secondProgress > maxProgress ? maxProgress : secondProgress;
        // Calling this turns the stripes on even if the attribute left them off, and creates their
        // paints.
        this.needSecondProgress = true;
        initSecondProgressPaints();
        if(laidOut){
            layoutSecondProgress();
            invalidate();
        }
    }

    private void initSecondProgressPaints() {
        // Each paint is created once; its colour is fixed from the styled attributes at that time.
        if(needSecondProgress){
            if (secondProgressStartPaint == null){
                secondProgressStartPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                secondProgressStartPaint.setStyle(Paint.Style.FILL);
                secondProgressStartPaint.setColor(secondProgressStartColor);
            }

            if(secondProgressEndPaint == null){
                secondProgressEndPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                secondProgressEndPaint.setStyle(Paint.Style.FILL);
                secondProgressEndPaint.setColor(secondProgressEndColor);
            }
        }
    }
}
