package com.yz.live.basicres.event;

/**
 * 关闭悬浮窗口
 */
public class CloseFloatingWindowEvent {
}
