package com.yz.live.pushwrapper.push;

import android.app.Application;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.yz.live.pushwrapper.aciton.Wrapper;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Huawei's push (HMS): the token is fetched off the main thread and reported through
 * notifyRegister; topics and the on/off switch go to HmsMessaging.
 */
public class HuaweiWrapper extends Wrapper {

    public static final String TYPE = "1";

    public static final String APP_ID = "YOUR_HMS_APP_ID";

    public Application application;

    @Override
    public Wrapper init(Application applicationContext) {
        application = applicationContext;
        Schedulers.io().scheduleDirect(() -> notifyRegister(TYPE, HmsInstanceId.getInstance(application).getToken(APP_ID, "HCM")));
        return this;
    }

    @Override
    public void subscribe(int... bizType) {
        for (int type : bizType) {
            HmsMessaging.getInstance(application).subscribe(String.valueOf(type));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            HmsMessaging.getInstance(application).turnOnPush();
        } else {
            HmsMessaging.getInstance(application).turnOffPush();
        }
    }
}
