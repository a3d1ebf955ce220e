/*
 * Lets the user pick a followed user to @-mention and returns that user's id and name to the
 * caller. The first page of the followed list is loaded through AtListPresenter, and submitting a
 * keyword switches the screen to search results. The load-more listener chooses between list and
 * search paging according to searchMode. Picking a row asks the presenter to save the user, and
 * saveComplete finishes the screen with RESULT_OK.
 */
package com.yz.live.trendscp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basiclib.widget.CommonLoadMoreView;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.AtListOptionalBean;
import com.yz.live.trendscp.entity.SearchAttentionResponseBean;
import com.yz.live.trendscp.presenter.AtListPresenter;
import com.yz.live.trendscp.ui.adapter.AtListAdapter;

import java.util.List;

public class AtListActivity extends BaseActivity implements TrendsContract.AtListView {

    /**
     * The tag is passed to the presenter to name the followed list to load.
     */
    private static final String listTag = "members-follows-list";
    @BindView(R2.id.edit_search)
    EditText mEditSearch;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    private AtListAdapter adapter;
    private AtListPresenter presenter;
    /**
     * It is set when a non-empty search is submitted, and nothing in this class clears it, so
     * later load-more requests go to search.
     */
    private boolean searchMode;
    /**
     * The page size comes from the first search page and is used to judge whether more search
     * pages exist; 0 is treated as 20.
     */
    private int pageSize;
    private String keyword;
    /**
     * The task is posted after a fresh search so the list shows the top of the new results after
     * layout, and it is removed in onDestroy.
     */
    private Runnable scrollToTopTask = new Runnable() {

        @Override
        public void run() {
            if (mRecyclerView != null)
                mRecyclerView.scrollToPosition(0);
        }
    };

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        showContent();
        loadFirstPage();
    }

    @Override
    public void refreshClick() {
        super.refreshClick();
        loadFirstPage();
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status)
                .statusBarDarkFont(true, 0.2F)
                .init();
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.choose_friends);
    }

    @Override
    public boolean shouldUseBaseToolbar() {
        return true;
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
    public int getContentViewLayoutID() {
        return R.layout.trends_activity_at_list;
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
        loadFirstPage();
    }

    @Override
    public void initViews() {
        // An empty trimmed keyword only shows a toast and keeps the current mode; the search
        // action is consumed either way.
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = mEditSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showToast(getResources().getString(R.string.no_empty));
                } else {
                    searchMode = true;
                    search(true);
                    KeyboardUtils.hideSoftInput(AtListActivity.this);
                }
                return true;
            }
            return false;
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AtListAdapter();
        // Only AttentionAndFansBean rows can be chosen; other item types in the list ignore
        // clicks.
        adapter.setOnItemClickListener((quickAdapter, view1, position) -> {

            MultiItemEntity multiItemEntity = adapter.getData().get(position);
            if (multiItemEntity instanceof AttentionAndFansBean) {
                chooseUser((AttentionAndFansBean) multiItemEntity);
            }
        });
        adapter.getLoadMoreModule().setLoadMoreView(new CommonLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (!isFinishing()) {
                if (searchMode) {
                    search(false);
                } else {
                    fetchList(false);
                }
            }
        });
        // Auto load-more stays off until a first page shows that a full page arrived.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        mRecyclerView.setAdapter(adapter);

        presenter = new AtListPresenter();
        presenter.attachView(this);

    }

    @OnClick(R2.id.iv_clear)
    public void onViewClicked() {
        mEditSearch.setText(null);
    }

    @Override
    public void onFetchSuccess(AtListOptionalBean data) {

        showContent();
        final List<MultiItemEntity> list = data == null ? null : data.getData();
        final int attentionCount = data == null ? 0 : data.getAttentionSize();
        // A pending load-more means this response is a following page to append; otherwise it is a
        // first page that replaces the list.
        if (!adapter.getLoadMoreModule().isLoading()) {
            if (list != null && !list.isEmpty()) {
                adapter.setNewInstance(list);
                adapter.notifyDataSetChanged();
            } else {
                showAttentionEmpty();
            }
            // Auto load-more is enabled when the attention count is at least 20; for example, 25
            // enables it and 12 leaves it off.
            adapter.getLoadMoreModule().setAutoLoadMore(attentionCount >= 20);

        } else {

            // The attention count, not the list size, decides whether to append; with page size
            // 20, a count of 20 completes the load and 7 ends paging.
            if (attentionCount > 0) {
                adapter.addData(list);
            }

            updateLoadMoreState(attentionCount, 20);
        }
    }

    @Override
    public void onFetchFail() {
        // A first-page failure swaps the list for the fail layout, while a load-more failure only
        // marks the footer as failed.
        if (!adapter.getLoadMoreModule().isLoading()) {
            mRecyclerView.setVisibility(View.GONE);
            llLoadFail.setVisibility(View.VISIBLE);
        } else {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {

        if (adapter != null) adapter.clearEffectCache();

        // The pending scroll is removed so it cannot run against a destroyed view.
        if (mRecyclerView != null && scrollToTopTask != null) {
            mRecyclerView.removeCallbacks(scrollToTopTask);
        }
        super.onDestroy();
    }

    private void showContent() {
        // The method skips work while finishing so views are not toggled during teardown.
        if (isFinishing()) return;
        if (mRecyclerView.getVisibility() != View.VISIBLE)
            mRecyclerView.setVisibility(View.VISIBLE);
        if (llLoadFail.getVisibility() != View.GONE)
            llLoadFail.setVisibility(View.GONE);
    }

    private void showAttentionEmpty() {
        if (adapter == null) return;
        // Existing rows are cleared before the empty view is set, so stale results don't stay
        // visible.
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.user_attention_empty_layout, ((ViewGroup) mRecyclerView.getParent()), false);
        adapter.setEmptyView(view);
    }

    private void showSearchEmpty() {
        if (adapter == null) return;
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, ((ViewGroup) mRecyclerView.getParent()), false);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.no_search);
        adapter.setEmptyView(view);
    }

    @SuppressLint("MissingPermission")
    private void loadFirstPage() {

        // When offline, the no-network layout is shown and no request is made.
        boolean isConnected = NetworkUtils.isConnected();
        if (isConnected) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            fetchList(true);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchSuccess(SearchAttentionResponseBean data) {

        final List<AttentionAndFansBean> list = data == null ? null : data.getContent();
        final int size = list == null ? 0 : list.size();
        // For a search load-more page, more pages are expected only while results fill pageSize;
        // with pageSize 15, 15 results complete the load and 9 end paging.
        if (adapter.getLoadMoreModule().isLoading()) {

            if (size > 0) {
                adapter.addData(list);
            }

            updateLoadMoreState(size, pageSize);
        } else {
            if (data != null) {
                // The first search page sets pageSize; for example, pageSize 20 with 20 results
                // turns auto load-more on.
                pageSize = data.getSize();
            }
            if (size > 0) {
                adapter.replaceData(list);
            } else {
                showSearchEmpty();
            }

            adapter.getLoadMoreModule().setAutoLoadMore(size >= pageSize);
            if (size > 0) {
                mRecyclerView.post(scrollToTopTask);
            }
        }

    }

    @Override
    public void onSearchFailed() {
        // A failed first-page search leaves the current list as it is.
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void saveComplete(AttentionAndFansBean bean) {

        long userId = bean.getUserId();
        // The '@' signs, backspace characters and spaces are stripped from the nickname before it
        // is returned in the "name" extra alongside "id".
        String name = bean.getNickName().replace("@", "");
        name = name.replace("\b", "");
        name = name.replace("\b", "");
        name = name.replace(" ", "");
        Intent intent = new Intent();
        intent.putExtra("id", userId);
        intent.putExtra("name", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void search(boolean refresh) {

        // With no keyword or no presenter, a pending load-more is marked failed so its footer does
        // not keep spinning.
        if (presenter != null && !TextUtils.isEmpty(keyword)) {
            presenter.searchAttention(keyword, refresh);
        } else {
            if (adapter.getLoadMoreModule().isLoading()) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }

    }


    private void updateLoadMoreState(int size, long pageSize) {
        // A page size of 0 falls back to 20, and any short page is taken as the last one.
        if (size < (pageSize == 0 ? 20 : pageSize)) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void chooseUser(AttentionAndFansBean attentionAndFansBean) {
        // saveComplete is the callback that ends this screen with the chosen user.
        presenter.saveAttention(attentionAndFansBean);
    }

    private void fetchList(boolean refresh) {
        presenter.loadAttentionOrFans(listTag, refresh);
    }

    /**
     * The request code is passed through so the caller can match the result.
     */
    public static void startForResult(Activity activity, int chooseFriendInfoResult) {
        Intent intent = new Intent(activity, AtListActivity.class);
        activity.startActivityForResult(intent, chooseFriendInfoResult);
    }
}
