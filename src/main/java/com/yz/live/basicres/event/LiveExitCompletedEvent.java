package com.yz.live.basicres.event;

/**
 * 退出直播间完成事件
 */
public class LiveExitCompletedEvent {
}
