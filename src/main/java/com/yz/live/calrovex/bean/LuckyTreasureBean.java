/*
 * Implements TreasureBean for a timed draw: it holds a text, an end time and an image URL, plus an
 * optional SubsidySoonBean with its own countdown, end time, image and jump URL. The interface
 * getters substitute defaults when the stored content or image is empty, so callers always get a
 * non-empty value from them. getTreasureType reports the fixed type 2 for this implementation.
 */
package com.yz.live.calrovex.bean;

import android.text.TextUtils;

public class LuckyTreasureBean implements TreasureBean {
    public static final String HAS_THE_LOTTERY = "http://static.example/idCardPath/6f427824-a5ba-4f43-825e-6c767ce2300f.png";

    public static final String WILL_THE_LOTTERY = "http://static.example/idCardPath/277caea3-dcdd-4b95-abc0-d2465f4c442a.gif";

    public static final String LUCKY_TREASURE = "lucky_treasure";

    public String content;

    public long endTime;

    public String drawableUrl;

    public SubsidySoonBean subsidySoon;

    @Override
    public String getContent() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one yields the fixed
        // placeholder text. Any other string, even one made only of spaces, is returned as is.
        return TextUtils.isEmpty(content) ? "即将开奖" : content;
    }

    @Override
    public String getDrawableUrl() {
        // Falls back to WILL_THE_LOTTERY under the same null-or-empty rule as getContent.
        return TextUtils.isEmpty(drawableUrl) ? WILL_THE_LOTTERY : drawableUrl;
    }

    @Override
    public long getEndTime() {
        // Returned as stored with no default, so a value that was never set stays 0.
        return endTime;
    }

    public SubsidySoonBean getSubsidySoon() {
        return subsidySoon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawableUrl(String drawableUrl) {
        this.drawableUrl = drawableUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSubsidySoon(SubsidySoonBean subsidySoon) {
        this.subsidySoon = subsidySoon;
    }

    /**
     * Fixed value that identifies this implementation through the TreasureBean interface.
     */
    @Override
    public int getTreasureType() {
        return 2;
    }

    /**
     * Optional side entry. The no-argument constructor leaves every field at its default, while
     * the two-argument one sets only the image and jump URLs and leaves countDown and endTime at
     * 0.
     */
    public static class SubsidySoonBean {

        public int countDown;
        public long endTime;
        public String imageUrl;
        public String jumpUrl;

        public SubsidySoonBean() {

        }

        public SubsidySoonBean(String imageUrl, String jumpUrl){
            this.imageUrl = imageUrl;
            this.jumpUrl = jumpUrl;
        }

        public int getCountDown() {
            return countDown;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setCountDown(int countDown) {
            this.countDown = countDown;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

}
