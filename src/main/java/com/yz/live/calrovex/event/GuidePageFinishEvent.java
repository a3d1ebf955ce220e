/*
 * Carries no fields; only the event's type tells receivers anything.
 */
package com.yz.live.calrovex.event;

public class GuidePageFinishEvent {
    public GuidePageFinishEvent() {
    }
}
