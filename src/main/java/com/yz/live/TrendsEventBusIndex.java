package com.yz.live;

import com.yz.live.basicres.event.DynamicActionEvent;
import com.yz.live.basicres.event.DzhEvent;
import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.trendscp.audio.event.PlayStartTimeUpdateEvent;
import com.yz.live.trendscp.audio.event.RecordFinishEvent;
import com.yz.live.trendscp.entity.event.SelectSquareEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index of the trendscp module: maps each subscriber class to its subscriber methods.
 */
public class TrendsEventBusIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.yz.live.trendscp.ui.activity.DynamicDetailAct.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDynamicAction", DynamicActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.trendscp.ui.fragment.BaseDynamicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDynamicAction", DynamicActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.trendscp.ui.fragment.CommentListFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDynamicAction", DynamicActionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.trendscp.ui.fragment.SquareDynamicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDzhAction", DzhEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.trendscp.ui.fragment.TrendsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewTaskFinishEvent", NewTaskFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNewTaskRefreshEvent", NewTaskRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveSelectSquareEvent", SelectSquareEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.trendscp.ui.widget.AudioRecordDialog.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("recordFinishEvent", RecordFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("recordTimeUpdate", PlayStartTimeUpdateEvent.class, ThreadMode.MAIN),
        }));

    }

    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
