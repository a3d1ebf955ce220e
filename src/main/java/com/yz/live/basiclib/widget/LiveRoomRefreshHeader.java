/*
 * A pull-down header for SmartRefresh that only shows the inflated room_info_refresh_header layout
 * and moves with the content. Its drag, release and state callbacks change nothing. Both
 * constructors end in the two-argument one, which builds the content view.
 */
package com.yz.live.basiclib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.yz.live.basiclib.R;

/**
 * 房间刷新视图
 */

public class LiveRoomRefreshHeader extends LinearLayout implements RefreshHeader {

    public View contentView;

    public LiveRoomRefreshHeader(Context context) {
        this(context,null);
    }
    public LiveRoomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated with no parent, so the layout's own root params are not applied; addView then
        // gives it full width and wrapped height.
        contentView = LayoutInflater.from(context).inflate(R.layout.room_info_refresh_header,null,false);
        addView(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the refresh layout places.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // No extra delay is requested before the header closes.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Each listed state, and any state not listed, leaves the view unchanged.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                break;
            case Refreshing:
                break;
            case ReleaseToRefresh:
                break;
        }
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Returns false, so the header takes no part in horizontal drags.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
