/*
 * Callback told the new network type, as an int, when network status changes.
 */
package com.yz.live.calrovex.listener;

/**
 * Description：网络状态更改监听
 */
public interface NetworkStatusListener {

    void onNetworkStatusChanged(int networkType);
}
