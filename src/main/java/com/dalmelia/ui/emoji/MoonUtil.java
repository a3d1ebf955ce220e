package com.dalmelia.ui.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 表情文本显示: emoji travel as Unicode in the message text, so the text is shown as it is.
 */
public class MoonUtil {

    /**
     * Only a TextView shows text; align is the vertical alignment of image emoji, none here.
     */
    public static void showEmojiText(Context context, View view, String text, int align) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }
}
