/*
 * Turns each CommonService call into a new event object posted on the default EventBus, so callers
 * can notify other modules without referencing their subscribers. Arguments are carried in the
 * event where its constructor takes them.
 */
package com.yz.live.cpservice.common;

import com.yz.live.basicres.event.FinishLoginEvent;
import com.yz.live.basicres.event.LoginEvent;
import com.yz.live.basicres.event.LogoutEvent;
import com.yz.live.basicres.event.RechargeSuccessEvent;
import com.yz.live.basicres.event.RefreshRecommendListEvent;
import com.yz.live.basicres.event.WXPayResultEvent;

import org.greenrobot.eventbus.EventBus;

public class CommonServiceManager implements CommonService {

    public static CommonServiceManager sInstance;

    /**
     * Lazily creates the single instance with double-checked locking; the outer check skips the
     * lock once the instance exists.
     */
    public static CommonServiceManager getInstance(){
        if(sInstance == null){
            synchronized (CommonServiceManager.class){
                if(sInstance == null){
                    sInstance = new CommonServiceManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void postFinishLoginEvent() {
        EventBus.getDefault().post(new FinishLoginEvent());
    }

    @Override
    public void postLoginEvent(boolean isOnKicked) {
        EventBus.getDefault().post(new LoginEvent());
    }

    @Override
    public void postLogoutEvent(boolean flag) {
        // The flag travels inside LogoutEvent for its subscribers to read.
        EventBus.getDefault().post(new LogoutEvent(flag));
    }

    @Override
    public void postRechargeSuccessEvent() {
        EventBus.getDefault().post(new RechargeSuccessEvent());
    }

    @Override
    public void postRefreshRecommendListEvent(int position) {
        EventBus.getDefault().post(new RefreshRecommendListEvent(position));
    }

    @Override
    public void postWXPayResultEvent(int action, String info) {
        // Action and info are handed over unchanged inside the event.
        EventBus.getDefault().post(new WXPayResultEvent(action, info));
    }
}
