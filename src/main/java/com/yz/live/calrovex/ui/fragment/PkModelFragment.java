/*
 * Holds the PK mode page, with random and friend buttons whose taps are forwarded by view id to
 * the dialog's shared click listener. The dialog then either asks the host to start a type-0 match
 * or opens the friend list.
 */
package com.yz.live.calrovex.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;

public class PkModelFragment extends BaseFragment {
    public PkLaunchDialogFragment.PKClickListener clickListener;
    public static PkModelFragment newInstance(){
        return new PkModelFragment();
    }
    public static final String fragmentTag="PkModelFragment";
    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_mode;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the dialog's listener, so this page no longer holds the dialog.
        clickListener = null;
    }

    /**
     * Only the random and friend views are wired to this method, through the binding class.
     */
    @OnClick({R2.id.v_random, R2.id.v_friend})
    public void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view.getId());
        }
    }


    public void setClickListener(PkLaunchDialogFragment.PKClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
