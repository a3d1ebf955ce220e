/*
 * Subclasses inherit register and unregister, which pass this instance to Bus.register and
 * Bus.unregister.
 */
package com.yz.live.basicres.utils;

public abstract class BaseEvent {
    public void register(){
        Bus.register(this);
    }

    public void unregister(){
        Bus.unregister(this);
    }
}
