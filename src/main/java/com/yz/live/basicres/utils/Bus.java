package com.yz.live.basicres.utils;

import org.greenrobot.eventbus.EventBus;

public class Bus {
    /**
     * 注册
     */
    public static void register( Object subscriber) {
        EventBus.getDefault().post(subscriber);
    }

    /**
     * 取消注册
     */
    public static void unregister( Object subscriber) {
        EventBus.getDefault().postSticky(subscriber);
    }


    public static void registerIfNeeded(Object obj){
        // Both IfNeeded methods branch on the same EventBus.getDefault().isRegistered(obj) result, acting on opposite
        // outcomes. The true branch here is empty.
        if (EventBus.getDefault().isRegistered(obj)){

        }else{
            EventBus.getDefault().register(obj);
        }

    }

    public static void unregisterIfNeeded(Object obj){
        if (EventBus.getDefault().isRegistered(obj)){
            EventBus.getDefault().unregister(obj);
        }
    }
}
