package com.yz.live.basicres.event;

/**
 * 显示悬浮窗口
 */
public class ShowFloatingWindowEvent {
}
