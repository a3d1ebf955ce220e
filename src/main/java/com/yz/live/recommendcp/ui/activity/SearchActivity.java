/*
 * Shows a search screen. It first fills a two-column grid with recommendation data from
 * SearchPresenterImpl, then replaces it with paged results for the trimmed keyword. Search pages,
 * recommendation data and the clear-history result come back through the SearchView callbacks, and
 * follow/unfollow results come back through the RelationView callbacks, keyed by list position.
 * The adapter's data list is the shared state: click and result callbacks index into it by
 * position and cast each item according to its item type. The load-more module's loading flag
 * decides whether a result page replaces the list or is appended to it.
 */
package com.yz.live.recommendcp.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.contract.CommonContract;
import com.yz.live.basicres.entity.RelationRequestBean;
import com.yz.live.basicres.entity.RelationResponseBean;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import com.yz.live.basicres.event.CheckNewestTabEvent;
import com.yz.live.basicres.event.OtherCenterFinishEvent;
import com.yz.live.basicres.presenter.RelationPresenterImpl;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.PresenterUtils;
import com.yz.live.basicres.utils.TextViewTextObservable;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.recommendcp.R;
import com.yz.live.recommendcp.bean.HotspotRoomListBean;
import com.yz.live.recommendcp.bean.SearchBean;
import com.yz.live.recommendcp.contract.RecommendContract;
import com.yz.live.recommendcp.presenter.SearchPresenterImpl;
import com.yz.live.recommendcp.ui.adapter.SearchListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页：猜你喜欢，观看过的直播
 */
public class SearchActivity extends BaseActivity implements RecommendContract.SearchView, CommonContract.RelationView {

    @BindView(R.id.edit_search)
    public EditText editSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;

    /**
     * Attached to this activity in initPresenters and detached in onDestroy, after
     * super.onDestroy, through PresenterUtils.detach.
     */
    public SearchPresenterImpl presenter;
    public RelationPresenterImpl relationPresenter;

    /**
     * Page size sent with every search request and compared against each returned page's size to
     * decide whether more pages may exist.
     */
    public int pageSize = 20;
    public SearchListAdapter listAdapter;

    /**
     * Uid as a string when logged in, otherwise an empty string; it is sent with every search
     * request.
     */
    public String userId;
    public String searchKeyword;
    /**
     * When true, onResume reloads the recommendation data; loadGuessData resets it to false.
     */
    public boolean needRefresh;

    /**
     * 搜索框输入监听
     */
    public Disposable searchDisposable;

    /**
     * 空布局
     */
    public View emptyView;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.recommend_activity_search;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false, 21)
                .init();
    }

    @Override
    public void initVariables() {
        // Presenters are attached before the uid is read, so they exist before initViews triggers
        // the first loadGuessData.
        initPresenters();

        if (YzUserManager.isLoggedIn()) {
            userId = YzUserManager.getUid() + "";
        } else {
            userId = "";
        }
    }

    private void initPresenters() {
        presenter = new SearchPresenterImpl();
        presenter.attachView(this);
        relationPresenter = new RelationPresenterImpl();
        relationPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // Focus is requested on the search box as soon as the views are set up.
        editSearch.requestFocus();
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);

        initSearchInput();
        initRecyclerView();
        loadGuessData();
    }

    private void initSearchInput() {
        // Pressing the keyboard's search action runs the same search as tapping tvSearch;
        // returning true consumes the event.
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByInput();
                return true;
            }
            return false;
        });

        // A zero debounce does not delay the values. skip(1) ignores the first emission, so only
        // later text changes toggle tvSearch. The subscription is kept so onDestroy can dispose
        // it.
        searchDisposable = new TextViewTextObservable(editSearch)
                .debounce(0L, TimeUnit.MILLISECONDS)
                .skip(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // Empty text disables tvSearch and greys it out; any text enables it with the
                    // dark colour.
                    if (TextUtils.isEmpty(charSequence)) {
                        tvSearch.setEnabled(false);
                        tvSearch.setTextColor(getResources().getColor(R.color.common_color_c7c7c7));
                    } else {
                        tvSearch.setEnabled(true);
                        tvSearch.setTextColor(getResources().getColor(R.color.common_color_1e1e1e));
                    }
                });
    }

    private void initRecyclerView() {
        // Two columns; the span lookup below lets some item types fill a whole row.
        rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        listAdapter = new SearchListAdapter();
        // Load-more is started only by the listener below; auto load-more stays off until a full
        // first page arrives.
        listAdapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        listAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The isFinishing guard stops a page request from starting while the activity is
            // closing.
            if (!isFinishing()) {
                loadMoreSearch();
            }
        });

        // Child clicks either follow/unfollow a result item or, for tv_clear, ask to clear the
        // watch history.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_has_attention || viewId == R.id.tv_no_attention) {
                //已关注->点击取消关注，未关注->点击成为关注
                SearchBean.ContentBean bean = (SearchBean.ContentBean) listAdapter.getData().get(position);
                // The operating flag blocks a second request for the same item until
                // onDoRelationOperationSuccess or onDoRelationOperationFailure resets it.
                if (!bean.isOperating()) {
                    bean.setOperating(true);
                    //关联类型 0:取消关注，1:关注
                    int type = viewId == R.id.iv_has_attention ? 0 : 1;
                    // The position is passed along so the result callback can find the same item
                    // again.
                    RelationRequestBean requestBean = new RelationRequestBean(YzUserManager.getUid(), bean.getId(), type);
                    relationPresenter.doRelationOperation(requestBean, position);
                }
            } else if (viewId == R.id.tv_clear) {
                showClearHistoryDialog();
            }
        });

        // Items in this list go to onItemClick. Clicks from a SearchListAdapter.WatchLiveAdapter
        // are handled here by reading that adapter's own data.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter instanceof SearchListAdapter) {
                onItemClick(position);
            } else if (adapter instanceof SearchListAdapter.WatchLiveAdapter) {
                List<WatchLiveHistoryBean> dataList = ((SearchListAdapter.WatchLiveAdapter) adapter).getData();
                WatchLiveHistoryBean bean = dataList.get(position);
                onWatchLiveHistoryClick(bean);
            }
        });

        // Item types 11, 22 and 44 span both columns; every other type takes one of the two cells.
        listAdapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> {
            int itemType = listAdapter.getData().get(position).getItemType();
            return itemType == 11
                    || itemType == 22
                    || itemType == 44
                    ? 2 : 1;
        });

        // Set after the listeners so the grid starts with load-more disabled until
        // onGetSearchListSuccess enables it.
        listAdapter.getLoadMoreModule().setAutoLoadMore(false);
        rvSearch.setAdapter(listAdapter);
    }

    @OnClick({R.id.back_img, R.id.iv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_img) {
            onBackPressed();
        } else if (viewId == R.id.iv_clear) {
            editSearch.setText(null);
        } else if (viewId == R.id.tv_search) {
            searchByInput();
        }
    }

    /**
     * 失败界面，点击重新加载
     */
    @Override
    public void refreshClick() {
        super.refreshClick();
        startSearch();
    }

    @Override
    public boolean shouldUseLoadFailLayout() {
        return true;
    }

    @Override
    public boolean shouldUseNoNetworkLayout() {
        return true;
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showResultList();
        startSearch();
    }

    @SuppressLint("MissingPermission")
    private void startSearch() {
        // Checked on every search, so a lost connection swaps the list for the no-network layout
        // rather than sending a request.
        if (NetworkUtils.isConnected()) {
            //有网络，展示list界面
            rvSearch.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            // An empty keyword is treated as an empty result: onGetSearchListSuccess(null) only
            // restores the list view and leaves the data unchanged.
            if (TextUtils.isEmpty(searchKeyword)) {
                ToastUtils.showToast(getResources().getString(R.string.no_empty));
                //按搜索结果为空处理
                onGetSearchListSuccess(null);
            } else {
                // Any running load-more is completed first. Otherwise onGetSearchListSuccess would
                // see isLoading and append this fresh first page instead of replacing the list.
                if (listAdapter.getLoadMoreModule().isLoading()) {
                    listAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // The true flag marks a first-page request; loadMoreSearch passes false for the
                // following pages.
                presenter.doSearch(searchKeyword, userId, true, pageSize);
            }
        } else {
            //无网络
            rvSearch.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadMoreSearch() {
        // On an empty keyword, loadMoreFail ends the loading state so the footer does not stay
        // spinning.
        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtils.showToast(getResources().getString(R.string.no_empty));
            listAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            presenter.doSearch(searchKeyword, userId, false, pageSize);
        }
    }

    /**
     * 获取猜你喜欢
     */
    private void loadGuessData() {
        // Cleared before the request, so onResume does not reload again until something sets it
        // back to true.
        needRefresh = false;
        presenter.requestGuessData();
    }

    private void searchByInput() {
        // Stored trimmed, so input of only spaces counts as empty and startSearch, loadMoreSearch
        // and the OtherCenterFinishEvent handler all reuse this keyword.
        searchKeyword = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            ToastUtils.showToast("搜索内容不能为空");
        } else {
            startSearch();
            KeyboardUtils.hideSoftInput(this);
        }
    }


    /**
     * 展示list界面
     */
    private void showResultList() {
        // Returns early while finishing, so no view changes are made during teardown.
        if (isFinishing()) {
            return;
        }
        if (rvSearch.getVisibility() != View.VISIBLE) {
            rvSearch.setVisibility(View.VISIBLE);
        }
        // Hides the failure layout that onGetSearchFailure may have shown.
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    /**
     * 展示清除所有观看历史记录的弹窗
     */
    private void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.recommend_clear_all_watch_record)
                .setPositiveButton(R.string.common_hint_sure, (dialog, which) -> {
                    dialog.dismiss();
                    //清除所有观看记录
                    presenter.deleteAllWatchLiveRecord();
                })
                .setNegativeButton(R.string.common_hint_cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * 显示空布局
     */
    private void showEmptyView() {
        // The empty view is inflated only once, then reused on later empty results.
        if (null == emptyView) {
            // Passing the parent with false as the last argument uses its layout params without
            // attaching the view.
            emptyView = LayoutInflater.from(this).inflate(R.layout.recommend_search_empty_layout, (ViewGroup) rvSearch.getParent(), false);
            emptyView.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts CheckNewestTabEvent, then closes this screen.
                    EventBus.getDefault().post(new CheckNewestTabEvent());
                    SearchActivity.this.finish();
                }
            });
        }
        listAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onGetSearchFailure() {
        // A failed next page only marks the footer as failed and keeps the items already loaded; a
        // failed first page replaces the list with the failure layout.
        if (listAdapter.getLoadMoreModule().isLoading()) {
            listAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            rvSearch.setVisibility(View.GONE);
            llLoadFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetSearchListSuccess(SearchBean searchBean) {
        // Runs before the null check, so an empty-keyword search still restores the list view.
        showResultList();
        if (null == searchBean) {
            return;
        }

        List<SearchBean.ContentBean> searchList = searchBean.getContent();
        // A null content list counts as size 0 and takes the empty branch.
        int listSize = null == searchList ? 0 : searchList.size();
        // A first-page result replaces the data. With pageSize 20, a page of 20 turns auto
        // load-more on and a page of 7 leaves it off; zero items clears the list and shows the
        // empty view.
        if (!listAdapter.getLoadMoreModule().isLoading()) {
            if (listSize > 0) {
                listAdapter.replaceData(searchList);
            } else {
                clearListData();
                showEmptyView();
            }
            listAdapter.getLoadMoreModule().setAutoLoadMore(listSize >= pageSize);
        } else {
            // An appended page is followed by finishLoadMore. For example, 20 items gives
            // loadMoreComplete and 5 items gives loadMoreEnd.
            if (listSize > 0) {
                listAdapter.addData(searchList);
            }
            finishLoadMore(listSize);
        }
    }

    /**
     * 结束加载更多，有更多数据则相应操作
     *
     * @param size 搜索接口所获数据大小
     */
    private void finishLoadMore(int size) {
        // A short page means there is nothing after it; a full page may have more.
        if (size < pageSize) {
            listAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            listAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * 清空数据
     */
    private void clearListData() {
        // Returns early when the adapter is missing or already empty, so no redundant refresh is
        // made.
        if (null == listAdapter || listAdapter.getData().isEmpty()) {
            return;
        }
        // Clears the adapter's own list in place, then redraws everything.
        listAdapter.getData().clear();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueryRelationOperationSuccess(RelationResponseBean responseBean, long userId) {
        // Defers to the interface's default handling; this screen adds nothing.
        CommonContract.RelationView.super.onQueryRelationOperationSuccess(responseBean, userId);
    }

    /**
     * 关注/取消关注
     */
    @Override
    public void onDoRelationOperationSuccess(RelationResponseBean responseBean, int position, long userId) {
        // Relation 0 or 2 shows the follow toast, -1 or 1 shows the unfollow toast, and any other
        // value shows no toast.
        if (responseBean.getRelation() == 0 || responseBean.getRelation() == 2) {
            //关注
            ToastUtils.toastRes(R.string.common_attention_success);
        } else if (responseBean.getRelation() == -1 || responseBean.getRelation() == 1) {
            //取消关注
            ToastUtils.toastRes(R.string.common_cancel_attention_success);
        }

        // The position may no longer be valid if the list was replaced while the request was
        // running, so out-of-range positions are ignored.
        if (position < 0 || position >= listAdapter.getData().size()) {
            return;
        }
        MultiItemEntity bean = listAdapter.getData().get(position);
        // Only item type 11 is cast to SearchBean.ContentBean; any other item now at this position
        // is left alone.
        if (bean.getItemType() != 11) {
            return;
        }

        SearchBean.ContentBean searchBean = (SearchBean.ContentBean) bean;

        if (responseBean.getRelation() == 0 || responseBean.getRelation() == 2) {
            //关注，刷新
            if (userId == searchBean.getId()) {
                // The status changes only when the responding uid matches the item's id, which
                // protects against a different item now sitting at this position.
                searchBean.setFocusStatus(true);
            }
        } else if (responseBean.getRelation() == -1 || responseBean.getRelation() == 1) {
            //取消关注，刷新
            if (userId == searchBean.getId()) {
                searchBean.setFocusStatus(false);
            }
        }
        // The operating flag is cleared whether or not the id matched, so the button can be used
        // again.
        searchBean.setOperating(false);
        listAdapter.notifyItemChanged(position);
    }

    @Override
    public void onQueryRelationOperationFailure() {
        // Defers to the interface's default handling.
        CommonContract.RelationView.super.onQueryRelationOperationFailure();
    }

    @Override
    public void onDoRelationOperationFailure(int position) {
        // Same position and type guards as on success. Only the operating flag is reset, so the
        // follow state and the display stay as they were.
        if (position < 0 || position >= listAdapter.getData().size()) {
            return;
        }
        MultiItemEntity itemEntity = listAdapter.getData().get(position);
        if (itemEntity.getItemType() != 11) {
            return;
        }
        SearchBean.ContentBean bean = (SearchBean.ContentBean) itemEntity;
        bean.setOperating(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOtherCenterFinishEvent(OtherCenterFinishEvent event) {
        // Refreshes the results only if a search has been run; otherwise the recommendation list
        // stays as it is.
        if (!TextUtils.isEmpty(searchKeyword)) {
            //表示搜索过，重新获取搜索数据
            startSearch();
        }
    }

    @Override
    public void onDeleteAllWatchLiveRecordSuccess() {
        //重新获取猜你喜欢
        loadGuessData();
    }


    @Override
    public void onRequestGuessDataSuccess(List<MultiItemEntity> searches) {
        // Replaces all items with the recommendation list, including any search results that were
        // showing.
        listAdapter.setNewInstance(searches);
        listAdapter.notifyDataSetChanged();
        // The recommendation data is not paged, so load-more is switched off.
        listAdapter.getLoadMoreModule().setAutoLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the recommendation data when needRefresh has been set.
        if (needRefresh) {
            loadGuessData();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the adapter's effect cache and stops the text subscription before the base
        // teardown. The presenters are detached afterwards.
        if (null != listAdapter) {
            listAdapter.clearEffectCache();
        }
        if (null != searchDisposable) {
            searchDisposable.dispose();
        }
        super.onDestroy();
        detachPresenters();
    }

    private void detachPresenters() {
        PresenterUtils.detach(presenter, relationPresenter);
    }

    private void onWatchLiveHistoryClick(WatchLiveHistoryBean bean) {
        // A live history entry goes to the room check. Otherwise the room id is parsed as a long,
        // or 0 if it cannot be parsed, and used as the user id for the user centre.
        if (bean.isLiving()) {
            CheckJumpUtils.checkJumpByRoomId(bean.getRoomId());
        } else {
            //用户中心
            openUserCenter(FormatUtils.parseLongOrZero(bean.getRoomId()));
        }
    }

    /**
     * item的点击事件，按类型跳转直播间或用户中心
     *
     * @param position item的位置
     */
    private void onItemClick(int position) {
        // The item type decides the cast: type 11 is a search result and type 33 is a
        // HotspotRoomListBean. Other types do nothing on click.
        MultiItemEntity bean = listAdapter.getData().get(position);
        int itemType = bean.getItemType();
        if (itemType == 11) {
            SearchBean.ContentBean searchBean = (SearchBean.ContentBean) bean;
            // A live user is sent to the room check with their id; a user who is not live opens
            // their user centre.
            if (searchBean.isLiveStatus()) {
                //直播间id
                CheckJumpUtils.checkJump2(searchBean.getId());
            } else {
                //用户中心
                openUserCenter(searchBean.getId());
            }
        } else if (itemType == 33) {
            HotspotRoomListBean hotspotBean = (HotspotRoomListBean) bean;
            // Hotspot items only react when live; a non-live hotspot click does nothing.
            if (hotspotBean.isLiveStatus()) {
                CheckJumpUtils.checkJump2(hotspotBean.getId());
            }
        }
    }

    private void jumpToRoom(long roomId, String nickName, String img) {
        //返回本页时刷新猜你喜欢
        needRefresh = true;
        CheckJumpUtils.checkJump2(roomId);
    }

    /**
     * 打开用户中心
     *
     * @param id id
     */
    private void openUserCenter(long id) {
        // Opens the route through ARouter with the id as the long extra "uid".
        ARouter.getInstance().build("/user/OthersCenter")
                .withLong("uid", id)
                .navigation(this);
    }

}
