/*
 * Pairs a position index with a selection flag. Both values come from the constructor, both can be
 * changed later through their setters, and selected is the one meant to be toggled through
 * setSelected.
 */
package com.yz.live.calrovex.bean;

public class BeautyItemBean {

    public int srcPosition;

    public boolean selected;

    public BeautyItemBean(int srcPosition, boolean selected) {
        this.srcPosition = srcPosition;
        this.selected = selected;
    }

    public int getSrcPosition() {
        return srcPosition;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSrcPosition(int srcPosition) {
        this.srcPosition = srcPosition;
    }
}
