/*
 * Base for a floating view: subclasses supply size, position, content and show, while dismissal
 * state lives here. isShowing is simply the inverse of dismiss having been called. The offset and
 * animation hooks do nothing by default and report 0.
 */
package com.yz.live.cpservice.floating;

import android.view.View;

public abstract class FloatView {

    public boolean dismissed;

    public abstract void setSize(int width, int height);

    public abstract void setPosition(int gravity, int x, int y);

    public abstract void setView(View view);

    public abstract void show();

    public void dismiss() {
        dismissed = true;
    }

    public boolean isShowing() {
        return !dismissed;
    }

    public int getOffsetX() {
        return 0;
    }

    public int getAnimationStyle() {
        return 0;
    }

    public void setOffsetX(int offsetX) {
    }

    public void setOffset(int offsetX, int offsetY) {
    }

    public void setAnimationStyle(int style) {
    }
}
