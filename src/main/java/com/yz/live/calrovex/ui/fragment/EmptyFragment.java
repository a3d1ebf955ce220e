/*
 * Shows the static live_fragment_live_empty layout as a fragment with no data loading and no view
 * setup, and opts out of the immersion bar by returning false.
 */
package com.yz.live.calrovex.ui.fragment;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;

public class EmptyFragment extends BaseFragment {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_live_empty;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }
}
