/*
 * Carries an advertisement lookup result: a hasAdv flag plus an AdvInfo, which may in turn point
 * at a RoomInfoBean through jumpRoomInfo. The class extends BaseResponse.ErrorResponse, so these
 * fields sit alongside whatever that base declares. All three types are plain field holders with
 * matching getters and setters and no checks.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AdvUrlResponseBean extends BaseResponse.ErrorResponse {

    /**
     * Independent of info: nothing here ties a true flag to a non-null info or a false flag to a
     * null one, so callers should check both.
     */
    public boolean hasAdv;
    public AdvInfo info;

    public AdvInfo getInfo() {
        return info;
    }

    public boolean isHasAdv() {
        return hasAdv;
    }

    public void setHasAdv(boolean hasAdv) {
        this.hasAdv = hasAdv;
    }

    public void setInfo(AdvInfo info) {
        this.info = info;
    }

    /**
     * Details of one advertisement; the fields are public, so they can be set directly as well as
     * through the setters.
     */
    public static class AdvInfo {
        /**
         * advDetailUrl : xxxx
         * advUrl : xxx
         * androidPath : xxx
         * displaySeconds : xxx
         * id : xxx
         * jumpRoomInfo :
         * jumpType : 0
         */

        public String advDetailUrl;
        public String advUrl;
        public String androidPath;
        /**
         * Stored as an int with no range check, so zero or a negative value passes through
         * unchanged.
         */
        public int displaySeconds;
        public int id;
        /**
         * May be null; it is held separately from jumpType and not validated against it.
         */
        public RoomInfoBean jumpRoomInfo;
        public int jumpType;

        public String getAdvDetailUrl() {
            return advDetailUrl;
        }

        public String getAdvUrl() {
            return advUrl;
        }

        public String getAndroidPath() {
            return androidPath;
        }

        public int getDisplaySeconds() {
            return displaySeconds;
        }

        public int getId() {
            return id;
        }

        public RoomInfoBean getJumpRoomInfo() {
            return jumpRoomInfo;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setAdvDetailUrl(String advDetailUrl) {
            this.advDetailUrl = advDetailUrl;
        }

        public void setAdvUrl(String advUrl) {
            this.advUrl = advUrl;
        }

        public void setAndroidPath(String androidPath) {
            this.androidPath = androidPath;
        }

        public void setDisplaySeconds(int displaySeconds) {
            this.displaySeconds = displaySeconds;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpRoomInfo(RoomInfoBean jumpRoomInfo) {
            this.jumpRoomInfo = jumpRoomInfo;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }

    /**
     * Three string fields with no derived values; roomId is a String, not a number, so any numeric
     * form must be parsed by the caller.
     */
    public static class RoomInfoBean {
        /**
         * bigImageOriginal :
         * nickName :
         * roomId :
         */

        public String bigImageOriginal;
        public String nickName;
        public String roomId;

        public String getBigImageOriginal() {
            return bigImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setBigImageOriginal(String bigImageOriginal) {
            this.bigImageOriginal = bigImageOriginal;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
