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

    /**
     * Expression ids of the two game emojis, whose result is drawn by the sender: finger guessing
     * (three outcomes) and dice (six outcomes).
     */
    public static final int FINGER_GUESSING_GAME_ID = 1;
    public static final int DICE_GAME_ID = 2;

    public static boolean isFingerGuessingGame(int id) {
        return id == FINGER_GUESSING_GAME_ID;
    }

    public static boolean isDiceGame(int id) {
        return id == DICE_GAME_ID;
    }
}
