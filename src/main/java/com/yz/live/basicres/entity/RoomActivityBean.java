package com.yz.live.basicres.entity;

public class RoomActivityBean {
    public int id;
    public int bannerType;
    public int actorRank;
    public long firstChargeTime;
    public String fontColor;
    public String imageUrl;
    public String jumpUrl;
    public String showTitle;
    public String showContent;
    public boolean activityBegin;
    public boolean luckyStart;
    public boolean showFlag;

    public int getId() {
        return id;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getActorRank() {
        return actorRank;
    }

    public void setActorRank(int actorRank) {
        this.actorRank = actorRank;
    }

    public long getFirstChargeTime() {
        return firstChargeTime;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public boolean isActivityBegin() {
        return activityBegin;
    }

    public void setActivityBegin(boolean activityBegin) {
        this.activityBegin = activityBegin;
    }

    public boolean isLuckyStart() {
        return luckyStart;
    }

    public void setLuckyStart(boolean luckyStart) {
        this.luckyStart = luckyStart;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
