/*
 * A pull-to-refresh header for the SmartRefreshLayout library that shows an SVGA animation. During
 * the drag, onMoving scales the animation view with the pull distance. onStartAnimator plays the
 * animation while refreshing, and onFinish stops it when the refresh ends.
 */
package com.yz.live.basicres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.yz.live.basicres.R;

public class CommonRefreshHeader extends InternalClassics<CommonRefreshHeader> implements RefreshHeader {

    public SVGAImageView animationView;

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated with attachToRoot true, so the returned view is this header and the lookup
        // searches its children.
        View headView = LayoutInflater.from(context).inflate(R.layout.common_refresh_header, this, true);
        animationView = headView.findViewById(R.id.iv_svga);
    }


    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Scroll
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent reaches 1 at the header's full height. Past that point the scale stays at its
        // last set value, and the centre pivot keeps the view scaling in place.
        if (percent <= 1) {
            //缩放
            animationView.setPivotX(animationView.getWidth() / 2);
            animationView.setPivotY(animationView.getHeight() / 2);
            animationView.setScaleX(percent);
            animationView.setScaleY(percent);
        }
    }


    /**
     * onReleased
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {
        animationView.startAnimation();
    }

    /**
     * 刷新完成
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        animationView.stopAnimation();
        return 500;//延迟500毫秒之后再弹回
    }
}
