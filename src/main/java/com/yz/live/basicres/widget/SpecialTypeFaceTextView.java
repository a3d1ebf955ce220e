/*
 * A TextView whose typeface is picked by the font_type XML attribute. The two constructors that
 * take attributes read the attribute once and set one of two bundled font resources. The code-only
 * constructor reads nothing, so the view keeps its inherited typeface.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.yz.live.basicres.R;

public class SpecialTypeFaceTextView extends AppCompatTextView {

    /**
     * Holds the value read from font_type. It stays 0 when the view is built with the
     * single-argument constructor, and 0 matches no case in the switch.
     */
    public int fontType;

    public SpecialTypeFaceTextView(Context context) {
        super(context);
    }

    public SpecialTypeFaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public SpecialTypeFaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);

    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpecialTypeFaceTextView);
        // When font_type is absent this falls back to 1, so XML without the attribute still gets
        // akrobat_bold. The array is recycled right away because only this int is needed
        // afterwards.
        fontType = typedArray.getInt(R.styleable.SpecialTypeFaceTextView_font_type, 1);
        typedArray.recycle();
        // 根据属性，给TextView赋值
        switch (fontType) {
            // Any value other than 1 or 2 sets nothing and leaves the theme's typeface in place.
            // Each case wraps the font resource with Typeface.NORMAL style.
            case 1:
                setTypeface(Typeface.create(ResourcesCompat.getFont(context,R.font.akrobat_bold), Typeface.NORMAL));
                break;
            case 2:
                setTypeface(Typeface.create(ResourcesCompat.getFont(context,R.font.akrobat_semibold), Typeface.NORMAL));
                break;
        }
    }
}
