/*
 * Carries a sign-in result: a small activity status object, a list of room summaries and a list of
 * per-user sign-in entries, all reached through plain getters and setters. RoomInfosBean
 * implements Parcelable so a room can be passed between Android components. Its writeToParcel and
 * Parcel constructor cover every one of its fields, in the same order and with matching types.
 */
package com.yz.live.basicres.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * Object fields stay null until set, so callers should check before iterating the lists.
 */
public class SignInResponseBean extends BaseResponse.ErrorResponse{

    public SignExtraVO signExtraVO;
    public List<RoomInfosBean> roomInfos;
    public List<UserSignInInfosBean> userSignInInfos;

    public List<RoomInfosBean> getRoomInfos() {
        return roomInfos;
    }

    public SignExtraVO getSignExtraVO() {
        return signExtraVO;
    }

    public List<UserSignInInfosBean> getUserSignInInfos() {
        return userSignInInfos;
    }

    public void setRoomInfos(List<RoomInfosBean> roomInfos) {
        this.roomInfos = roomInfos;
    }

    public void setSignExtraVO(SignExtraVO signExtraVO) {
        this.signExtraVO = signExtraVO;
    }

    public void setUserSignInInfos(List<UserSignInInfosBean> userSignInInfos) {
        this.userSignInInfos = userSignInInfos;
    }

    /**
     * Two int codes with getters and setters; the values they take are not defined in this class.
     */
    public static class SignExtraVO {

        public int activeStatus;
        public int activityType;

        public int getActiveStatus() {
            return activeStatus;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActiveStatus(int activeStatus) {
            this.activeStatus = activeStatus;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }
    }

    /**
     * Room summary that can be put into a Parcel; any field added to it must also be added to both
     * writeToParcel and the Parcel constructor at the same position.
     */
    public static class RoomInfosBean implements Parcelable {
        /**
         * Kept because declaring the Parcel constructor removes the implicit no-argument one, and
         * this lets code create an empty room and fill it through setters.
         */
        public RoomInfosBean() {
        }

        public String bigImageOriginal;
        public String headerImageOriginal;
        public String hlsUrl;
        public String hdlUrl;
        public int id;
        public String liveStatus;
        public int liveType;
        public String location;
        public String nickName;
        public int onLineNum;
        public long orderParam;
        public String position;
        public long receiveGlamour;
        public String registerTime;
        public String rtmpUrl;
        public int setTopFlag;
        public String zegoRoomId;
        public String picUrl;
        public boolean inPk;
        public boolean openLiveStream;

        public String getZegoRoomId() {
            return zegoRoomId;
        }

        public void setZegoRoomId(String zegoRoomId) {
            this.zegoRoomId = zegoRoomId;
        }

        public String getPicUrl() {
            return picUrl;
        }
        public boolean isOpenLiveStream() {
            return openLiveStream;
        }

        public void setOpenLiveStream(boolean openLiveStream) {
            this.openLiveStream = openLiveStream;
        }

        public boolean isInPk() {
            return inPk;
        }

        public void setInPk(boolean inPk) {
            this.inPk = inPk;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getBigImageOriginal() {
            return bigImageOriginal;
        }

        public String getHdlUrl() {
            return hdlUrl;
        }

        public void setHdlUrl(String hdlUrl) {
            this.hdlUrl = hdlUrl;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public int getId() {
            return id;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getLocation() {
            return location;
        }

        public String getNickName() {
            return nickName;
        }

        public int getOnLineNum() {
            return onLineNum;
        }

        public long getOrderParam() {
            return orderParam;
        }

        public String getPosition() {
            return position;
        }

        public long getReceiveGlamour() {
            return receiveGlamour;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public int getSetTopFlag() {
            return setTopFlag;
        }

        public void setBigImageOriginal(String bigImageOriginal) {
            this.bigImageOriginal = bigImageOriginal;
        }

        public void setHeaderImageOriginal(String headerImageOriginal) {
            this.headerImageOriginal = headerImageOriginal;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOnLineNum(int onLineNum) {
            this.onLineNum = onLineNum;
        }

        public void setOrderParam(long orderParam) {
            this.orderParam = orderParam;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setReceiveGlamour(long receiveGlamour) {
            this.receiveGlamour = receiveGlamour;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public void setSetTopFlag(int setTopFlag) {
            this.setTopFlag = setTopFlag;
        }
        /**
         * Android's Parcelable contract needs this public static CREATOR; createFromParcel
         * delegates to the Parcel constructor, and newArray returns an array whose slots are all
         * null.
         */
        public static final Creator<RoomInfosBean> CREATOR = new Creator<RoomInfosBean>() {
            @Override
            public RoomInfosBean createFromParcel(Parcel in) {
                return new RoomInfosBean(in);
            }

            @Override
            public RoomInfosBean[] newArray(int size) {
                return new RoomInfosBean[size];
            }
        };

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is the wire format: an int, six strings, an int, six strings, a long, an
         * int, a string, a byte, an int, a byte, a long. Booleans go out as byte 1 or 0, and flags
         * is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.nickName);
            dest.writeString(this.headerImageOriginal);
            dest.writeString(this.bigImageOriginal);
            dest.writeString(this.registerTime);
            dest.writeString(this.position);
            dest.writeInt(this.onLineNum);
            dest.writeString(this.liveStatus);
            dest.writeString(this.zegoRoomId);
            dest.writeString(this.rtmpUrl);
            dest.writeString(this.hlsUrl);
            dest.writeString(this.hdlUrl);
            dest.writeString(this.picUrl);
            dest.writeLong(this.receiveGlamour);
            dest.writeInt(this.setTopFlag);
            dest.writeString(this.location);
            dest.writeByte(this.inPk ? (byte) 1 : (byte) 0);
            dest.writeInt(this.liveType);
            dest.writeByte(this.openLiveStream ? (byte) 1 : (byte) 0);
            dest.writeLong(this.orderParam);
        }

        /**
         * Reads in exactly the order writeToParcel writes; one mismatched or missing read would
         * shift every later value onto the wrong field, and a nonzero byte is taken as true.
         */
        public RoomInfosBean(Parcel in) {
            this.id = in.readInt();
            this.nickName = in.readString();
            this.headerImageOriginal = in.readString();
            this.bigImageOriginal = in.readString();
            this.registerTime = in.readString();
            this.position = in.readString();
            this.onLineNum = in.readInt();
            this.liveStatus = in.readString();
            this.zegoRoomId = in.readString();
            this.rtmpUrl = in.readString();
            this.hlsUrl = in.readString();
            this.hdlUrl = in.readString();
            this.picUrl = in.readString();
            this.receiveGlamour = in.readLong();
            this.setTopFlag = in.readInt();
            this.location = in.readString();
            this.inPk = in.readByte() != 0;
            this.liveType = in.readInt();
            this.openLiveStream = in.readByte() != 0;
            this.orderParam = in.readLong();
        }

    }
}
