package com.yz.live.cpservice.floating;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.yz.live.basicres.AppCache;

/**
 * The floating window that FloatWindow's builder makes around the stream view: in its own overlay
 * window for a global window (the settings' switch) when the app may draw over others, inside the
 * activity otherwise, or in a toast window when it has no activity. FloatView's setAnimationStyle/getAnimationStyle move it across and
 * setOffsetX/getOffsetX up and down.
 */
public class IFloatWindowImpl extends IFloatWindow {
    public final FloatWindow.FloatWindowBuilder builder;
    public final FloatView floatView;
    public boolean added;
    public boolean showing;

    public IFloatWindowImpl(FloatWindow.FloatWindowBuilder builder) {
        this.builder = builder;
        if (AppCache.isFloatWindowPublishing() && FloatWindow.canDrawOverlays(builder.context)) {
            floatView = new FloatPhone(builder.context);
        } else if (builder.context instanceof Activity) {
            floatView = new FloatLocal((Activity) builder.context);
        } else {
            floatView = new FloatToast(builder.context);
        }
        floatView.setSize(builder.width, builder.height);
        floatView.setPosition(builder.gravity, builder.x, builder.y);
        floatView.setView(builder.floatTextureView);
    }

    @Override
    public void show() {
        if (!added) {
            floatView.show();
            added = true;
        } else if (!showing) {
            getView().setVisibility(View.VISIBLE);
        }
        showing = true;
    }

    @Override
    public void hide() {
        if (added && showing) {
            getView().setVisibility(View.INVISIBLE);
            showing = false;
        }
    }

    @Override
    public View getView() {
        return builder.floatTextureView;
    }

    @Override
    public void setX(int x) {
        floatView.setAnimationStyle(x);
    }

    @Override
    public void setY(int y) {
        floatView.setOffsetX(y);
    }

    @Override
    public int getX() {
        return floatView.getAnimationStyle();
    }

    @Override
    public int getY() {
        return floatView.getOffsetX();
    }

    /**
     * Resizes by ratio in the current orientation and moves to y, keeping the right edge on the
     * screen's right edge.
     */
    @Override
    public void setYAndRatio(int y, float ratio) {
        setOrientationAndRatio(builder.orientation, ratio);
        floatView.setOffset(builder.x, y);
    }

    /**
     * Orientation 0 sizes the width as a share of the screen width, otherwise the height as a share
     * of the screen height; the other side follows the aspect ratio.
     */
    @Override
    public void setOrientationAndRatio(int orientation, float ratio) {
        builder.orientation = orientation;
        builder.sizeRatio = ratio;
        if (orientation == 0) {
            builder.width = (int) (ScreenUtils.getScreenWidth() * ratio);
            builder.height = (int) (builder.width / builder.aspectRatio);
        } else {
            builder.height = (int) (ScreenUtils.getScreenHeight() * ratio);
            builder.width = (int) (builder.height * builder.aspectRatio);
        }
        builder.x = ScreenUtils.getScreenWidth() - builder.width;
        floatView.setSize(builder.width, builder.height);
        if (added) {
            getView().getLayoutParams().width = builder.width;
            getView().getLayoutParams().height = builder.height;
            getView().requestLayout();
        }
    }

    /**
     * Removes the window (if it was shown), fading it out when animated: that is a close, which
     * also stops the stream and leaves the room; without animation the stream plays on for the
     * room that takes it over.
     */
    @Override
    public void dismissWithAnimation(boolean animated) {
        builder.floatTextureView.release(animated);
        if (animated && added) {
            getView().animate().alpha(0f).setDuration(builder.animationDuration)
                    .setInterpolator(builder.animationInterpolator)
                    .withEndAction(floatView::dismiss)
                    .start();
        } else if (added) {
            floatView.dismiss();
        }
        showing = false;
    }
}
