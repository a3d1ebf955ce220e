package com.yz.live.basiclib.widget.textutillib.listener;

import android.view.View;

/**
 * Told when a link span is tapped: phone for a phone number, url for a web link.
 */
public interface SpanUrlCallBack {
    void phone(View view, String phone);

    void url(View view, String url);
}
