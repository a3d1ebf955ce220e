package com.yz.live.calrovex.bean;

public class GiftCarStateBean {
    public long sendCarMillis;
    public int comboCount;

    public long getSendCarMillis() {
        return sendCarMillis;
    }

    public void setSendCarMillis(long sendCarMillis) {
        this.sendCarMillis = sendCarMillis;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }
}
