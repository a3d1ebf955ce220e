package com.yz.live.calrovex.bean;

public class NobleSeatBean {
    public String nickName;
    public String horseName;
    public String horseImage;

    public String getNickName() {
        return nickName;
    }

    public String getHorseName() {
        return horseName;
    }

    public String getHorseImage() {
        return horseImage;
    }
}
