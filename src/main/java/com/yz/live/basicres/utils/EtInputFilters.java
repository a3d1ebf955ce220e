package com.yz.live.basicres.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an EditText's content a number in range (TYPE_NUMBER_RANGE): an edit is refused when the
 * result is not a number, has more than pointLength decimals, exceeds maxValue, or (for whole
 * numbers from 1 up) starts with 0.
 */
public class EtInputFilters implements InputFilter {
    public static final int TYPE_NUMBER_RANGE = 1;

    public final int type;
    public double minValue;
    public double maxValue = Double.MAX_VALUE;
    public int pointLength;

    public EtInputFilters(int type) {
        this.type = type;
    }

    public void setRange(double minValue, double maxValue, int pointLength) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.pointLength = pointLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (type != TYPE_NUMBER_RANGE) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        int point = result.indexOf('.');
        if (point >= 0 && (pointLength == 0 || result.length() - point - 1 > pointLength)) {
            return "";
        }
        if (pointLength == 0 && minValue >= 1 && result.startsWith("0")) {
            return "";
        }
        try {
            if (Double.parseDouble(result) > maxValue) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
