/*
 * Event holding three ints (num, position and type), set by the constructor and exposed as public
 * fields.
 */
package com.yz.live.discovercp.bean.event;

public class GoodsInfoEvent {
    public int num;
    public int position;
    public int type;

    public GoodsInfoEvent(int num, int position, int type) {
        this.num = num;
        this.position = position;
        this.type = type;
    }
}
