package com.yz.live;

import com.yz.live.basicres.event.CheckMainHotTabEvent;
import com.yz.live.basicres.event.CheckNewestTabEvent;
import com.yz.live.basicres.event.EnterLiveEvent;
import com.yz.live.basicres.event.LiveExitCompletedEvent;
import com.yz.live.basicres.event.LiveFinishToHotTabEvent;
import com.yz.live.basicres.event.LocationCompletedEvent;
import com.yz.live.basicres.event.OtherCenterFinishEvent;
import com.yz.live.basicres.event.RefreshRecommendListEvent;
import com.yz.live.basicres.event.ShowSystemPermissionDialogEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index of the recommendcp module: maps each subscriber class to its subscriber methods.
 */
public class RecEventBusIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.yz.live.recommendcp.ui.activity.SearchActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveOtherCenterFinishEvent", OtherCenterFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.recommendcp.ui.fragment.HotspotFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveLiveExitCompletedEvent", LiveExitCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshRecommendListEvent", RefreshRecommendListEvent.class),
            new SubscriberMethodInfo("onEnterLivePreviewEvent", EnterLiveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowSystemPermissionDialogEvent", ShowSystemPermissionDialogEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.recommendcp.ui.fragment.NearFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocationCompletedEvent", LocationCompletedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshRecommendListEvent", RefreshRecommendListEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.recommendcp.ui.fragment.NewestFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshRecommendListEvent", RefreshRecommendListEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.recommendcp.ui.fragment.RecommendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLiveFinishToHotTabEvent", LiveFinishToHotTabEvent.class),
            new SubscriberMethodInfo("onReceiveCheckMainHotTabEvent", CheckMainHotTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceiveCheckNewestTabEvent", CheckNewestTabEvent.class, ThreadMode.MAIN),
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
