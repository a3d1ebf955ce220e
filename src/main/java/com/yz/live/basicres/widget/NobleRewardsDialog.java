/*
 * Shows a bottom-styled dialog that lists reward items in a grid of up to four columns, with one
 * image and a name-plus-remark text per cell, and an action view that closes it. newInstance packs
 * the list into the argument bundle under "list", and parseArguments reads it back into rewards.
 * initView builds the grid and adapter from that list, so rewards must be set before initView
 * runs.
 */
package com.yz.live.basicres.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.R;
import com.yz.live.basicres.entity.NobleOpenRewardApiBean;
import com.yz.live.basicres.utils.GridDecoration;

import java.util.ArrayList;
import java.util.List;

public class NobleRewardsDialog extends BaseDialogFragmentV2 {

    /**
     * Only parseArguments assigns this in this class. initView takes its size as the span count,
     * so it must hold at least one item, because a grid needs a span count of one or more.
     */
    public ArrayList<NobleOpenRewardApiBean> rewards;

    @Override
    public int getLayoutId() {
        return R.layout.common_noble_reward_dialog;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CommonFromBottomDialogStyle;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        rewards = bundle.getParcelableArrayList("list");
    }

    @Override
    public int getWidth() {
        // Leaves 20dp of horizontal space in total, converted to pixels; e.g. a 1080px screen at
        // density 3 gives 1080 - 60 = 1020.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f);
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        RecyclerView rvRewards = (RecyclerView) rootView.findViewById(R.id.rv);
        // at most four columns
        final int spanCount = Math.min(rewards.size(), 4);
        rvRewards.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Uses the same span count as the layout manager, so the 24dp spacing lines up with the
        // columns.
        rvRewards.addItemDecoration(new GridDecoration(spanCount, SizeUtils.dp2px(24f), true));
        rvRewards.setAdapter(new NobleRewardsAdapter(rewards));
    }

    public static class NobleRewardsAdapter extends BaseQuickAdapter<NobleOpenRewardApiBean, BaseViewHolder> {


        public NobleRewardsAdapter(@Nullable List<NobleOpenRewardApiBean> data) {
            super(R.layout.common_noble_reward_item, data);
        }

        @Override
        public void convert(BaseViewHolder helper, NobleOpenRewardApiBean item) {
            GlideApp.with(getContext()).load(item.getAwardImage()).into((ImageView) helper.getView(R.id.iv));
            // Joins the name and the remark directly, with no separator between them.
            helper.setText(R.id.tv, item.getAwardName() + item.getRemark());
        }
    }

    public static final String TAG = NobleRewardsDialog.class.getSimpleName();

    public static NobleRewardsDialog newInstance(List<NobleOpenRewardApiBean> rewards) {
        final NobleRewardsDialog dialog = new NobleRewardsDialog();
        Bundle bundle = new Bundle();
        // An ArrayList is stored as the same instance; any other List is copied into a new
        // ArrayList, because the bundle method accepts only ArrayList.
        bundle.putParcelableArrayList("list", rewards instanceof ArrayList ? (ArrayList) rewards : new ArrayList<>(rewards));
        dialog.setArguments(bundle);
        return dialog;
    }
}
