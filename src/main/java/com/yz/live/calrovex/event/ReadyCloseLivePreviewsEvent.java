/*
 * Has no fields, so it carries nothing beyond its own type.
 */
package com.yz.live.calrovex.event;

/**
 * @apiNote 准备关闭推流/拉流预览的事件
 */
public class ReadyCloseLivePreviewsEvent {
    public ReadyCloseLivePreviewsEvent() {
    }
}
