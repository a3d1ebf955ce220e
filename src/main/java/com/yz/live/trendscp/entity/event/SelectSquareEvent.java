package com.yz.live.trendscp.entity.event;

/**
 * 描述：广场选中事件
 */
public final class SelectSquareEvent {
}
