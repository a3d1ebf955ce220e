/*
 * Copies plain text to the system clipboard under a fixed label and reads back the length of the
 * clipboard's current text. Both methods skip the clipboard when no clipboard manager is returned.
 */
package com.yz.live.basicres.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * @describe 剪切板 ClipboardUtil
 */
public class ClipboardUtil {

    /**
     * 复制字符串到剪切板
     *
     * @param context 上下文对象
     * @param data    需要复制的字符串
     */
    public static void copyToClipboard(Context context, CharSequence data) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("HiLive", data);
        if (cm != null) {
            cm.setPrimaryClip(clip);
        }
    }

    public static int getClipboardTextLength(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence data = null;
        if (cm != null) {
            data = cm.getText();
        }
        // Gives 0 when there is no manager or no text on the clipboard.
        return data != null ? data.length() : 0;
    }
}
