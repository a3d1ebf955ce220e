/*
 * Shows a floating view inside the activity's own content layout, not as a separate window. The
 * view is added to the android.R.id.content group and positioned by translation, with stored
 * offsets clamped to the content area measured in the constructor. setView and setSize set up the
 * view and its size, setPosition sets gravity and a top margin, and show adds the view and applies
 * the stored offsets, so those calls must come before show.
 */
package com.yz.live.cpservice.floating;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class FloatLocal extends FloatView {

    public final ViewGroup parentView;
    /**
     * Starts at zero size; setSize fills it in before the view is added.
     */
    public final FrameLayout.LayoutParams layoutParams;
    public View floatView;
    public int parentWidth;
    public int parentHeight;
    /**
     * Requested offsets, kept unclamped; clamping happens only when they are applied.
     */
    public int offsetX;
    public int offsetY;

    public FloatLocal(Activity activity) {
        this.parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        this.layoutParams = new FrameLayout.LayoutParams(0, 0);
        this.parentWidth = ScreenUtils.getScreenWidth();
        // Measured once at construction. If the content child is not laid out yet (height 0), the
        // screen height is used instead, as parentWidth uses the screen width.
        int contentHeight = parentView.getChildAt(0).getHeight();
        this.parentHeight = (contentHeight > 0 ? contentHeight : ScreenUtils.getScreenHeight()) - BarUtils.getStatusBarHeight();
    }

    @Override
    public void show() {
        if (!isShowing()) {
            return;
        }
        parentView.addView(floatView, layoutParams);
        applyOffsetX();
        applyOffsetY();
    }

    @Override
    public void setSize(int width, int height) {
        if (!isShowing()) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    public void setOffset(int x, int y) {
        if (!isShowing()) {
            return;
        }
        this.offsetX = x;
        this.offsetY = y;
        applyOffsetX();
        applyOffsetY();
    }

    @Override
    public void setOffsetX(int x) {
        if (!isShowing()) {
            return;
        }
        this.offsetY = x;
        applyOffsetY();
    }

    @Override
    public int getOffsetX() {
        return offsetY;
    }

    @Override
    public void setPosition(int gravity, int x, int y) {
        if (!isShowing()) {
            return;
        }
        layoutParams.gravity = gravity;
        // The top margin pushes the view below the status bar, matching parentHeight, which
        // already leaves out the status bar height.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public void setAnimationStyle(int animation) {
        if (!isShowing()) {
            return;
        }
        this.offsetX = animation;
        applyOffsetX();
    }

    @Override
    public int getAnimationStyle() {
        return offsetX;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        parentView.removeView(floatView);
    }

    @Override
    public void setView(View view) {
        if (!isShowing()) {
            return;
        }
        this.floatView = view;
    }

    private void applyOffsetX() {
        int adjustedOffset = offsetX;
        if (adjustedOffset < 0) {
            adjustedOffset = 0;
        } else {
            // Keeps the view's right edge inside the parent: with parentWidth 1080 and width 200,
            // an offset of 1000 becomes 880, and -50 becomes 0.
            adjustedOffset = Math.min(adjustedOffset, parentWidth - layoutParams.width);
        }
        floatView.setTranslationX(adjustedOffset);
    }

    private void applyOffsetY() {
        int adjustedOffset = offsetY;
        if (adjustedOffset < 0) {
            adjustedOffset = 0;
        } else {
            // Same clamp vertically, against parentHeight minus the view height.
            adjustedOffset = Math.min(adjustedOffset, parentHeight - layoutParams.height);
        }
        floatView.setTranslationY(adjustedOffset);
    }
}
