/*
 * Lets an event object post itself through Bus, either plainly or sticky.
 */
package com.yz.live.logincp.bean;

public abstract class BaseEvent {

    public void send() {
        Bus.post(this);
    }

    public void sendSticky() {
        Bus.postSticky(this);
    }

}
