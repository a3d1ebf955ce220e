/*
 * Parcelable record for one anchor entry, so it can travel inside Android Intents or Bundles.
 * writeToParcel flattens the seven fields, and the Parcel constructor, reached through CREATOR,
 * rebuilds them. The two must stay in lockstep.
 */
package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yz.live.basicres.net.BaseResponse;

public class PickAnchorBean extends BaseResponse implements Parcelable {

    public String bigImageOriginal;
    public long id;
    public String nickName;
    public int onLineNum;
    public String position;
    public String roomName;
    public String tag;

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id as a long first, then
     * bigImageOriginal, nickName, onLineNum as an int, position, roomName and tag. Reordering or
     * adding a field on one side only shifts every later read and garbles the restored bean.
     */
    public PickAnchorBean(Parcel in) {
        id = in.readLong();
        bigImageOriginal = in.readString();
        nickName = in.readString();
        onLineNum = in.readInt();
        position = in.readString();
        roomName = in.readString();
        tag = in.readString();
    }


    /**
     * CREATOR is the static field Android looks up to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<PickAnchorBean> CREATOR = new Creator<PickAnchorBean>() {
        @Override
        public PickAnchorBean createFromParcel(Parcel in) {
            return new PickAnchorBean(in);
        }

        @Override
        public PickAnchorBean[] newArray(int size) {
            return new PickAnchorBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bigImageOriginal);
        dest.writeString(nickName);
        dest.writeInt(onLineNum);
        dest.writeString(position);
        dest.writeString(roomName);
        dest.writeString(tag);
    }
}
