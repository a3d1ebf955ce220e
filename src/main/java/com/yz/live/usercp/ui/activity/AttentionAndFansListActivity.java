/*
 * Shows a paged list of either the users the current user follows or the current user's fans,
 * chosen by the "type" intent extra, and lets each row be followed or unfollowed. Loads start in
 * checkNetworkAndLoad, which swaps the refresh layout and the no-network layout, then requestList
 * asks AttentionAndFansPresenterImpl for one page. The reply arrives in
 * onGetAttentionOrFansSuccess or onGetAttentionOrFansFailure, which use the adapter's load-more
 * state to tell a first-page reload from an appended page. Follow toggles go through
 * RelationPresenterImpl and come back by row position, with each row's operating flag blocking
 * repeat taps until the reply. The page counter is shared between requests and replies: it is
 * reset before a reload and advanced after each successful reply.
 */
package com.yz.live.usercp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AttentionAndFansResponseBean;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.event.OtherCenterFinishEvent;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.AttentionAndFansPresenterImpl;
import com.yz.live.usercp.ui.adapter.AttentionListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 关注和粉丝列表页面
 */
public class AttentionAndFansListActivity extends BaseActivity implements UserContract.AttentionAndFansView, CommonContract.RelationView {

    /**
     * Used by initImmersionBar as the status-bar placeholder view.
     */
    @BindView(3690)
    public View viewStatus;
    @BindView(3239)
    public RecyclerView rvAttention;
    @BindView(3180)
    public SmartRefreshLayout refreshLayout;

    /**
     * 列表类型 0关注 1粉丝
     */
    public int listType;
    /**
     * Indexed by listType: index 0 is the follows request and index 1 the fans request, so a type
     * extra other than 0 or 1 makes initVariables throw ArrayIndexOutOfBoundsException.
     */
    public String[] listTypes = new String[]{"members-follows-list", "members-fans-list"};
    /**
     * 查询的列表类型
     */
    public String requestType;

    /**
     * Both presenters are created and attached in initPresenters and detached in onDestroy after
     * the base teardown.
     */
    public AttentionAndFansPresenterImpl presenter;
    public RelationPresenterImpl relationPresenter;
    public AttentionListAdapter adapter;

    /**
     * Zero-based index of the next page to ask for. requestList(true) sets it to 0 and every
     * successful reply adds 1, so after the first page arrives a load-more asks for page 1.
     */
    public long page = 0L;
    /**
     * A reply with fewer rows than this counts as the last page, both for enabling auto load-more
     * and for ending it.
     */
    public long pageSize = 20L;

    /**
     * 空view
     */
    public View emptyView;

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    /**
     * Returns true so the EventBus subscriber onReceiveOtherCenterFinishEvent can receive events.
     */
    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void doRequestData() {
        // The base work runs first, then the first page is requested through the network check.
        super.doRequestData();
        checkNetworkAndLoad();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_activity_attention_and_fans_list;
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
    }

    @Override
    public String getToolbarTitleText() {
        String title;
        // Only 0 gives the follows title; any other listType gets the fans title.
        if (listType == 0) {
            title = getResources().getString(R.string.my_guanzhu);
        } else {
            title = getResources().getString(R.string.my_fans);
        }
        return title;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatus).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pending load-more would take the refresh reply for its page.
                if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
                    RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
                    return;
                }
                checkNetworkAndLoad();
            }
        });
    }

    @Override
    public void initVariables() {
        // A missing extra defaults to 0, so the follows list is shown.
        listType = getIntent().getIntExtra("type", 0);
        requestType = listTypes[listType];
        initPresenters();
    }

    @Override
    public void initViews() {
        //初始化空布局
        emptyView = LayoutInflater.from(this).inflate(listType == 0 ? R.layout.user_attention_empty_layout : R.layout.user_fans_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAttention.setLayoutManager(layoutManager);
        adapter = new AttentionListAdapter(listType);
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        // Auto load-more starts off and is switched on only after a full first page arrives.
        adapter.getLoadMoreModule().setAutoLoadMore(false);

        ImageView ivFansEmpty = emptyView.findViewById(R.id.iv_fans_empty);
        ImageView ivGuanzhuEmpty = emptyView.findViewById(R.id.iv_empty_guanzhu);
        // Each empty-state image is set only if the inflated layout contains it, and the device
        // language picks the Chinese or English artwork.
        if (ivFansEmpty != null) {
            ivFansEmpty.setImageResource(LanguageUtil.isChinese() ? R.mipmap.info_fans_empty : R.mipmap.info_fans_empty_en);
        }

        if (ivGuanzhuEmpty != null) {
            ivGuanzhuEmpty.setImageResource(LanguageUtil.isChinese() ? R.drawable.info_ic_attention_empty : R.drawable.info_ic_attention_empty_en);
        }

        // Listeners are attached before the adapter is set on the list.
        setListeners();
        rvAttention.setAdapter(adapter);
    }

    private void setListeners() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (isFinishing()) {
                return;
            }
            // While a pull-to-refresh is open, the load-more is completed without a request, so
            // the footer resets and the refresh reply is not appended as a next page.
            if (!refreshLayout.getState().isOpening) {
                requestList(false);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        });

        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            //取消关注或关注
            int viewId = view.getId();
            // The third request argument is 0 from the followed icon and 1 from the follow button.
            // The operating flag is set before sending and is cleared by
            // onDoRelationOperationSuccess or onDoRelationOperationFailure at the same position.
            AttentionAndFansBean bean = (AttentionAndFansBean) adapter1.getData().get(position);
            if (viewId == R.id.iv_has_attention) {
                if (!bean.isOperating()) {
                    bean.setOperating(true);
                    RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), bean.getUserId(), 0);
                    relationPresenter.doRelationOperation(requestBean, position);
                    LogUtils.e("ccc0719", "取消关注");
                }
            } else if (viewId == R.id.tv_no_attention) {
                if (!bean.isOperating()) {
                    bean.setOperating(true);
                    RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), bean.getUserId(), 1);
                    relationPresenter.doRelationOperation(requestBean, position);
                    LogUtils.e("ccc0719", "关注");
                }
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AttentionAndFansBean bean = (AttentionAndFansBean) adapter1.getData().get(position);
            // A user who is live is routed through CheckJumpUtils.checkJump2 with their id.
            // Everyone else opens OthersCenterActivity with the id in the "uid" extra.
            if (bean.isLiveStatus()) {
                CheckJumpUtils.checkJump2(bean.getUserId().longValue());
            } else {
                Intent intent = new Intent(AttentionAndFansListActivity.this, OthersCenterActivity.class);
                intent.putExtra("uid", bean.getUserId());
                startActivity(intent);
                LogUtils.e("ccc0719", "position = " + position, "nickname = " + adapter.getItem(position).getNickName());
            }
        });
    }

    /**
     * 重新加载
     */
    public static void reloadData(AttentionAndFansListActivity activity) {
        // Lets code that holds the activity start a reload from page 0, with the network check.
        activity.checkNetworkAndLoad();
    }


    /**
     * 启动页面
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, AttentionAndFansListActivity.class);
        // Pass 0 for the follows list or 1 for the fans list, the only two indexes listTypes has.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 初始化presenter
     */
    private void initPresenters() {
        presenter = new AttentionAndFansPresenterImpl();
        presenter.attachView(this);

        relationPresenter = new RelationPresenterImpl();
        relationPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // The null check covers a destroy that comes before initViews has created the adapter.
            adapter.clearVideoCache();
        }
        super.onDestroy();
        detachPresenters();
    }

    private void detachPresenters() {
        PresenterUtils.detach(presenter, relationPresenter);
    }

    @SuppressLint("MissingPermission")
    private void checkNetworkAndLoad() {
        // Shared by doRequestData, pull-to-refresh, refreshClick and reloadData. Each of them
        // reloads from page 0 only when connected and otherwise shows the no-network layout.
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            //请求数据
            requestList(true);
        } else {
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示页面刷新布局
     */
    private void showRefreshLayout() {
        // Nothing is changed once the activity is finishing, and visibility is set only when it
        // differs from the target.
        if (isFinishing()) {
            return;
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    /**
     * 加载页面
     *
     * @param reset true表示从第一页重新请求，false表示请求下一页
     */
    private void requestList(boolean reset) {
        if (reset) {
            // Without a reset the stored page is sent as is, because success has already advanced
            // it. For example, after two replies page is 2 and the request carries page=2 and
            // size=20.
            page = 0L;
        }
        Map<String, Long> params = new HashMap<>();
        params.put("myId", YzUserManager.getUid());
        params.put("page", page);
        params.put("size", pageSize);
        presenter.getAttentionOrFansList(requestType, params);
    }

    @Override
    public void onGetAttentionOrFansSuccess(AttentionAndFansResponseBean responseBean) {
        showRefreshLayout();
        // A null response or null data list is treated as zero rows.
        List<AttentionAndFansBean> datas = responseBean == null ? null : responseBean.getDatas();
        int sizes = datas == null ? 0 : datas.size();
        // No load-more in progress means this reply is for a reload, so the list is replaced
        // rather than appended.
        if (!adapter.getLoadMoreModule().isLoading()) {
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);
            if (sizes > 0) {
                adapter.setNewInstance(datas);
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page clears earlier rows and shows the empty layout.
                adapter.setNewInstance(null);
                adapter.setEmptyView(emptyView);
            }
            // Auto load-more is on only for a full page: 20 rows turns it on, while 7 or 0 rows
            // leave it off.
            adapter.getLoadMoreModule().setAutoLoadMore(sizes >= pageSize);
        } else {
            if (sizes > 0) {
                adapter.addData(datas);
            }
            // On an appended page, fewer than 20 rows marks the end, so the footer stops offering
            // more. Exactly 20 rows allows another load-more.
            if (sizes < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // Both branches advance the page. For example, after a reset to 0 the first reply makes it
        // 1, and the next load-more requests page 1 and moves it to 2.
        page += 1;
    }

    @Override
    public void onGetAttentionOrFansFailure() {
        // A failed reload hides the list and shows the load-fail layout. A failed load-more only
        // marks the footer failed, and because page is not advanced, a retry asks for the same
        // page.
        if (!adapter.getLoadMoreModule().isLoading()) {
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
            refreshLayout.setVisibility(View.GONE);
            llLoadFail.setVisibility(View.VISIBLE);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        // Reloads from page 0 through the network check after the base handling.
        checkNetworkAndLoad();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        //这里要先展示刷新布局
        showRefreshLayout();
        // autoRefresh triggers the OnRefreshListener set in initListeners, which performs the
        // actual reload.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onQueryRelationOperationSuccess(RelationResponseBean bean, long relationId) {
        CommonContract.RelationView.super.onQueryRelationOperationSuccess(bean, relationId);
    }

    @Override
    public void onQueryRelationOperationFailure() {
        CommonContract.RelationView.super.onQueryRelationOperationFailure();
    }

    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean bean, int position, long relationId) {
        // Relation codes 0 and 2 show the follow-success toast, and codes -1 and 1 show the
        // unfollow-success toast.
        if (bean.getRelation() == 0 || bean.getRelation() == 2) {
            ToastUtils.toastRes(R.string.common_attention_success);
        } else if (bean.getRelation() == -1 || bean.getRelation() == 1) {
            ToastUtils.toastRes(R.string.common_cancel_attention_success);
        }
        List<AttentionAndFansBean> data = adapter.getData();
        // The bounds check covers a list that shrank since the tap. The row takes the new relation
        // only if its user id still equals relationId, so a reload that moved rows cannot write it
        // onto another user, but the operating flag at that position is cleared either way.
        if (position >= 0 && position < data.size()) {
            AttentionAndFansBean item = data.get(position);
            if (relationId == item.getUserId()) {
                item.setRelationWithMe(bean.getRelation());
                adapter.notifyItemChanged(position);
            }
            item.setOperating(false);
        }
    }

    @Override
    public void onDoRelationOperationFailure(int position) {
        // Clearing the flag lets the row be tapped again. No relation or toast change happens
        // here.
        List<AttentionAndFansBean> data = adapter.getData();
        if (position >= 0 && position < data.size()) {
            data.get(position).setOperating(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOtherCenterFinishEvent(OtherCenterFinishEvent event) {
        // Another user's page closing triggers a pull-to-refresh reload. The null check covers an
        // event that arrives before the views are bound.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
