package com.yz.live.calrovex.bean;

public class PKGrandPrixUpgradeBean {

    /**
     * Colour of the nickname drawn on the grand prix upgrade animation for a level.
     */
    public static int getNicknameColor(int level) {
        switch (level) {
            case 1:
                return 0xFF7FD3FF;
            case 2:
                return 0xFFB07BFF;
            case 3:
                return 0xFFFFD255;
            default:
                return 0xFFFFFFFF;
        }
    }
}
