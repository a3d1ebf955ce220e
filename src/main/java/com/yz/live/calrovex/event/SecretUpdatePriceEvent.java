package com.yz.live.calrovex.event;

public class SecretUpdatePriceEvent {
    public int price;
    public int time;

    public SecretUpdatePriceEvent(int price, int time) {
        this.price = price;
        this.time = time;
    }

    public int getPrice() {
        return price;
    }

    public int getTime() {
        return time;
    }
}
