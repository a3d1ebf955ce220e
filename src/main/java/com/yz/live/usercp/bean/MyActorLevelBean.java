package com.yz.live.usercp.bean;

/**
 * One anchor level with the coins it takes.
 */
public class MyActorLevelBean {
    public int level;
    public long coin;

    public MyActorLevelBean(int level, long coin) {
        this.level = level;
        this.coin = coin;
    }

    public int getLevel() {
        return level;
    }

    public long getCoin() {
        return coin;
    }
}
