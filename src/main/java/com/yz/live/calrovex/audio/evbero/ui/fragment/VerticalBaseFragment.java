/*
 * Base class for portrait live room fragments: onInitView reads the room id and audience flag from
 * the arguments, and onStart and onStop keep isStop in step with the fragment's started state.
 */
package com.yz.live.calrovex.audio.evbero.ui.fragment;

import android.os.Bundle;

import com.yz.live.basicres.BaseFragment;

/**
 * 竖屏直播间Fragment基类
 */

public abstract class VerticalBaseFragment extends BaseFragment {
    public boolean isAudience;
    public long roomId;
    /**
     * True from onStop until the next onStart.
     */
    public boolean isStop;

    public long getRoomId() {
        return roomId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onInitView() {
        Bundle arguments = getArguments();
        // Arguments must be set before the view is initialised; a missing "id" key reads as 0 and
        // a missing "audience" key as false.
        if (arguments == null) {
            throw new NullPointerException("please setArguments first");
        }
        roomId = arguments.getLong("id");
        isAudience = arguments.getBoolean("audience");
        initImmersionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onInitLazyData() {

    }
}
