package com.yz.live.calrovex.bean;

public class PKGrandPrixUpgradeBean {
    /** The anchor whose grand prix level rose, and the level reached. */
    public String nickName;
    public String headerImageOriginal;
    public boolean levelPrivilegeOpen;
    public int level;
    /** The upgrade's effect. */
    public String effectPurityUrl;

    public String getEffectPurityUrl() {
        return effectPurityUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public int getLevel() {
        return level;
    }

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
