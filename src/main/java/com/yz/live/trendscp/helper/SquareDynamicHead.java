/*
 * Builds a header view that shows topics in a two-column grid and attaches it on demand to a
 * dynamic list's adapter. The constructor creates the view and its topic adapter once, and the
 * same instances are reused on every bind. bindTopics adds the header only when the list adapter
 * has no header yet, detaching it from any earlier parent first, then swaps in new topic data.
 * removeTopicHeader takes it off again. Tapping a topic opens its detail screen, passing the topic
 * id as a string.
 */
package com.yz.live.trendscp.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.TopicBean;
import com.yz.live.trendscp.ui.activity.TopicDetailActivity;
import com.yz.live.trendscp.ui.adapter.SquareTopicAdapter;

import java.util.List;

/**
 * 描述：广场动态头部
 */
public class SquareDynamicHead {

    public Context context;

    public final View headerView;
    public final SquareTopicAdapter topicAdapter;

    public SquareDynamicHead(ViewGroup parent) {
        context = parent.getContext();
        // Inflated with attachToRoot false, so the parent only supplies layout params; the list
        // adapter attaches the view later, in bindTopics.
        headerView = LayoutInflater.from(context).inflate(R.layout.trends_square_dynamic_head, parent, false);
        RecyclerView rvTopic = headerView.findViewById(R.id.rv_topic);
        rvTopic.setLayoutManager(new GridLayoutManager(context, 2));
        topicAdapter = new SquareTopicAdapter();
        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks up the tapped topic in the adapter's own data by position; the numeric id
                // is turned into a string on the next line because the start method takes a
                // String.
                long topicId = ((SquareTopicAdapter) adapter).getData().get(position).getId();
                TopicDetailActivity.start(SquareDynamicHead.this.context, String.valueOf(topicId));
            }
        });
        rvTopic.setAdapter(topicAdapter);
    }

    /**
     * 把话题头部加到动态列表并刷新话题数据
     * @param dynamicAdapter 动态列表的适配器
     * @param topicData List<TopicBean>
     */
    public void bindTopics(BaseQuickAdapter<?, ?> dynamicAdapter, List<TopicBean> topicData) {
        // This checks whether the adapter has any header at all, not whether it has this one, so
        // the view is not added if some other header is already there.
        if (dynamicAdapter.getHeaderLayoutCount() == 0) {
            // An Android view can have only one parent, and adding one that is still attached
            // elsewhere throws; detaching it first lets the same header move to a new list
            // adapter.
            ViewParent oldParent = headerView.getParent();
            if (oldParent != null) {
                ((ViewGroup) oldParent).removeView(headerView);
            }
            dynamicAdapter.addHeaderView(headerView);
        }
        // Replaces the whole topic list rather than appending, so each bind shows exactly the
        // given topics.
        topicAdapter.setNewInstance(topicData);
        topicAdapter.notifyDataSetChanged();
    }

    public void removeTopicHeader(BaseQuickAdapter<?, ?> dynamicAdapter) {
        dynamicAdapter.removeHeaderView(headerView);
    }
}
