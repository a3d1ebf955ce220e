/*
 * Shows the user's level page: a three-column grid of level entries under a header. The header
 * carries the avatar, the current level and experience progress and, when there are treasure
 * levels, a horizontal row of treasure boxes with a progress bar that scrolls with them.
 * onInitView asks the presenter for the combined level data, and its success callback builds the
 * grid and the header. Tapping a box whose status is 1 asks the presenter to claim it; on success,
 * the box dialog's listener shows the rewards and marks that box as claimed.
 */
package com.yz.live.usercp.ui.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.ReceiveTreasureResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.ui.activity.WebViewActivity;
import com.yz.live.basicres.ui.adapter.TreasureAdapter;
import com.yz.live.basicres.utils.ExpCalculateUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.OpenBoxDialogFragment;
import com.yz.live.basicres.widget.ProgressView;
import com.yz.live.basicres.widget.ReceiveAwardDialogFragment;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.bean.MyLevelZipBean;
import com.yz.live.usercp.bean.UserLevelInfoResultBean;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.MyLevelPresenterImpl;
import com.yz.live.usercp.ui.adapter.MyLevelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WealthLevelFragment extends BaseFragment implements UserContract.MyLevelView {

    /**
     * Set only when the header has treasure levels; both the box click handler and
     * resetReceiveStatus read it.
     */
    public TreasureAdapter treasureAdapter;
    public MyLevelPresenterImpl presenter;
    /**
     * Running horizontal offset of the box row in pixels, used to move the progress bar in step
     * with the row.
     */
    public int scrollOffsetX;
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_wealth_level;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears the view down.
        PresenterUtils.detach(presenter);
        super.onDestroyView();
    }

    @Override
    public void onGetMyLevelDataSuccess(MyLevelZipBean bean) {
        bindLevelData(bean);
    }

    @Override
    public void onInitView() {
        presenter = new MyLevelPresenterImpl();
        presenter.attachView(this);
        // The success answer arrives in onGetMyLevelDataSuccess.
        presenter.getMyLevelData(YzUserManager.getUid());
    }

    @Override
    public void onReceiveTreasureSuccess(List<ReceiveTreasureResponseBean.RewardsBean> treasureRewards, int position) {

        // With nothing to show there is no dialog, and the box keeps its status, so it can be
        // tapped again.
        if (treasureRewards == null || treasureRewards.isEmpty()) {
            return;
        }

        ArrayList<ReceiveAwardDialogFragment.AwardBean> awards = new ArrayList<>();
        for (final ReceiveTreasureResponseBean.RewardsBean treasureReward : treasureRewards) {
            // Each reward becomes an image with a count label; for example, a count of 5 shows as
            // X5.
            awards.add(new ReceiveAwardDialogFragment.AwardBean(treasureReward.getRewardImage(), "X" + treasureReward.getRewardNum()));
        }

        // Both the reward dialog and the status reset wait for the box dialog's listener to fire.
        OpenBoxDialogFragment.getOrCreate(getChildFragmentManager())
                .setListener(() -> {
                    ReceiveAwardDialogFragment.newInstance(awards, -1).show3(getChildFragmentManager());
                    resetReceiveStatus(position);
                });
    }

    /**
     * 领取后更新箱子的领取状态
     *
     * @param position 位置
     */
    private void resetReceiveStatus(final int position) {
        // position is the data index that the click handler passed to receiveTreasure. Setting
        // status 0 marks the box as claimed, and the handler claims only boxes with status 1, so
        // this box cannot be claimed again from the row.
        TreasureListResponseBean.TreasuresBean.LevelListBean item = treasureAdapter.getData().get(position);
        item.setReceiveStatus(0);
        treasureAdapter.notifyItemChanged(position);
    }

    private void bindLevelData(MyLevelZipBean bean) {
        // Each call installs a fresh layout manager and adapter, so new data replaces the whole
        // grid; there are three entries per row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        MyLevelAdapter adapter = new MyLevelAdapter(bean.getList());
        mRecyclerView.setAdapter(adapter);
        // The header is added only when the adapter has none yet.
        if (adapter.getHeaderLayoutCount() == 0) {
            //没有头布局，添加头布局
            View headerView = buildHeaderView(bean.getUserLevelInfoResultBean(), bean.getTreasuresBean());
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * Builds the list header from the level info and the treasure data. Either may be null: a null
     * treasure part collapses the box section, and null level info leaves the level texts and
     * progress unfilled.
     */
    private View buildHeaderView(UserLevelInfoResultBean infoResultBean, final TreasureListResponseBean.TreasuresBean treasuresBean) {
        View headerView = LayoutInflater.from(requireContext()).inflate(R.layout.user_my_level_head, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView avatarIv = headerView.findViewById(R.id.iv_avatar);
        View detailTv = headerView.findViewById(R.id.tv_detail);
        // The detail link opens the level rules page in the in-app web view.
        detailTv.setOnClickListener(v -> WebViewActivity.start(requireContext(), getString(R.string.user_level_detail), AppConstants.LEVEL_PAGE_URL));
        UserInfo userInfo = YzUserManager.getUserInfo();
        GlideApp.with(this).load(userInfo.getHeaderImageOriginal())
                .placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header).into(avatarIv);
        ImageView bgIv = headerView.findViewById(R.id.iv_bg);
        View include = headerView.findViewById(R.id.include);
        // A null treasuresBean is mapped to null so that ObjectUtils reports it as empty; an empty
        // or null level list selects the small background and hides the treasure section.
        if (ObjectUtils.isNotEmpty(treasuresBean == null ? null : treasuresBean.getLevelList())) {
            bgIv.setImageResource(R.drawable.user_my_lv_bg);
            include.setVisibility(View.VISIBLE);
            ProgressBar progressBar = headerView.findViewById(R.id.progress_bar);
            RecyclerView recyclerView = headerView.findViewById(R.id.recycler_view);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dx is positive when the row scrolls toward its end, so the offset goes
                    // negative and the bar shifts left with the boxes; for example, scrolling 30
                    // px moves it to -30.
                    scrollOffsetX -= dx;
                    progressBar.setTranslationX(scrollOffsetX);
                }
            });
            progressBar.setProgress(treasuresBean.getUserLevel());
            FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(requireContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            treasureAdapter = new TreasureAdapter(treasuresBean.getLevelList());
            treasureAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_box) {
                        TreasureListResponseBean.TreasuresBean.LevelListBean levelListBean = treasureAdapter.getData().get(position);
                        // Only boxes with status 1 are claimed. The level is sent as a string, and
                        // position comes back with the success callback for resetReceiveStatus.
                        if (levelListBean.getReceiveStatus() == 1) {
                            int level = levelListBean.getLevel();
                            presenter.receiveTreasure(String.valueOf(level), position);
                        }
                    }
                }
            });

            recyclerView.setAdapter(treasureAdapter);

        } else {
            bgIv.setImageResource(R.drawable.user_my_lv_bg_sm);
            include.setVisibility(View.GONE);
        }

        if (infoResultBean != null) {
            TextView tvUserLv = headerView.findViewById(R.id.tv_user_lv);
            ProgressView progressView = headerView.findViewById(R.id.progress_view);
            TextView expTv = headerView.findViewById(R.id.tv_experience);
            TextView distanceTv = headerView.findViewById(R.id.tv_distance_upgrade);
            tvUserLv.setText(String.format(getString(R.string.task_user_level), infoResultBean.getCurrentLevel()));
            // expGap is the experience span of the current level, and progress is the part of it
            // already done. For example, a gap of 1000 with 350 still needed shows 650 of 1000.
            long expGap = ExpCalculateUtils.getExpGap(infoResultBean.getCurrentLevel());
            long expToUpgrade = infoResultBean.getExpToUpdate();

            String text = String.format(getString(R.string.user_distance_upgrade), expToUpgrade);
            SpannableString spannableString = new SpannableString(text);
            // This colours the trailing digits, so it relies on the format string ending with the
            // number; for 350, the last three characters turn dark grey.
            int colorStart = text.length() - String.valueOf(expToUpgrade).length();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),
                    colorStart, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            distanceTv.setText(spannableString);
            progressView.setMaxProgress(expGap);
            progressView.setProgress(expGap - expToUpgrade);
            // Posted so the padding is read after the progress view has been laid out; both labels
            // then line up with the bar's edges.
            progressView.post(() -> {
                int padding = progressView.getEdgePadding();
                expTv.setPadding(padding, 0, 0, 0);
                distanceTv.setPadding(0, 0, padding, 0);
            });
        }
        return headerView;
    }
}
