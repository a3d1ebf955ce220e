package com.yz.live.basiclib.widget.textutillib.listener;

/**
 * Told when the topic is tapped and when a backspace removed it.
 */
public interface OnRichEditTextListener {
    void onTopicClick();

    void onTopicDelete();
}
