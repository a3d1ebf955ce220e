/*
 * Shrinks "币" and everything after it to 70% of the current text size whenever text is set, and
 * keeps the text before it at full size; text without that character is set as it is.
 */
package com.yz.live.calrovex.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * “币”字及其后的文字以 0.7 倍字号显示
 */
public class DecimalTextView extends AppCompatTextView {

    public DecimalTextView(Context context) {
        super(context);
    }

    public DecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecimalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text,type);
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
        } else {
            // Only the first occurrence counts. For example, "100币" at a 40px text size gives
            // "100" at 40px and "币" at 28px.
            if (text.toString().contains("币")) {
                int decimalIndexOf = text.toString().indexOf("币");

                SpannableString spannableString = new SpannableString(text);
                AbsoluteSizeSpan absoluteSizeSpan;
                // getTextSize is in pixels and this AbsoluteSizeSpan constructor takes pixels. The
                // cast truncates, so 41 * 0.7 = 28.7 becomes 28.
                absoluteSizeSpan = new AbsoluteSizeSpan((int) getTextSize());
                //前面的一个组件字体大小
                spannableString.setSpan(absoluteSizeSpan, 0, decimalIndexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //后面的一个组件字体变小
                absoluteSizeSpan = new AbsoluteSizeSpan((int) (getTextSize()*0.7));
                spannableString.setSpan(absoluteSizeSpan, decimalIndexOf, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                super.setText(spannableString, type);
            } else {
                super.setText(text, type);
            }
        }
    }

}
