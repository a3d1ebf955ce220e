/*
 * Callback contract an implementer fills in for show and hide events.
 */
package com.yz.live.cpservice.floating;

public interface LifecycleListener {

    void onShow();

    void onPostHide();

    void onHide();
}
