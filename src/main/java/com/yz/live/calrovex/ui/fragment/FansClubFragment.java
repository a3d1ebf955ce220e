/*
 * Shows a streamer's fans club list together with the viewer's own membership status, inside a
 * GuardianListDialogFragment parent when there is one. onInitView builds the list and calls
 * loadFansClubData. That method checks the network and either asks the presenter for data or shows
 * the no-network layout. The presenter answers through onGetFansClubListDataSuccess or
 * onGetFansClubListDataFailed, which switch between content, an empty list and the failure layout.
 * The refresh and reload hooks go back through the same network check, and the open button posts a
 * ShowFansCardEvent and closes the parent dialog.
 */
package com.yz.live.calrovex.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.FansClubListResponseBean;
import com.yz.live.basicres.event.ShowFansCardEvent;
import com.yz.live.basicres.presenter.FansClubPresenterImpl;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.R2;
import com.yz.live.calrovex.ui.adapter.FansClubAdapter;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝团Fragment.
 *
 */

public class FansClubFragment extends BaseFragment implements CommonContract.FansClubView {
    
    /**
     * Argument key for the streamer id; newInstance writes it and initBeforeCreateView reads it
     * back.
     */
    public static final String EXTRA_ACTOR_ID = "extra_actor_id";
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R2.id.tv_rank)
    public TextView mTvRank;
    @BindView(R2.id.tv_diff)
    public TextView mTvDiff;
    @BindView(R2.id.cl_joined_guardian)
    public ConstraintLayout mClJoinedGuardian;
    @BindView(R2.id.rl_not_joined_guardian)
    public RelativeLayout mRlNotJoinedGuardian;
    @BindView(R2.id.tv_open)
    public TextView mTvOpen;
    @BindView(R2.id.cl_content)
    public ConstraintLayout mClContent;
    @BindView(R2.id.fl_bottom)
    public View mFlBottom;
    
    /**
     * Assigned only in onInitView, so it stays null until the view exists.
     */
    public FansClubAdapter adapter;
    /**
     * Stays null when actorId is empty, and every request is then skipped.
     */
    public FansClubPresenterImpl presenter;
    public String actorId;
    /**
     * Inflated in onInitView and nulled in onDestroyView, so it never outlives its view hierarchy.
     */
    public View emptyView;
    
    /**
     * The elevation stored here is read back only when the open button is clicked, where it is
     * forwarded in ShowFansCardEvent.
     */
    public static FansClubFragment newInstance(String actorId, int elevation) {
        FansClubFragment fragment = new FansClubFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_ACTOR_ID, actorId);
        arguments.putInt("KEY_ELEVATION", elevation);
        fragment.setArguments(arguments);
        return fragment;
    }
    
    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        if (getArguments() != null) {
            actorId = getArguments().getString(EXTRA_ACTOR_ID);
        }
        // The presenter has to be built after actorId is read, because initPresenter depends on
        // it.
        initPresenter();
    }
    
    private void initPresenter() {
        // Without a streamer id no presenter is created, so loadFansClubData sends nothing and
        // neither result callback ever runs.
        if (TextUtils.isEmpty(actorId)) {
            return;
        }
        presenter = new FansClubPresenterImpl();
        presenter.attachView(this);
    }
    
    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }
    
    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }
    
    @Override
    public void loadFailedViewLogic() {
        super.loadFailedViewLogic();
        
        // Content and old rows are both removed, so the failure layout never shows stale ranks
        // from an earlier load.
        hideContent();
        
        clearAdapter();
    }
    
    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_fragment_fans_club;
    }
    
    @Override
    public boolean isLazyLoadEnable() {
        // Lazy loading is off and onInitLazyData is empty, so the first load starts from
        // onInitView instead.
        return false;
    }
    
    @Override
    public void onInitLazyData() {
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emptyView = null;
        PresenterUtils.detach(presenter);
    }
    
    @SuppressLint("MissingPermission")
    private void loadFansClubData() {
        // The network is checked before each request, so offline users get the no-network layout
        // and no request is sent.
        if (NetworkUtils.isConnected()) {
            // 有网络
            llNoNetwork.setVisibility(View.GONE);
            requestFansClubList();
        } else {
            hideContent();
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onInitView() {
        // The recycler's parent is passed only to supply layout params; attachToRoot is false, and
        // the adapter attaches the view later as its empty view.
        emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.live_fans_club_empty_lay_out, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansClubAdapter();
        mRecyclerView.setAdapter(adapter);
        loadFansClubData();
    }
    
    private void requestFansClubList() {
        if (presenter != null) {
            presenter.getFansClubListData(actorId);
        }
    }
    
    @Override
    public void onGetFansClubListDataSuccess(FansClubListResponseBean responseBean) {
        // The content is shown even for an empty list, so the rank section and the empty view stay
        // visible.
        showContent();
        List<FansClubListResponseBean.DatasBean> guardianList = responseBean.getDatas();
        // A null list counts as zero, so the rank section and the parent's count still update and
        // the empty view appears.
        int fansClubSize = guardianList == null ? 0 : guardianList.size();
        updateRankSection(responseBean, fansClubSize);
        if (fansClubSize > 0) {
            adapter.setNewInstance(guardianList);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyList();
        }
    }
    
    private void updateRankSection(FansClubListResponseBean responseBean, int fansClubSize) {
        // Compares the parsed actorId with the logged-in uid, so streamers viewing their own room
        // never see the bottom guardian panel.
        if (FormatUtils.parseLongOrZero(actorId) != YzUserManager.getUid()) {
            // 不是当前用户自己的直播间才显示底部守护信息
            mFlBottom.setVisibility(View.VISIBLE);
            showUserStatus(responseBean);
        }
        // The member count goes to the parent dialog only when that parent is a
        // GuardianListDialogFragment; under any other parent it is dropped.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianListDialogFragment) {
            final GuardianListDialogFragment dialogFragment = (GuardianListDialogFragment) parentFragment;
            dialogFragment.setFansClubCount(fansClubSize);
        }
    }
    
    @Override
    public void onGetFansClubListDataFailed() {
        loadFailedViewLogic();
    }
    
    private void showEmptyList() {
        // Old rows are cleared first so that the adapter has no data and its empty view is
        // displayed.
        clearAdapter();
        adapter.setEmptyView(emptyView);
    }
    
    private void clearAdapter() {
        // Guarded because the adapter is assigned only in onInitView, and the failure path may run
        // while it is still null.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }
    
    private void hideContent() {
        // Visibility is changed only when it differs, so repeated calls do nothing.
        if (mClContent.getVisibility() == View.VISIBLE) {
            mClContent.setVisibility(View.GONE);
        }
    }
    
    private void showContent() {
        if (mClContent.getVisibility() != View.VISIBLE) {
            mClContent.setVisibility(View.VISIBLE);
        }
    }
    
    private void showUserStatus(FansClubListResponseBean responseBean) {
        // Members see their avatar, rank and gap. For example, curRank 3 with intimacy diff 120
        // fills fans_club_rank with 3 and fans_club_diff with 120, while curRank 1 shows
        // fans_club_top_one and no diff.
        if (responseBean.isJoined()) {
            mClJoinedGuardian.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(responseBean.getHeaderImageOriginal())
                    .into(mIvAvatar);
            int curRank = responseBean.getCurRank();
            mTvRank.setText(String.format(Locale.getDefault(), getString(R.string.fans_club_rank), curRank));
            mTvDiff.setText(curRank == 1 ? 
                    getString(R.string.fans_club_top_one) : 
                    String.format(Locale.getDefault(), getString(R.string.fans_club_diff), responseBean.getIntimacyDiffToPre()));
        } else {
            // 直播间贵族身份
            if (NobleUtil.isNobleIdValid(NobleUtil.getCurrentNobleId())) {
                mTvOpen.setText(getResources().getString(R.string.kaitong_bi));
            }
            mRlNotJoinedGuardian.setVisibility(View.VISIBLE);
        }
    }
    
    @OnClick(R2.id.tv_open)
    public void onViewClicked() {
        // The event is posted before the dialog is dismissed. Its first argument is always 0, and
        // the elevation comes from the arguments set in newInstance.
        EventBus.getDefault().post(
                new ShowFansCardEvent(0, getArguments().getInt("KEY_ELEVATION"))
        );
        dismissParentDialog();
    }
    
    private void dismissParentDialog() {
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GuardianListDialogFragment) {
            ((GuardianListDialogFragment) parentFragment).dismissAllowingStateLoss();
        }
    }
    
    @Override
    public void refreshClick() {
        super.refreshClick();
        loadFansClubData();
    }
    
    @Override
    public void reloadLogic() {
        super.reloadLogic();
        loadFansClubData();
    }
}
