package com.yz.live.event;

/**
 * 点击通知事件
 */

public class MainClickNotificationEvent {
}
