/*
 * Holds the banner carousel payload as a list of DatasBean entries, each describing one banner
 * image, its jump target and its display window. The whole object is handed to a multi-type list
 * adapter as a single item.
 */
package com.yz.live.recommendcp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper adapter choose a layout
 * through getItemType, so a banner can sit in the same list as room entries.
 */
public class BannerBean extends BaseResponse.ErrorResponse implements MultiItemEntity {

    /**
     * Always returns 1, whatever the content, so every banner object maps to the same view type.
     * An empty or null datas list still yields an item of this type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Stays null until it is set or deserialized, so code that iterates it should expect null as
     * well as an empty list.
     */
    public List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One carousel slide. The fields are plain values with no validation, and effectiveTime and
     * expiredTime are kept as raw strings rather than parsed into dates.
     */
    public static class DatasBean {
        public String androidPath;//  跳转地址
        public int   appId;
        public int   bannerType;
        public String effectiveTime;
        public String enterRoomNo;
        public String expiredTime;
        public int    id;
        public String imgUrl;
        public String jumpTitle;
        public int    jumpType;
        public String jumpUrl;

        public String getAndroidPath() {
            return androidPath;
        }

        public int getAppId() {
            return appId;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getEnterRoomNo() {
            return enterRoomNo;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setAndroidPath(String androidPath) {
            this.androidPath = androidPath;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setEnterRoomNo(String enterRoomNo) {
            this.enterRoomNo = enterRoomNo;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
