/*
 * Shows the dynamics of one topic inside TopicDetailActivity. newInstance stores the topic id
 * under "id", and getUserId returns it, so the base request is made for that topic. Pull refresh
 * is disabled, and pages come only from loadMore. After each load, the first topic's content fills
 * a lazily inflated list header and the topic is passed to the activity's showTopicInfo. When
 * there are no topics, or the load fails, null is passed instead. The host activity is cast to
 * TopicDetailActivity.
 */
package com.yz.live.trendscp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.TopicBean;
import com.yz.live.trendscp.ui.activity.TopicDetailActivity;

import java.util.List;
import java.util.Objects;

/**
 * Description: 话题
 */
public class TopicDynamicFragment extends BaseDynamicFragment {
    public static final String TAG = "TopicDynamicFragment";

    @Override
    public int getEmptyTextRes() {
        return R.string.no_dynamic;
    }

    @Override
    public long getUserId() {
        Bundle arguments = getArguments();
        // Creating the fragment without arguments fails here with a NullPointerException;
        // newInstance always sets them.
        Objects.requireNonNull(arguments, "初始化TopicDynamicFragment必须setArguments传递topicId");
        // Bundle.getLong returns 0 when the key is absent.
        return arguments.getLong("id");
    }

    @Override
    public void finishRefresh(boolean success) {
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Lets the topic header stay visible together with the empty view when the topic has no
        // dynamics.
        adapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    public void setupRefreshLayout() {
        // super is not called; pull refresh is simply switched off.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void loadMore() {
        // Paging passes false, unlike the true used by SquareDynamicFragment's event reload.
        requestDynamicList(false);
    }

    @Override
    public void onLoadFailedHook() {
        super.onLoadFailedHook();
        FragmentActivity activity = getActivity();
        // A detached fragment skips this; otherwise the activity is told there is no topic to
        // show.
        if (null != activity)
            ((TopicDetailActivity) activity).showTopicInfo(null);
    }

    public TextView headerText;
    public View headerView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerView = null;
        headerText = null;
    }

    private void showTopicHeader(String content) {
        // The header is inflated with mRoot only for layout params (attach false), because the
        // adapter attaches it. It is reused until onDestroyView clears it.
        if (null == headerView) {
            headerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.trends_topic_dynamic_head, mRoot,
                            false);
            headerText = headerView.findViewById(R.id.tv_content);
        }

        // The header is added only when the adapter has no header yet, so repeated loads do not
        // stack copies; later loads only update the text.
        if (adapter.getHeaderLayoutCount() == 0)
            adapter.addHeaderView(headerView);
        headerText.setText(content);
    }

    @Override
    public void onListLoaded(DynamicResponseBean bean, int count) {
        super.onListLoaded(bean, count);

        FragmentActivity activity = getActivity();
        if (null==activity) return;

        List<TopicBean> topics = (bean == null)?null:bean.getTopicData();
        if (ObjectUtils.isNotEmpty(topics)) {
            // Only the first topic is used; if the response has two, the second is ignored.
            TopicBean topic = topics.get(0);
            showTopicHeader(topic.getContent());
            ((TopicDetailActivity)activity).showTopicInfo(topic);
        } else
            ((TopicDetailActivity)activity).showTopicInfo(null);
    }

    @Override
    public int getDynamicType() {
        return 99;
    }

    public static TopicDynamicFragment newInstance(long topicId) {
        TopicDynamicFragment fragment = new TopicDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", topicId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
