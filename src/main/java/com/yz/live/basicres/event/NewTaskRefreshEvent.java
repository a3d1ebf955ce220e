package com.yz.live.basicres.event;

/**
 * 刷新新手任务事件
 */
public class NewTaskRefreshEvent {
}
