package com.yz.live.basicres.utils;

import org.greenrobot.eventbus.EventBus;

public class Bus {
    /**
     * 注册
     */
    public static void register( Object subscriber) {
        EventBus.f().c(subscriber);
    }

    /**
     * 取消注册
     */
    public static void unregister( Object subscriber) {
        EventBus.f().d(subscriber);
    }


    public static void registerIfNeeded(Object obj){
        // Both IfNeeded methods branch on the same EventBus.f().b(obj) result, acting on opposite
        // outcomes. The true branch here is empty.
        if (EventBus.f().b(obj)){

        }else{
            EventBus.f().e(obj);
        }

    }

    public static void unregisterIfNeeded(Object obj){
        if (EventBus.f().b(obj)){
            EventBus.f().g(obj);
        }
    }
}
