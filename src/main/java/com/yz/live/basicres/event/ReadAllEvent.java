package com.yz.live.basicres.event;

/**
 * 全部已读
 */
public class ReadAllEvent {
}
