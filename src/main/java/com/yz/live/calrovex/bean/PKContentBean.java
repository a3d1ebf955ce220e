package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PKContentBean implements Parcelable {
    public Integer pkType;
    public String pkTopic;
    public String userId;
    public String userName;
    public String userHeaderImageUrl;
    public long userScore;
    public Integer myVictoryTimes;
    public String targetUserId;
    public String targetUserName;
    public String targetUserHeaderImageUrl;
    public long targetUserScore;
    public Integer targetVictoryTimes;
    public boolean shouldPlayMixSteam;

    public PKContentBean() {
    }

    protected PKContentBean(Parcel in) {
        pkType = (Integer) in.readValue(Integer.class.getClassLoader());
        pkTopic = in.readString();
        userId = in.readString();
        userName = in.readString();
        userHeaderImageUrl = in.readString();
        userScore = in.readLong();
        myVictoryTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        targetUserId = in.readString();
        targetUserName = in.readString();
        targetUserHeaderImageUrl = in.readString();
        targetUserScore = in.readLong();
        targetVictoryTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        shouldPlayMixSteam = in.readByte() != 0;
    }

    public static final Creator<PKContentBean> CREATOR = new Creator<PKContentBean>() {
        @Override
        public PKContentBean createFromParcel(Parcel in) {
            return new PKContentBean(in);
        }

        @Override
        public PKContentBean[] newArray(int size) {
            return new PKContentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pkType);
        dest.writeString(pkTopic);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userHeaderImageUrl);
        dest.writeLong(userScore);
        dest.writeValue(myVictoryTimes);
        dest.writeString(targetUserId);
        dest.writeString(targetUserName);
        dest.writeString(targetUserHeaderImageUrl);
        dest.writeLong(targetUserScore);
        dest.writeValue(targetVictoryTimes);
        dest.writeByte((byte) (shouldPlayMixSteam ? 1 : 0));
    }

    public Integer getPkType() {
        return pkType;
    }

    public void setPkType(Integer pkType) {
        this.pkType = pkType;
    }

    public String getPkTopic() {
        return pkTopic;
    }

    public void setPkTopic(String pkTopic) {
        this.pkTopic = pkTopic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeaderImageUrl() {
        return userHeaderImageUrl;
    }

    public void setUserHeaderImageUrl(String userHeaderImageUrl) {
        this.userHeaderImageUrl = userHeaderImageUrl;
    }

    public long getUserScore() {
        return userScore;
    }

    public void setUserScore(long userScore) {
        this.userScore = userScore;
    }

    public Integer getMyVictoryTimes() {
        return myVictoryTimes;
    }

    public void setMyVictoryTimes(Integer myVictoryTimes) {
        this.myVictoryTimes = myVictoryTimes;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserHeaderImageUrl() {
        return targetUserHeaderImageUrl;
    }

    public void setTargetUserHeaderImageUrl(String targetUserHeaderImageUrl) {
        this.targetUserHeaderImageUrl = targetUserHeaderImageUrl;
    }

    public long getTargetUserScore() {
        return targetUserScore;
    }

    public void setTargetUserScore(long targetUserScore) {
        this.targetUserScore = targetUserScore;
    }

    public Integer getTargetVictoryTimes() {
        return targetVictoryTimes;
    }

    public void setTargetVictoryTimes(Integer targetVictoryTimes) {
        this.targetVictoryTimes = targetVictoryTimes;
    }

    public boolean isShouldPlayMixSteam() {
        return shouldPlayMixSteam;
    }

    /**
     * The room id of the other side of the PK: the anchors' user ids are their room ids.
     */
    public String getTargetRoomIdByRoomId(String roomId) {
        return roomId != null && roomId.equals(targetUserId) ? userId : targetUserId;
    }
}
