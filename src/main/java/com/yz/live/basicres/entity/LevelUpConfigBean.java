/*
 * Holds a level-up setup for a gift: a top-level gift id and count plus configList, a list of
 * LevelUpDetail entries. Each entry repeats its own giftId and giftNum and adds a giftLevel, an
 * image and several effect resource URLs, including separate MP4 sources for Android and iOS.
 * Nothing here picks an entry for a given count or level; the class only stores what is set, and
 * each accessor reads or writes one public field.
 */
package com.yz.live.basicres.entity;

import java.util.List;

public class LevelUpConfigBean {

    /**
     * These top-level values are separate from the giftId and giftNum in each LevelUpDetail, and
     * nothing here checks that they match.
     */
    public long giftId;
    public int giftNum;
    /**
     * Null until set, so iterating it without a check throws NullPointerException. Entries keep
     * whatever order the list holds; nothing here sorts them by giftLevel.
     */
    public List<LevelUpDetail> configList;

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public List<LevelUpDetail> getConfigList() {
        return configList;
    }

    public void setConfigList(List<LevelUpDetail> configList) {
        this.configList = configList;
    }

    /**
     * One configuration row. Every String field is null until set, so a missing effect resource
     * shows up as null rather than as an empty string.
     */
    public static class LevelUpDetail {

        public long giftId;
        public int giftNum;
        public int giftLevel;
        public String effectSourceUrl;
        public String effectAudioUrl;
        public String effectPurityUrl;
        public String giftImage;
        /**
         * The Android and iOS MP4 sources are kept as two fields; nothing here picks one by
         * platform.
         */
        public String effectSourceMp4Android;
        public String effectSourceMp4IOS;

        public long getGiftId() {
            return giftId;
        }

        public void setGiftId(long giftId) {
            this.giftId = giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public int getGiftLevel() {
            return giftLevel;
        }

        public void setGiftLevel(int giftLevel) {
            this.giftLevel = giftLevel;
        }

        public String getEffectSourceUrl() {
            return effectSourceUrl;
        }

        public void setEffectSourceUrl(String effectSourceUrl) {
            this.effectSourceUrl = effectSourceUrl;
        }

        public String getEffectAudioUrl() {
            return effectAudioUrl;
        }

        public void setEffectAudioUrl(String effectAudioUrl) {
            this.effectAudioUrl = effectAudioUrl;
        }

        public String getEffectPurityUrl() {
            return effectPurityUrl;
        }

        public void setEffectPurityUrl(String effectPurityUrl) {
            this.effectPurityUrl = effectPurityUrl;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public void setGiftImage(String giftImage) {
            this.giftImage = giftImage;
        }

        public String getEffectSourceMp4Android() {
            return effectSourceMp4Android;
        }

        public void setEffectSourceMp4Android(String effectSourceMp4Android) {
            this.effectSourceMp4Android = effectSourceMp4Android;
        }

        public String getEffectSourceMp4IOS() {
            return effectSourceMp4IOS;
        }

        public void setEffectSourceMp4IOS(String effectSourceMp4IOS) {
            this.effectSourceMp4IOS = effectSourceMp4IOS;
        }
    }
}
