/*
 * Abstract handle for one floating window in FloatWindow's tag map. Callers control visibility,
 * position and ratio-based size through it, and FloatWindow.dismiss calls dismissWithAnimation
 * before dropping the entry.
 */
package com.yz.live.cpservice.floating;

import android.view.View;

/*浮窗操作类*/
public abstract class IFloatWindow {

    public abstract void show();
    public abstract void hide();

    public abstract View getView();
    public abstract void setX(int x);
    public abstract void setY(int y);
    public abstract int getX();
    public abstract int getY();
    public abstract void setYAndRatio(int y, float ratio);
    public abstract void setOrientationAndRatio(int orientation, float ratio);
    public abstract void dismissWithAnimation(boolean animated);

}
