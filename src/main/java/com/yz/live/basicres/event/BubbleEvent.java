package com.yz.live.basicres.event;

/**
 * Which bubble the gift dialog shows over the selected item.
 */
public enum BubbleEvent {
    GoneBubble, LuckyBagBubble, PearBubble
}
