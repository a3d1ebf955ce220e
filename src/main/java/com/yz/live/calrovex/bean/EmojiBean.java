package com.yz.live.calrovex.bean;

public class EmojiBean {
    public int id;
    public String name;
    public String img;
    public String svga;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSvga() {
        return svga;
    }

    public static boolean isFingerGuessingGame(int id) {
        return false;
    }

    public static boolean isDiceGame(int id) {
        return false;
    }
}
