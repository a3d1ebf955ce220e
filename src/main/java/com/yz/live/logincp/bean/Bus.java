/*
 * Static helpers over the default greenrobot EventBus; the register and unregister guards make
 * repeated calls harmless, and posting passes events through unchanged.
 */
package com.yz.live.logincp.bean;

import org.greenrobot.eventbus.EventBus;

public class Bus {

    public static void registerEventFor(Object eventHandlerObject) {

        EventBus eventBus = EventBus.getDefault();

        // EventBus throws when an object registers twice, so an already registered object is
        // skipped.
        if (eventBus.isRegistered(eventHandlerObject)) return;

        eventBus.register(eventHandlerObject);
    }

    public static void unregisterEventFor(Object eventHandlerObject) {

        EventBus eventBus = EventBus.getDefault();

        if (eventBus.isRegistered(eventHandlerObject)) {
            eventBus.unregister(eventHandlerObject);
        }
    }

    public static void post(Object event) {

        EventBus eventBus = EventBus.getDefault();

        eventBus.post(event);
    }

    public static void postSticky(Object event) {

        EventBus eventBus = EventBus.getDefault();

        // A sticky event stays cached, so subscribers registered later still get the latest one of
        // its type.
        eventBus.postSticky(event);
    }

}
