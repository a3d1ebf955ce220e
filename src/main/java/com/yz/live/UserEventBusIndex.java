package com.yz.live;

import com.yz.live.basicres.event.NewTaskFinishEvent;
import com.yz.live.basicres.event.NewTaskRefreshEvent;
import com.yz.live.basicres.event.NobleOpenEvent;
import com.yz.live.basicres.event.OtherCenterFinishEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.RelationChangeEvent;
import com.yz.live.basicres.event.ReloadUserInfoEvent;
import com.yz.live.basicres.event.ShowFansCardEvent;
import com.yz.live.basicres.event.UpdateUserInfoEvent;
import com.yz.live.basicres.event.WXPayResultEvent;
import com.yz.live.basicres.utils.SelecteCountryEvent;
import com.yz.live.usercp.event.UploadPhotosEvent;
import com.yz.live.usercp.noble.NobleRechargeEvent;
import java.util.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index of the usercp module: maps each subscriber class to its subscriber methods.
 */
public class UserEventBusIndex implements SubscriberInfoIndex {
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.noble.main.NobleFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveNobleOpenEvent", NobleOpenEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRechargeEvent", NobleRechargeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.noble.recharge.NobleRechargeAct.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onWXPayResultEvent", WXPayResultEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.AttentionAndFansListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveOtherCenterFinishEvent", OtherCenterFinishEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.BindPhoneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selecteCountry", SelecteCountryEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.MyCoinsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRechargeSuccessEvent", RechargeSuccessEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.MyFansClubActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRechargeSuccessEvent", RechargeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.OthersCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserInfoEvent", UpdateUserInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", UploadPhotosEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.RechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGooglePayEvent", Observable.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDemoEvent", Object.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.fragment.MineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateUserInfoEvent", UpdateUserInfoEvent.class),
            new SubscriberMethodInfo("onNewTaskFinishEvent", NewTaskFinishEvent.class),
            new SubscriberMethodInfo("onNewTaskRefreshEvent", NewTaskRefreshEvent.class),
            new SubscriberMethodInfo("onReloadUserInfoEvent", ReloadUserInfoEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.fragment.OthersCenterAttentionAndFansFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveRelationChangeEvent", RelationChangeEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.fragment.OthersCenterProfileFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowFansCardEvent", ShowFansCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateUserInfo", UpdateUserInfoEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.yz.live.usercp.ui.fragment.VipLevelItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReceiveEvent", RechargeSuccessEvent.class, ThreadMode.MAIN),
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
