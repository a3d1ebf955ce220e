package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomUserListBean implements Parcelable {
    public long userId;
    public String nickName;
    public String headerImageOriginal;
    public int userLevel;
    public String headerSourceUrl;
    public String headPendantUrl;
    public int managerSubType;
    public boolean masterManager;
    public boolean roomManager;
    public boolean levelPrivilegeOpen;

    public RoomUserListBean() {
    }

    protected RoomUserListBean(Parcel in) {
        userId = in.readLong();
        nickName = in.readString();
        headerImageOriginal = in.readString();
        userLevel = in.readInt();
        headerSourceUrl = in.readString();
        headPendantUrl = in.readString();
        managerSubType = in.readInt();
        masterManager = in.readByte() != 0;
        roomManager = in.readByte() != 0;
        levelPrivilegeOpen = in.readByte() != 0;
    }

    public static final Creator<RoomUserListBean> CREATOR = new Creator<RoomUserListBean>() {
        @Override
        public RoomUserListBean createFromParcel(Parcel in) {
            return new RoomUserListBean(in);
        }

        @Override
        public RoomUserListBean[] newArray(int size) {
            return new RoomUserListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeString(headerImageOriginal);
        dest.writeInt(userLevel);
        dest.writeString(headerSourceUrl);
        dest.writeString(headPendantUrl);
        dest.writeInt(managerSubType);
        dest.writeByte((byte) (masterManager ? 1 : 0));
        dest.writeByte((byte) (roomManager ? 1 : 0));
        dest.writeByte((byte) (levelPrivilegeOpen ? 1 : 0));
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getHeaderSourceUrl() {
        return headerSourceUrl;
    }

    public String getHeadPendantUrl() {
        return headPendantUrl;
    }

    public int getManagerSubType() {
        return managerSubType;
    }

    public boolean isMasterManager() {
        return masterManager;
    }

    public boolean isRoomManager() {
        return roomManager;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }
}
