/*
 * Single-method callback, onClose, with no arguments or result.
 */
package com.yz.live.calrovex.ui.fragment.effect;

public interface OnCloseListener {
    public void onClose();
}
