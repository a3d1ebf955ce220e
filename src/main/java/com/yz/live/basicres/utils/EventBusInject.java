/*
 * Registers an object with the default EventBus only when getMethods, which lists public and
 * inherited methods, finds at least one @Subscribe method; null objects, classes annotated
 * CustomRegisterEvent with custom true, and objects already registered are skipped, and
 * registration happens at most once.
 */
package com.yz.live.basicres.utils;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EventBusInject {
    public static void registerSubscriber(Object fragment) {

        if (fragment == null) {
            return;
        }
        CustomRegisterEvent customRegisterEvent = fragment.getClass().getAnnotation(CustomRegisterEvent.class);
        if (customRegisterEvent != null && customRegisterEvent.custom()) {
            return;
        }

        Method[] methods = fragment.getClass().getMethods();
        for (Method method : methods) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && !EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().register(fragment);
                return;
            }
        }
    }
}
