/*
 * Shows the matching-in-progress page for a PK type taken from its arguments. Type 1 shows a stage
 * background image; other types show the normal group with a tip text chosen by type. A cancel
 * button is offered unless PKConstans.passiveMatchState is above zero, and its tap goes to the
 * dialog's shared click listener. The same layout is applied again when a HideMatchBtnEvent
 * arrives with a new type.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.event.HideMatchBtnEvent;
import com.yz.live.calrovex.utils.PKConstans;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkMatchFragment extends BaseFragment implements LiveApiContract.PKMatchView {
    public static String fragmentTag = "PkMatchFragment";
    @BindView(R2.id.tv_tip_point)
    public TextView tvTipPoint;
    @BindView(R2.id.tv_tip)
    public TextView tvTip;
    @BindView(R2.id.tv_cancel_match)
    public TextView tvCancelMatch;
    @BindView(R2.id.group_normal_pk)
    public Group groupNormalPk;
    @BindView(R2.id.iv_stage_pk_bg)
    public ImageView ivStagePkBg;

    public int pkType;
    public PkLaunchDialogFragment.PKClickListener clickListener;


    /**
     * The type must travel in arguments, because onInitView reads it from getArguments(); a
     * fragment created without newInstance has no arguments to read.
     */
    public static PkMatchFragment newInstance(int type){
        Bundle bundle = new Bundle();
         bundle.putInt("pk_type",type);
        PkMatchFragment fragment = new PkMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_pk_match;
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the dialog's listener, so this fragment no longer holds the
        // dialog.
        clickListener = null;
    }

    @Override
    public void onInitView() {
        // The image is picked by language, but it becomes visible only for type 1.
        ivStagePkBg.setImageResource(LanguageUtil.isChinese() ? R.drawable.live_ic_pk_matching_btn : R.drawable.live_ic_pk_matching_btn_en);
        pkType = getArguments().getInt("pk_type");
        if(pkType==1){
            ivStagePkBg.setVisibility(View.VISIBLE);
            groupNormalPk.setVisibility(View.GONE);
        }else {
            ivStagePkBg.setVisibility(View.GONE);
            groupNormalPk.setVisibility(View.VISIBLE);
            if(pkType==3) {
                tvTip.setText(getResources().getString(R.string.pk_pipeiing));
            }else {
                tvTip.setText(getResources().getString(R.string.suiji_pk));
            }
        }

        // When passive matching is active the user cannot cancel, so the cancel button is hidden
        // and gets no listener.
        if(PKConstans.passiveMatchState>0){
            tvCancelMatch.setVisibility(View.GONE);
        }else {
            tvCancelMatch.setVisibility(View.VISIBLE);
            tvCancelMatch.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v.getId());
                }
            });
        }

    }

    @Override
    @SuppressLint("CheckResult")
    public void onMatchSuccess() {

    }

    /**
     * Runs on the main thread because it changes views. It overwrites pkType with the event's type
     * and repeats the layout logic from onInitView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPassiveMatchEvent(HideMatchBtnEvent event){
        pkType = event.getType();
        if(pkType==1){
            ivStagePkBg.setVisibility(View.VISIBLE);
            groupNormalPk.setVisibility(View.GONE);
        }else {
            ivStagePkBg.setVisibility(View.GONE);
            groupNormalPk.setVisibility(View.VISIBLE);
            if(pkType==3) {
                tvTip.setText(getResources().getString(R.string.pk_pipeiing));
            }else {
                tvTip.setText(getResources().getString(R.string.suiji_pk));
            }
        }
        if(PKConstans.passiveMatchState>0){
            tvCancelMatch.setVisibility(View.GONE);
        }else {
            tvCancelMatch.setVisibility(View.VISIBLE);
            tvCancelMatch.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v.getId());
                }
            });
        }
    }

    public void setClickListener(PkLaunchDialogFragment.PKClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
