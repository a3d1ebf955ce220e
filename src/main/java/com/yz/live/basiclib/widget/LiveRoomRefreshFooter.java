/*
 * A SmartRefresh footer that reuses the classics footer base but shows a fixed image in the
 * centre, and ignores most refresh callbacks. The three constructors chain down to the one taking
 * a style attribute, where the image is set.
 */
package com.yz.live.basiclib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.yz.live.basiclib.R;

/**
 *  房间刷新样式
 */

public class LiveRoomRefreshFooter extends InternalClassics<ClassicsFooter> implements  RefreshFooter{
    public LiveRoomRefreshFooter(Context context) {
        this(context,null);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns 0 to the refresh layout, so no extra delay is asked for when finishing.
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports true for both values without changing what the footer shows.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Colors are passed to the base class only for the FixedBehind spinner style; any other
        // style keeps its own colors.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    public LiveRoomRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveRoomRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressView.setImageResource(R.mipmap.ic_room_default_bottom);
        // Wrap-content RelativeLayout params with CENTER_IN_PARENT place the image in the middle
        // of the footer.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressView.setLayoutParams(lp);
    }
}
