/*
 * Shows a paged list of a user's followings or fans, with follow and unfollow buttons on each row.
 * Arguments and both presenters are set up before the view exists; onInitView then builds the
 * empty view, the adapter and the listeners, checks the network and requests page 0. Refresh and
 * load-more share requestList, and onGetAttentionOrFansSuccess tells them apart only by whether
 * the load-more module is loading, so the two are kept from running together. A per-row operating
 * flag blocks repeated taps until the relation callback clears it, and relation-change events
 * reload only the fans list.
 */
package com.yz.live.usercp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.AttentionAndFansResponseBean;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.event.RelationChangeEvent;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.RefreshFinishUtils;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.usercp.R;
import com.yz.live.usercp.R2;
import com.yz.live.usercp.contract.UserContract;
import com.yz.live.usercp.presenter.AttentionAndFansPresenterImpl;
import com.yz.live.usercp.ui.activity.OthersCenterActivity;
import com.yz.live.usercp.ui.adapter.OthersCenterAttentionListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心 关注列表 Fragment 类
 *
 */
public class OthersCenterAttentionAndFansFragment extends BaseFragment implements UserContract.AttentionAndFansView, CommonContract.RelationView {

    @BindView(R2.id.rv_fans)
    public RecyclerView rvFans;
    @BindView(R2.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public OthersCenterAttentionListAdapter adapter;
    public AttentionAndFansPresenterImpl attentionPresenter;
    public RelationPresenterImpl relationPresenter;
    /**
     * 0 selects the attention empty layout and image; 1 makes relation-change events reload the
     * list.
     */
    public int type;
    /**
     * Passed unchanged to the presenter to choose which list to fetch.
     */
    public String apiType;
    public long uid;
    /**
     * 0 sends taps on live users through CheckJumpUtils; the value is also passed on as the "type"
     * extra of OthersCenterActivity.
     */
    public int identity;
    /**
     * page rises after every successful response and returns to 0 on reset; pageSize is also the
     * threshold that decides whether more pages may exist.
     */
    public long page = 0, pageSize = 20;//注意 页码从 0开始
    public View emptyView;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.user_fragment_others_center_attention_and_fans;
    }

    /**
     * Keys must match the ones read back in initBeforeCreateView.
     */
    public static OthersCenterAttentionAndFansFragment newInstance(int type, String apiType, long uid, int identity) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("apiType", apiType);
        args.putLong("uid", uid);
        args.putInt("identity", identity);
        OthersCenterAttentionAndFansFragment fragment = new OthersCenterAttentionAndFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBeforeCreateView() {
        super.initBeforeCreateView();
        Bundle arguments = getArguments();
        type = arguments.getInt("type");
        apiType = arguments.getString("apiType");
        uid = arguments.getLong("uid");
        identity = arguments.getInt("identity");
        initPresenters();
    }

    private void initPresenters() {
        attentionPresenter = new AttentionAndFansPresenterImpl();
        attentionPresenter.attachView(this);
        //关注相关操作
        relationPresenter = new RelationPresenterImpl();
        relationPresenter.attachView(this);
    }
    @Override
    public void onInitView() {
        //初始化页面
        emptyView = LayoutInflater.from(getContext())
                .inflate(type ==0? R.layout.user_attention_empty_layout: R.layout.user_fans_empty_layout, (ViewGroup) refreshLayout.getParent(), false);
        // The empty view takes layout params from the refresh layout's parent but is not attached;
        // the adapter shows it later.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvFans.setLayoutManager(layoutManager);
        adapter = new OthersCenterAttentionListAdapter(type);
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        // Automatic load-more stays off until a first page comes back full.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        if (type==0) {
            ImageView iv = emptyView.findViewById(R.id.iv_empty_guanzhu);
            // findViewById returns null if the inflated layout lacks this id, so the image is only
            // set when present.
            if (iv!=null) {
                iv.setImageResource(LanguageUtil.isChinese() ? R.drawable.info_ic_attention_empty : R.drawable.info_ic_attention_empty_en);
            }
        } else {
            ImageView iv = emptyView.findViewById(R.id.iv_fans_empty);
            if (iv!=null) {
                iv.setImageResource(LanguageUtil.isChinese() ? R.mipmap.info_fans_empty : R.mipmap.info_fans_empty_en);
            }
        }

        //初始化事件
        setupListeners();

        //设置 adapter
        rvFans.setAdapter(adapter);
        //检查网络并加载
        checkNetworkAndLoad();
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * 接收到关注关系变化,刷新
     */
    @Subscribe
    public void onReceiveRelationChangeEvent(RelationChangeEvent event) {
        /**
         * 一：关注列表的数据变化，不用刷新，自己有标记
         * 二：粉丝列表需要更新数据
         */
        if (type ==1) {
            // Only the fans list reloads from page 0; the attention list keeps its rows as they
            // are.
            checkNetworkAndLoad();
        }
    }

    /**
     * 检查网络并加载
     */
    @SuppressLint("MissingPermission")
    private void checkNetworkAndLoad() {
        // Connected: show the list, hide the no-network layout and reset to page 0. Offline: hide
        // the refresh layout and show the no-network layout.
        if (NetworkUtils.isConnected()) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            //加载第一页数据
            requestList(true);
        } else {
            //无网络 也没有数据 显示无网络布局 但是 刷新布局 不显示
            refreshLayout.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        // Retrying from the base layout rechecks the network before requesting.
        checkNetworkAndLoad();
    }
    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContent();
        // autoRefresh fires the OnRefreshListener below, which reloads through reloadData.
        refreshLayout.autoRefresh();
    }

    /**
     * 刷新数据
     */
    public static void reloadData(OthersCenterAttentionAndFansFragment o) {
        o.checkNetworkAndLoad();
    }

    private void releasePresenters() {
        //释放 presenter
        PresenterUtils.detach(attentionPresenter, relationPresenter);
    }

    @Override
    public void onDestroyView() {
        //清除 播放器
        if(adapter!=null){
            adapter.clearVideoCache();
        }
        super.onDestroyView();
        releasePresenters();
    }

    private void setupListeners() {
        //上拉加载更多数据
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The callback can fire after the fragment has left its activity; skipping then avoids
            // touching views.
            if (getActivity() == null) {
                return;
            }
            //检测刷新布局是否处于刷新状态,刷新状态下就不要加载更多
            if (refreshLayout.getState().isOpening) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                requestList(false);
            }
        });

        //下拉刷新通知
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pending load-more would take the refresh reply for its page.
                if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
                    // Ends the pull-down as failed and skips the request, leaving the pending
                    // load-more to finish.
                    RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
                    return;
                }
                reloadData(OthersCenterAttentionAndFansFragment.this);
            }
        });

        //item 子view 点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Index taken from the fragment's adapter field, since the listener parameter
                // shadows it.
                AttentionAndFansBean bean = OthersCenterAttentionAndFansFragment.this.adapter.getData().get(position);
                //查询关注，取消关注
                if (id ==R.id.iv_has_attention) {
                    //取消关注 按钮
                    if (!bean.isOperating()) {
                        //设置不可操作
                        bean.setOperating(true);//查询操作结束之后，设置为可操作
                        // The last argument is 0 for the unfollow button and 1 for the follow
                        // button below.
                        RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), bean.getUserId(), 0);
                        // The position travels with the request so the callback can find and
                        // update the same row.
                        relationPresenter.doRelationOperation(requestBean, position);
                        LogUtils.e("ccc0719", "取消关注");
                    }
                } else if (id ==R.id.tv_no_attention) {
                    //关注 按钮
                    if (!bean.isOperating()) {
                        //设置不可操作
                        bean.setOperating(true);//查询操作结束之后，设置为可操作
                        RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), bean.getUserId(), 1);
                        relationPresenter.doRelationOperation(requestBean, position);
                        LogUtils.e("ccc0719", "关注");
                    }
                }
            }
        });
        //点击查看他人的中心
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping one's own row does nothing.
            if (OthersCenterAttentionAndFansFragment.this.adapter.getData().get(position).getUserId() == YzUserManager.getUid()) {
                //判断是不是自己，自己就不做处理了
                return;
            }
            // A live user with identity 0 goes through CheckJumpUtils; any other case opens
            // OthersCenterActivity with the row's user id and identity.
            if (OthersCenterAttentionAndFansFragment.this.adapter.getData().get(position).isLiveStatus() && identity ==0) {
                //开播状态的主播点击时需要判断一下是否可以跳转直播间
                CheckJumpUtils.checkJump2(OthersCenterAttentionAndFansFragment.this.adapter.getData().get(position).getUserId());
            } else {
                Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
                intent.putExtra("uid", OthersCenterAttentionAndFansFragment.this.adapter.getData().get(position).getUserId());
                intent.putExtra("type", identity);
                startActivity(intent);
            }
        });
    }

    /**
     * With pageSize 20: a reset requests page 0, 20 rows replace the list, auto load-more turns on
     * and page becomes 1; the next load-more requests page 1, 5 rows are appended, loadMoreEnd is
     * called and page becomes 2.
     */
    private void requestList(boolean reset) {
        if (reset) {
            page = 0;
        }
        Map<String, Long> params = new HashMap<>();
        params.put("myId", YzUserManager.getUid());
        params.put("userId", uid);
        params.put("page", page);
        params.put("size", pageSize);
        attentionPresenter.getAttentionOrFansList(apiType, params);
    }

    @Override
    public void onGetAttentionOrFansSuccess(AttentionAndFansResponseBean s) {
        //隐藏加载失败 或者 无网络 布局，显示刷新布局
        showContent();
        // A null response or a null data list counts as zero rows.
        List<AttentionAndFansBean> contents = s == null ? null : s.getDatas();
        int size = contents == null ? 0 : contents.size();
        // Not loading more means this reply answers a first load or a refresh.
        if (!adapter.getLoadMoreModule().isLoading()) {
            //完成下拉动作
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, true);

            if (size > 0) {
                adapter.setNewInstance(contents);
                adapter.notifyDataSetChanged();
            } else {
                //接口没有返回数据，展示空布局
                adapter.setNewInstance(null);
                adapter.setEmptyView(emptyView);
            }
            //首次加载或者下拉刷新成功
            adapter.getLoadMoreModule().setAutoLoadMore(size >= pageSize);
        } else {
            if (size > 0) {
                adapter.addData(contents);
            }
            // A short page ends paging; a page of exactly 20 keeps it open, and a following page
            // of 0 rows then ends it.
            if (size < pageSize) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // Incremented even for an empty reply.
        page++;//更新页码
    }

    @Override
    public void onGetAttentionOrFansFailure() {
        //失败 首先判断是不是加载更多失败
        if (!adapter.getLoadMoreModule().isLoading()) {
            //刷新，加载 失败
            RefreshFinishUtils.finishRefreshSafely(refreshLayout, false);
            // A failed first load or refresh swaps the list for the base load-fail layout; a
            // failed load-more only marks the footer as failed.
            refreshLayout.setVisibility(View.GONE);
            llLoadFail.setVisibility(View.VISIBLE);
        } else {
            //加载更多失败
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * 展示内容
     */
    private void showContent() {
        // Skips view changes once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        if (refreshLayout.getVisibility() != View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    //被关注，取消关注 回调

    @Override
    public void onQueryRelationOperationSuccess(RelationResponseBean responseBean, long desUid) {
        // Both query callbacks only defer to the interface's default behaviour.
        CommonContract.RelationView.super.onQueryRelationOperationSuccess(responseBean, desUid);
    }

    @Override
    public void onQueryRelationOperationFailure() {
        CommonContract.RelationView.super.onQueryRelationOperationFailure();
    }


    /**
     * Relation 0 or 2 shows the follow toast, -1 or 1 the unfollow toast, and any other value
     * shows no toast.
     */
    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean responseBean, int position,long desUid) {
        //成功后的回调处理
        if (responseBean.getRelation() ==0 || responseBean.getRelation() ==2) {
            ToastUtils.toastRes(R.string.common_attention_success);
        } else if (responseBean.getRelation() == -1 || responseBean.getRelation() == 1) {
            ToastUtils.toastRes(R.string.common_cancel_attention_success);
        }
        List<AttentionAndFansBean> dataBeans = adapter.getData();
        //校验下 position
        if (position >= 0 && position < dataBeans.size()) {
            AttentionAndFansBean bean = dataBeans.get(position);
            // The row is checked against desUid because the list may have reloaded since the tap;
            // the operating flag is cleared either way.
            if (desUid ==bean.getUserId()) {
                bean.setRelationWithMe(responseBean.getRelation());
                adapter.notifyItemChanged(position);
            }
            //设置为可操作
            bean.setOperating(false);
        }
    }


    @Override
    public void onDoRelationOperationFailure(int position) {
        //失败的回调处理
        List<AttentionAndFansBean> dataBeans = adapter.getData();
        //校验下 position
        if (position >= 0 && position < dataBeans.size()) {
            // The row becomes tappable again; its relation stays as it was.
            dataBeans.get(position).setOperating(false);  //false  可操作
        }
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        // Both overrides return true, so the base fragment's no-network and load-fail layouts are
        // used by checkNetworkAndLoad and onGetAttentionOrFansFailure.
        return true;
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }
}
