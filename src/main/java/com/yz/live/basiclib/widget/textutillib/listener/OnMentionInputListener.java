package com.yz.live.basiclib.widget.textutillib.listener;

/**
 * Asked before a backspace removes a whole mention or topic spanning selectionStart to
 * selectionEnd; returning true keeps it.
 */
public interface OnMentionInputListener {
    boolean handleDeleteEvent(int selectionStart, int selectionEnd);
}
