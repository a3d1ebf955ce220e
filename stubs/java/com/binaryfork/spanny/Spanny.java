// Stand-in for Spanny (com.binaryfork.spanny), which Maven Central does not serve: a
// SpannableStringBuilder that appends text together with the spans that cover it.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class Spanny extends SpannableStringBuilder {
    private final int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpan(span, 0, length(), flag);
        }
    }

    /** Appends the text, each span covering it. */
    public Spanny append(CharSequence text, Object... spans) {
        append(text);
        for (Object span : spans) {
            setSpan(span, length() - text.length(), length(), flag);
        }
        return this;
    }

    /** Appends the image on a "." placeholder, then the text. */
    public Spanny append(CharSequence text, ImageSpan imageSpan) {
        CharSequence withImage = "." + text;
        append(withImage);
        setSpan(imageSpan, length() - withImage.length(), length() - withImage.length() + 1, flag);
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Spans every occurrence of the text with a new span from getSpan. */
    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        String whole = toString();
        String part = textToSpan.toString();
        if (part.isEmpty()) {
            return this;
        }
        for (int start = whole.indexOf(part); start != -1; start = whole.indexOf(part, start + part.length())) {
            setSpan(getSpan.getSpan(), start, start + part.length(), flag);
        }
        return this;
    }

    public interface GetSpan {
        Object getSpan();
    }
}
