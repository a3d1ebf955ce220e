/*
 * Shows the square feed on top of BaseDynamicFragment. After every load, the topics in the
 * response are bound to a SquareDynamicHead header, or the header is removed when there are none.
 * Each DzhEvent, delivered on the main thread, triggers requestDynamicList(true).
 */
package com.yz.live.trendscp.ui.fragment;

import com.blankj.utilcode.util.ObjectUtils;
import com.yz.live.basicres.event.DzhEvent;
import com.yz.live.trendscp.R;
import com.yz.live.trendscp.entity.DynamicResponseBean;
import com.yz.live.trendscp.entity.TopicBean;
import com.yz.live.trendscp.helper.SquareDynamicHead;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 广场动态
 */
public class SquareDynamicFragment extends BaseDynamicFragment {
    public SquareDynamicHead squareHead;

    public static SquareDynamicFragment newInstance() {
        return new SquareDynamicFragment();
    }

    @Override
    public void onListLoaded(DynamicResponseBean bean, int count) {
        super.onListLoaded(bean, count);
        // A null response is treated the same as a response with no topics.
        List<TopicBean> topics = (bean==null)?null:bean.getTopicData();
        if (ObjectUtils.isNotEmpty(topics)) {
            // The head is created once per view and reused by later loads; onDestroyView clears
            // it, so the next view builds a new one.
            if (null == squareHead) {
                squareHead = new SquareDynamicHead(mRoot);
            }
            squareHead.bindTopics(adapter, topics);
        } else if (null != squareHead) {
            squareHead.removeTopicHeader(adapter);
        }
    }

    @Override
    public int getDynamicType() {
        return 2;
    }

    @Override
    public int getEmptyTextRes() {
        return R.string.no_square;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        squareHead = null;
    }

    @Override
    public void onPositionAction(int position) {
        removeDynamicAt(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDzhAction(DzhEvent event) {
        // The handler runs on the main thread because the reload updates the adapter.
        requestDynamicList(true);
    }
}
