/*
 * Lists topics for the user to pick and returns the choice to the caller as an activity result.
 * startForResult passes the currently chosen topic id. initViews reads that id back and sets up
 * the list, a header row and an empty-state view. doRequestData, the refresh button and reload
 * each check connectivity and then ask TopicPresenter for topics. The presenter answers through
 * onFetchSuccess or onFetchFail: a non-empty list adds the header once and replaces the adapter
 * data, while an empty or null one clears the rows and shows the empty view. Picking a row other
 * than the current topic, or tapping the header while a topic is chosen, finishes with RESULT_OK
 * and "id" and "name" extras.
 */
package com.yz.live.trendscp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.yz.live.basicres.BaseActivity;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.R2;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.TopicBean;
import com.yz.live.trendscp.presenter.TopicPresenter;
import com.yz.live.trendscp.ui.adapter.TopicAdapter;

import java.util.List;

public class TopicActivity extends BaseActivity implements TrendsContract.TopicView {
    @BindView(R2.id.recycler_view)
    public RecyclerView mRecyclerView;
    public TopicAdapter adapter;
    public TopicPresenter presenter;

    public View emptyView;
    public View headView;

    /**
     * Id of the topic chosen when the screen opened, or NO_TOPIC_ID when none is chosen; it
     * decides which taps produce a result.
     */
    public long topicId;
    /**
     * Sentinel for no topic, used both as the default extra and as the id returned when the header
     * clears the choice.
     */
    public static final long NO_TOPIC_ID = -1;

    @Override
    public void doRequestData() {
        super.doRequestData();
        refreshNetworkState();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.trends_activity_topic;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.view_status).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // 获取话题ID
        topicId = getIntent().getLongExtra("id", NO_TOPIC_ID);

        // 初始化布局
        initEmptyView();
        // Both views are inflated against the RecyclerView's parent only for layout params,
        // without attaching, and before the adapter exists.
        initHeadView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicAdapter();
        // The lambda parameter shadows the adapter field, so this.adapter is used. Opened with id
        // 5, tapping topic 5 leaves the screen open, while tapping topic 7 returns 7 and its name.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            TopicBean topicBean = this.adapter.getData().get(position);
            if (topicId != topicBean.getId()) {
                returnTopicResult(topicBean.getName(), topicBean.getId());
            }
        });
        mRecyclerView.setAdapter(adapter);

        presenter = new TopicPresenter();
        // Attached after the adapter is created, because onFetchSuccess writes into the adapter.
        presenter.attachView(this);
    }

    @Override
    public String getToolbarTitleText() {
        return getString(R.string.choose_topic);
    }

    @Override
    public int getToolbarNavIcon() {
        return R.mipmap.nav_back_dark;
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
    public void refreshClick() {
        super.refreshClick();
        // Every reload path ends in refreshNetworkState, so no load starts without a connectivity
        // check.
        refreshNetworkState();
    }

    @Override
    public void reloadLogic() {
        super.reloadLogic();
        // Restores the list and hides the fail layout shown by onFetchFail before retrying.
        showContent();
        refreshNetworkState();
    }

    @Override
    public void onFetchFail() {
        // Swaps the list for the load-fail layout; showContent reverses this on reload.
        mRecyclerView.setVisibility(View.GONE);
        llLoadFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFetchSuccess(List<TopicBean> data) {
        // A null list counts as size 0, so null and empty both lead to the empty state; for
        // example, 3 topics add the header and show 3 rows.
        if ((data == null ? 0 : data.size()) > 0) {
            // addHeadView checks the header count, so repeated successful loads keep a single
            // header.
            addHeadView();
            adapter.setNewInstance(data);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
    }

    @SuppressLint("MissingPermission")
    private void refreshNetworkState() {
        // Without a connection the presenter is not called, and the list keeps its old data but
        // stays hidden behind the no-network layout.
        if (NetworkUtils.isConnected()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            loadTopics();
        } else {
            // 显示无网界面
            mRecyclerView.setVisibility(View.GONE);
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void loadTopics() {
        presenter.loadTopics(topicId);
    }

    private void initEmptyView() {
        // Inflated once here and reused each time showEmptyState runs.
        emptyView = LayoutInflater.from(TopicActivity.this).inflate(R.layout.common_empty_layout, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.nothing_topic);
    }

    /**
     * 初始化HeadView（已选话题时隐藏选中标记，否则显示；点击头部取消已选话题
     */
    private void initHeadView() {
        headView = LayoutInflater.from(TopicActivity.this).inflate(R.layout.trends_item_topic_head, (ViewGroup) mRecyclerView.getParent(), false);
        View ivSelect = headView.findViewById(R.id.iv_select);
        ivSelect.setVisibility(topicId != NO_TOPIC_ID ? View.GONE : View.VISIBLE);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header when no topic is chosen does nothing, which matches the item
                // rule that reselecting the current choice is ignored.
                if (topicId != NO_TOPIC_ID) {
                    // 已选话题时，返回“不选话题”
                    returnTopicResult(PublishDynamicActivity.defaultTopicText, NO_TOPIC_ID);
                }
            }
        });
    }

    private void addHeadView() {
        // 尚未添加头部时添加
        if (adapter != null && adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headView);
        }
    }

    private void showContent() {
        // Skips all visibility changes once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (llLoadFail.getVisibility() != View.GONE) {
            llLoadFail.setVisibility(View.GONE);
        }
    }

    private void showEmptyState() {
        if (adapter == null) {
            return;
        }
        // Old rows are cleared first so a refresh that returns nothing does not leave stale topics
        // next to the empty view.
        if (!adapter.getData().isEmpty()) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * 选择话题
     */
    public static void startForResult(Activity activity, long id, int requestCode) {
        // id is the currently chosen topic or NO_TOPIC_ID; the result comes back to the caller
        // with the given requestCode.
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    private void returnTopicResult(String name, long topicId) {
        // The result carries a long "id" and a String "name"; finishing right after setResult
        // delivers it to the activity that called startForResult.
        Intent intent = new Intent();
        intent.putExtra("id", topicId);
        intent.putExtra("name", name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
