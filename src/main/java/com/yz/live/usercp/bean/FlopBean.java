/*
 * Holds the card-flip settings that arrive as flopInfo in the recharge list reply. It has three
 * image strings, a start flag and a list of amounts, each exposed as a public field and through
 * getters and setters.
 */
package com.yz.live.usercp.bean;

import java.util.List;

public class FlopBean {

    public String cardBackImage;
    public String cardFrontImage;
    public String waterMarkImage;
    /**
     * A Java boolean field, so it stays false when the payload leaves it out.
     */
    public boolean flopStart;
    /**
     * The amounts arrive as strings, so they must be parsed before any arithmetic or comparison.
     */
    public List<String> activityAmounts;

    public List<String> getActivityAmounts() {
        return activityAmounts;
    }

    public String getCardBackImage() {
        return cardBackImage;
    }

    public String getCardFrontImage() {
        return cardFrontImage;
    }

    public String getWaterMarkImage() {
        return waterMarkImage;
    }

    public boolean isFlopStart() {
        return flopStart;
    }

    public void setActivityAmounts(List<String> activityAmounts) {
        this.activityAmounts = activityAmounts;
    }

    public void setCardBackImage(String cardBackImage) {
        this.cardBackImage = cardBackImage;
    }

    public void setCardFrontImage(String cardFrontImage) {
        this.cardFrontImage = cardFrontImage;
    }

    public void setFlopStart(boolean flopStart) {
        this.flopStart = flopStart;
    }

    public void setWaterMarkImage(String waterMarkImage) {
        this.waterMarkImage = waterMarkImage;
    }
}
