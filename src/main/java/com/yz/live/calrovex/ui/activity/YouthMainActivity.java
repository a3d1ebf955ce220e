/*
 * Shows the youth-mode home screen: a header with the user's avatar and nickname, and a two-column
 * grid of videos that opens the player when tapped. Requests go through a presenter that
 * getPresenter creates on first use. The presenter answers through the view callbacks, which
 * switch the screen between the list, the empty state, the no-network layout and the failure
 * layout. Pull-to-refresh, the no-network refresh button and the failure reload all lead back to
 * checkNetworkAndLoad. Leaving with the back key takes two presses within three seconds, and the
 * exit link opens the youth description route with the mode flag off.
 */
package com.yz.live.calrovex.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.GlideApp;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.YouthVideoBean;
import com.yz.live.calrovex.contract.LiveApiContract;
import com.yz.live.calrovex.presenter.YouthMainPresenter;
import com.yz.live.calrovex.ui.adapter.YouthMainAdapter;

import java.util.List;

/**
 * Registered under a route path so it can be opened through ARouter without a direct class
 * reference.
 */
@Route(path = "/live/youth_main")
public class YouthMainActivity extends BaseActivity implements LiveApiContract.YouthMainView {
    @BindView(3881)
    public RoundedImageView mIvAvatar;
    @BindView(5121)
    public TextView mTvNickname;
    @BindView(4491)
    public RecyclerView mRecyclerView;
    @BindView(4502)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(4737)
    public View mStatusView;

    /**
     * The adapter is created in initRecyclerView. The presenter is created on first use by
     * getPresenter and released in onDestroy.
     */
    public YouthMainAdapter mAdapter;
    public YouthMainPresenter presenter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    public long mLastBackPressTime;
    /**
     * Inflated on the first empty result and reused for later empty results.
     */
    public View mEmptyView;

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.live_activity_youth_main;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mStatusView)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void initViews() {
        // Every pull goes through the connectivity check before any request is made.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> checkNetworkAndLoad());
        initRecyclerView();
        checkNetworkAndLoad();
        // Unlike the video list, the user-info request does not depend on the connectivity check.
        getPresenter().loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown. It releases the presenter that getPresenter attached to
        // this view.
        PresenterUtils.release(presenter);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        // With null user info, both values stay null. Glide then falls back to the placeholder,
        // and the nickname text is cleared.
        String headerImage = null;
        if (userInfo != null) {
            headerImage = userInfo.getHeaderImageOriginal();
        }
        String nickname = null;
        if (userInfo != null) {
            nickname = userInfo.getNickName();
        }
        GlideApp.with(this)
                .load(headerImage)
                .placeholder(R.mipmap.ic_default_header)
                .into(mIvAvatar);
        mTvNickname.setText(nickname);
    }

    @Override
    public void onGetVideoSuccess(List<YouthVideoBean> list) {
        // The list is made visible before the result is checked, so an empty result still shows
        // the refresh layout, with the empty view inside the list.
        showContent();
        int size = (list == null) ? 0 : list.size();
        // The refresh is finished as successful even when no items came back.
        RefreshFinishUtils.finishRefreshSafely(mRefreshLayout, true);
        if (size > 0) {
            mAdapter.setNewInstance(list);
            mAdapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGetVideoFailed() {
        RefreshFinishUtils.finishRefreshSafely(mRefreshLayout, false);
        // Hides the list and hands over to the failure layout. reloadLogic shows the list again.
        mRefreshLayout.setVisibility(View.GONE);
        loadFailedViewLogic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: if the last toast was at 10,000 ms, a press at 12,000 ms (a gap of 2,000) falls
        // through to the default back handling. A press at 14,000 ms (a gap of 4,000) shows the
        // toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 3 seconds leaves the app
            if ((System.currentTimeMillis() - mLastBackPressTime) > 3000) {
                ToastUtils.showShort(getResources().getString(R.string.back_app));
                mLastBackPressTime = System.currentTimeMillis();
                // Returning true consumes the key, so the activity stays open.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        // Checks connectivity again rather than requesting straight away, so a refresh while
        // offline keeps the no-network layout up.
        checkNetworkAndLoad();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContent();
        // autoRefresh triggers the refresh listener set in initViews, so the reload also goes
        // through checkNetworkAndLoad.
        mRefreshLayout.autoRefresh();
    }

    @OnClick(4974)
    public void onViewClicked() {
        // enable_youth_model false is the same extra that YouthPasswordActivity reads to pick its
        // disable flow.
        ARouter.getInstance().build("/live/youth_description")
                .withBoolean("enable_youth_model", false)
                .navigation(this);
    }

    @SuppressLint("MissingPermission")
    private void checkNetworkAndLoad() {
        // When connected, the list is shown and videos are requested. Otherwise only the
        // no-network layout is shown and no request is made.
        if (NetworkUtils.isConnected()) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            getPresenter().loadVideoList();
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new YouthMainAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data list. Items without a video URL do nothing
            // when tapped.
            YouthVideoBean bean = mAdapter.getData().get(position);
            if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                YouthVideoPlayActivity.start(this,
                        bean.getVideoCover(), bean.getVideoUrl());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private YouthMainPresenter getPresenter() {
        // Created and attached once. Later calls return the same instance.
        if (presenter == null) {
            presenter = new YouthMainPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    private void showContent() {
        // Visibility is only changed when it differs from the wanted state.
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        // Clears old items first, so a list that was full before does not stay on screen beside
        // the empty state.
        if (!mAdapter.getData().isEmpty()) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mEmptyView == null) {
            // Inflated with the refresh layout's parent for layout params but not attached,
            // because the adapter hosts the view.
            mEmptyView = LayoutInflater.from(this)
                    .inflate(R.layout.common_empty_layout, (ViewGroup) mRefreshLayout.getParent(), false);
            TextView tvEmpty = (TextView) mEmptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(R.string.no_video);
        }
        mAdapter.setEmptyView(mEmptyView);
    }
}
