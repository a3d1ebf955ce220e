/*
 * Shows the user's level line above a three-column grid of treasure boxes and lets the user claim
 * a box. onInitView builds the adapter and asks TreasurePresenter for the list, which comes back
 * through onGetTreasureListSuccess. Tapping a box with status 1 sends a claim that carries the
 * box's position. onReceiveTreasureSuccess shows the open-box dialog, and once the box opens,
 * shows the award dialog and marks that row claimed. For source 2, the remaining unclaimed count
 * is then posted as a treasure (-1) event.
 */
package com.yz.live.discovercp.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.basicres.event.TaskUnreceivedCountEvent;
import com.yz.live.basicres.widget.OpenBoxDialogFragment;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.discovercp.R;
import com.yz.live.discovercp.R2;
import com.yz.live.discovercp.annotation.TaskSource;
import com.yz.live.discovercp.contract.DiscoverContract;
import com.yz.live.discovercp.presenter.TreasurePresenter;
import com.yz.live.discovercp.ui.adapter.TreasureBoxAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TreasureFragment extends BaseFragment implements DiscoverContract.TreasureView {

    public static final String TAG = "TreasureFragment";

    @BindView(R2.id.tv_title)
    public TextView mTvTitle;

    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    public TreasurePresenter mPresenter;
    public TreasureBoxAdapter mAdapter;

    public int mSource;

    public static TreasureFragment newInstance(@TaskSource int taskSource) {
        TreasureFragment fragment = new TreasureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("source", taskSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.discover_fragment_treasure;
    }

    @Override
    public void onGetTreasureListSuccess(TreasureListResponseBean responseBean) {
        // A null response or missing treasures leaves the screen unchanged.
        TreasureListResponseBean.TreasuresBean bean = responseBean == null ? null : responseBean.getTreasures();
        if (bean == null) {
            return;
        }

        // 升级描述
        String description = String.format(getString(R.string.task_user_upgrade_exp), bean.getUserLevel(), bean.getExpToUpdate());
        mTvTitle.setText(description);

        List<TreasureListResponseBean.TreasuresBean.LevelListBean> levelListBeans = bean.getLevelList();
        // An empty level list keeps the current grid instead of clearing it.
        if (ObjectUtils.isNotEmpty(levelListBeans)) {
            mAdapter.setNewInstance(levelListBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitView() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new NullPointerException("TreasureFragment must setArguments");
        }

        mSource = arguments.getInt("source");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setHasFixedSize(true);
        // The adapter is told whether the source is 2, the same condition that controls count
        // reporting.
        mAdapter = new TreasureBoxAdapter(mSource == 2);
        // Only taps on the box image trigger a claim; taps on other child views in the row are
        // ignored.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_box) {
                claimTreasure(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new TreasurePresenter();
        mPresenter.attachView(this);
        mPresenter.fetchTreasureList();
    }

    /**
     * Only claimable boxes (status 1) send a request. The level is sent as a string, and the
     * position travels with the request so the success callback knows which row to update.
     */
    private void claimTreasure(int pos) {
        TreasureListResponseBean.TreasuresBean.LevelListBean levelListBean = mAdapter.getData().get(pos);
        int status = levelListBean.getReceiveStatus();
        // 如果是可领取就去领取当前的宝箱
        if (status == 1) {
            mPresenter.receiveTreasure(String.valueOf(levelListBean.getLevel()), pos);
        }
    }

    @Override
    public void onReceiveTreasureSuccess(List<ReceiveTreasureResponseBean.RewardsBean> datas, int position) {
        // With no rewards, no dialog is shown and the row stays claimable.
        if (ObjectUtils.isEmpty(datas)) {
            return;
        }

        //转AwardBean
        ArrayList<ReceiveAwardDialogFragment.AwardBean> awardBeans = new ArrayList<>();
        for (ReceiveTreasureResponseBean.RewardsBean data : datas) {
            // Each reward becomes an image plus a count label; for example, a rewardNum of 5 gives
            // "X5".
            awardBeans.add(new ReceiveAwardDialogFragment.AwardBean(data.getRewardImage(), "X" + data.getRewardNum()));
        }

        // The row is marked claimed only when the open-box dialog reports the box open, not as
        // soon as the request succeeds.
        OpenBoxDialogFragment
            .getOrCreate(getChildFragmentManager())
            .setListener(new OpenBoxDialogFragment.OnBoxIsOpenListener() {
                @Override
                public void onBoxIsOpen() {
                    ReceiveAwardDialogFragment.newInstance(awardBeans, -1).show(getChildFragmentManager());
                    markLevelClaimed(position);
                }
            });
    }

    private void markLevelClaimed(int pos) {
        // 把当前的领取宝箱更改为已领取
        mAdapter.getData().get(pos).setReceiveStatus(0);
        mAdapter.notifyItemChanged(pos);
        reportUnreceivedCount();
    }

    /**
     * Recounts the status-1 rows across the whole list instead of decrementing a counter. For
     * example, statuses [1, 1, 0] become [0, 1, 0] after row 0 is claimed, so a count of 1 is
     * posted for type -1, which TaskContainerFragment uses for the treasure tab's dot.
     */
    private void reportUnreceivedCount() {
        // 只有来源为2时上报未领取个数
        if (mSource != 2) {
            return;
        }

        // 宝箱未领取个数
        int count = 0;
        List<TreasureListResponseBean.TreasuresBean.LevelListBean> data = mAdapter.getData();
        for (TreasureListResponseBean.TreasuresBean.LevelListBean bean : data) {
            if (bean.getReceiveStatus() == 1) {
                count++;
            }
        }
        EventBus.getDefault().post(new TaskUnreceivedCountEvent(-1, count));
    }
}
