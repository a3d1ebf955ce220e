/*
 * Draws text with an outline by painting it twice with the view's own TextPaint: first wide and in
 * outerColor, then thin and in innerColor on top. The colors come either from constructor
 * arguments or from the StrokeTextView attributes. strokeEnabled, read from useStrokeColor,
 * switches the outline pass off.
 */
package com.yz.live.basiclib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.yz.live.basiclib.R;

import java.lang.reflect.Field;

public class StrokeTextView extends AppCompatTextView {
    public int outerColor;
    public int innerColor;
    public boolean strokeEnabled = true;
    public TextPaint strokePaint;

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        // strokePaint is the paint the TextView draws with, so changes to it shape what
        // super.onDraw paints.
        strokePaint = getPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int outerColor, int innerColor) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        // Here only the stroke switch comes from XML; the colors are the constructor arguments.
        this.strokeEnabled = mTypedArray.getBoolean(R.styleable.StrokeTextView_useStrokeColor, true);
        mTypedArray.recycle();
        strokePaint = getPaint();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.StrokeTextView);
        this.innerColor = mTypedArray.getColor(R.styleable.StrokeTextView_innnerColor, 0xffffff);
        this.outerColor = mTypedArray.getColor(R.styleable.StrokeTextView_outerColor, 0xffffff);
        this.strokeEnabled = mTypedArray.getBoolean(R.styleable.StrokeTextView_useStrokeColor, true);
        mTypedArray.recycle();
        strokePaint = getPaint();
    }


    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // Sets TextView's private current-text-color field directly, so the next super.onDraw
            // uses this color without going through setTextColor. If the field cannot be set, the
            // trace is printed and only the paint color changes.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        strokePaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            setTextColorUseReflection(outerColor);
            // Width 4 with FILL_AND_STROKE draws the glyphs thicker, and that wider shape forms
            // the outline.
            strokePaint.setStrokeWidth(4);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);
            setTextColorUseReflection(innerColor);
            // The second pass uses width 0 and fake bold in innerColor, drawn over the outline.
            // These paint settings stay in place after onDraw returns.
            strokePaint.setStrokeWidth(0);
            strokePaint.setFakeBoldText(true);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
            // With strokeEnabled false only this single pass runs, in the view's current text
            // color.
            super.onDraw(canvas);
    }
}
