/*
 * A dialog fragment that offers up to two paid options, each usable only when its cost string is
 * non-empty. onViewCreated reads both costs from the arguments and preselects the first available
 * option. Tapping an available area updates selectedIndex, its highlight and the action label. The
 * action button reports selectedIndex to the listener and then dismisses. When both costs are
 * empty, the action button is dimmed and gets no click handler.
 */
package com.yz.live.calrovex.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.calrovex.R;

/**
 * 闯关弹窗
 */

public class SweetBarrierDialog extends RxDialogFragment {
    public TextView actionText;
    public View bgArea1;
    public View bgArea2;
    public OnActionClick actionListener;
    /**
     * This value is passed to the listener on an action tap. onViewCreated sets it to 1 up front
     * only when the first cost is empty and the second is not.
     */
    public int selectedIndex = 0;//0:选中第一项 1:选中第二项
    public String cost20;
    public String cost30;
    /**
     * These are the argument keys that newInstance writes and onViewCreated reads back.
     */
    public static final String restCost20Key = "KEY_REST_COST_20";
    public static final String restCost30Key = "KEY_REST_COST_30";
    public void setActionListener(OnActionClick actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The index passed in is selectedIndex, so it is 0 or 1.
     */
    public interface OnActionClick{
        void onActionClick(int index);
    }

    /**
     * Builds the dialog with both costs in the arguments bundle. The listener is stored only in a
     * field, so it is set here and is not restored with the arguments; a restored dialog closes
     * itself. An empty or null cost marks that option as unavailable.
     */
    public static SweetBarrierDialog newInstance(String cost20, String cost30, OnActionClick actionListener){
        SweetBarrierDialog dialog = new SweetBarrierDialog();
        Bundle bundle  = new Bundle();
        bundle.putString(restCost20Key, cost20);
        bundle.putString(restCost30Key, cost30);
        dialog.setArguments(bundle);
        dialog.setActionListener(actionListener);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonYouthTipDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sweet_barrier_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every action tap calls the listener, so the view is not wired up without one.
        if (actionListener == null) {
            dismissAllowingStateLoss();
            return;
        }
        bgArea1 = view.findViewById(R.id.bg_area_1);
        bgArea2 = view.findViewById(R.id.bg_area_2);
        actionText = view.findViewById(R.id.tv_action);
        ImageView iv = view.findViewById(R.id.iv_title);
        iv.setImageResource(LanguageUtil.isChinese() ? R.drawable.rush_img_tit : R.drawable.rush_img_tit_en);
        cost20 = getArguments().getString(restCost20Key);
        cost30 = getArguments().getString(restCost30Key);
        String actionCost = "";
        // An empty first cost leaves area 1 dimmed and without a click listener, so it can never
        // be selected.
        if(TextUtils.isEmpty(cost20)){
            bgArea1.setBackgroundResource(R.drawable.shape_rec_33000_r_8);
            view.findViewById(R.id.tv_name_1).setAlpha(0.6f);
        }else {
            bgArea1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = 0;
                    bgArea1.setBackgroundResource(R.drawable.shape_rec_33fff_stoke_ffd051_2_r_8);
                    // Area 2 gets its normal background back only when it is available; otherwise
                    // it keeps its dimmed one.
                    if(!TextUtils.isEmpty(cost30)){
                        bgArea2.setBackgroundResource(R.drawable.shape_rec_33fff_r_8);
                    }
                    actionText.setText("立即闯关(" + cost20 + "椰币)");
                }
            });
            // A non-empty actionCost from here on means an option is already preselected.
            selectedIndex = 0;
            actionCost = cost20;
        }
        if(TextUtils.isEmpty(cost30)){
            bgArea2.setBackgroundResource(R.drawable.shape_rec_33000_r_8);
            view.findViewById(R.id.tv_name_2).setAlpha(0.6f);
        }else {
            // Option 2 is preselected only when option 1 is unavailable. For example, cost20 empty
            // and cost30 "30" gives selectedIndex 1, a highlighted area 2 and a label containing
            // 30.
            if(TextUtils.isEmpty(actionCost)){
                actionCost = cost30;
                selectedIndex = 1;
                bgArea2.setBackgroundResource(R.drawable.shape_rec_33fff_stoke_ffd051_2_r_8);
            }
            bgArea2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = 1;
                    bgArea2.setBackgroundResource(R.drawable.shape_rec_33fff_stoke_ffd051_2_r_8);
                    if(!TextUtils.isEmpty(cost20)){
                        bgArea1.setBackgroundResource(R.drawable.shape_rec_33fff_r_8);
                    }
                    actionText.setText("立即闯关(" + cost30 + "椰币)");
                }
            });
        }

        // An empty actionCost means both costs were empty. The button then shows the finished text
        // and has no click handler, so the listener is never called.
        if(TextUtils.isEmpty(actionCost)){
            view.findViewById(R.id.bg_action).setAlpha(0.6f);
            actionText.setAlpha(0.6f);
            actionText.setText("今日已通关");
        }else {
            view.findViewById(R.id.bg_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, while the fragment is still attached.
                    actionListener.onActionClick(selectedIndex);
                    dismissAllowingStateLoss();
                }
            });
            actionText.setText("立即闯关(" + actionCost + "椰币)");
        }
        // Closing dismisses without calling the listener.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
