/*
 * One dynamic (feed post) as parsed from the server and as passed between Android components. Gson
 * fills the public fields, with JSON "dynamicType" mapped to mediaType. getMediaType returns -1
 * for any type outside 0 to 3. compareTo orders dynamics by id. Parcelable writes and reads every
 * declared field in one fixed order, including the topic and @-user text components through
 * TextComponent's own Parcelable code.
 */
package com.yz.live.trendscp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

/**
 * @desc 首页动态列表项属性实体类
 */
public class DynamicBean extends BaseResponse.ErrorResponse implements Comparable<DynamicBean>, Parcelable {



    public boolean isLike;
    public String nickName;
    public long likeCount;

    /**
     * 动态媒体类型
     */
    @SerializedName("dynamicType")
    public int mediaType;
    public String headerImageOriginal;
    public long userId;
    public long commentCount;
    public boolean isLive;
    public String createTime;
    public int auditStatus;
    public long id;
    public boolean isWatch;
    public List<String> mediaList;
    public String bigImageOriginal;
    public List<TextComponent> textComponentList;

    /**
     * 话题ID
     */
    public String topicId;
    /**
     * 话题名称
     */
    public String topicName;
    /**
     * 直播房间ID
     */
    public long roomId;

    /**
     * 动态直播背景图
     */
    public String backImage;

    /**
     * 聊天状态
     */
    public int chatStatus;

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getBackImage() {
        return backImage;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public long getId() {
        return id;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public List<String> getMediaList() {
        return mediaList;
    }

    /**
     * Filters the raw value through isSupportType, for example 2 gives 2 and 5 gives -1. The field
     * itself keeps the raw value.
     */
    public int getMediaType() {
        return isSupportType(mediaType)?mediaType:-1;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRoomId() {
        return roomId;
    }

    public List<TextComponent> getTextComponentList() {
        return textComponentList;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isWatch() {
        return isWatch;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setMediaList(List<String> mediaList) {
        this.mediaList = mediaList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setTextComponentList(List<TextComponent> textComponentList) {
        this.textComponentList = textComponentList;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWatch(boolean watch) {
        isWatch = watch;
    }

    /**
     * Declared explicitly because the Parcel constructor below removes Java's implicit no-argument
     * constructor.
     */
    public DynamicBean() {
    }

    /**
     * Orders by id ascending, so 5 sorts before 9. Long.compare avoids the overflow that
     * subtracting two longs could cause.
     */
    @Override
    public int compareTo(@NonNull DynamicBean other) {
        return Long.compare(this.getId(), other.getId());
    }

    /**
     * 只支持类型0~3
     */
    public static boolean isSupportType(int type)
    {
        // Negative values and values above 3 fail. It is static so a raw type can be checked
        // without an instance.
        return type==0||type==1||type==2||type==3;
    }

/***************************实现Parcelable**************************************/

    public static final Creator<DynamicBean> CREATOR = new Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel source) {
            // Rebuilds the dynamic through the Parcel constructor, which must read fields in
            // writeToParcel's order.
            return new DynamicBean(source);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in DynamicBean(Parcel) field by field. A
        // new field must be added at the same position in both, or every later value is read into
        // the wrong field. Only fields declared in this class are written; no state inherited from
        // BaseResponse.ErrorResponse is carried. Booleans go out as one byte, 1 or 0.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickName);
        dest.writeLong(this.likeCount);
        // Writes the raw field, not getMediaType(), so an unsupported type survives the parcel
        // unchanged.
        dest.writeInt(this.mediaType);
        dest.writeString(this.headerImageOriginal);
        dest.writeLong(this.userId);
        dest.writeLong(this.commentCount);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.createTime);
        dest.writeInt(this.auditStatus);
        dest.writeLong(this.id);
        dest.writeByte(this.isWatch ? (byte) 1 : (byte) 0);
        // Parcel marks a null list as null, and createStringArrayList then gives back null.
        dest.writeStringList(this.mediaList);
        dest.writeString(this.bigImageOriginal);
        // Each element is written by TextComponent.writeToParcel. It is read back with
        // TextComponent.CREATOR.
        dest.writeTypedList(this.textComponentList);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeLong(roomId);
        dest.writeString(backImage);
        dest.writeInt(chatStatus);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public DynamicBean(Parcel in) {
        // Any nonzero byte reads as true, which reverses the 1 or 0 encoding.
        this.isLike = in.readByte() != 0;
        this.nickName = in.readString();
        this.likeCount = in.readLong();
        this.mediaType = in.readInt();
        this.headerImageOriginal = in.readString();
        this.userId = in.readLong();
        this.commentCount = in.readLong();
        this.isLive = in.readByte() != 0;
        this.createTime = in.readString();
        this.auditStatus = in.readInt();
        this.id = in.readLong();
        this.isWatch = in.readByte() != 0;
        this.mediaList = in.createStringArrayList();
        this.bigImageOriginal = in.readString();
        this.textComponentList = in.createTypedArrayList(TextComponent.CREATOR);
        this.topicId = in.readString();
        this.topicName = in.readString();
        this.roomId = in.readLong();
        this.backImage = in.readString();
        this.chatStatus = in.readInt();
    }

    /*****************************实现Parcelable***************************************/
}
