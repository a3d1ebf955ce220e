/*
 * One entry of a picture wall: either a server image URL or a local Uri, plus an audit status, an
 * id, a header-image flag and a state code. isProcessing and isImageEmpty derive display state
 * from those fields. The object can be cloned and parcelled, but parcelling carries only
 * headerImage, imageUrl, auditStatus and id. After a Parcel round trip, state comes back as 0 and
 * uri as null.
 */
package com.yz.live.basicres.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.yz.live.basicres.net.BaseResponse;

public class PictureWall extends BaseResponse.ErrorResponse implements Parcelable, Cloneable {
    public int state;
    public Uri uri;
    public boolean headerImage;
    public String imageUrl;
    public int auditStatus;
    public int id;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public PictureWall() {
    }

    public void setHeaderImage(boolean headerImage) {
        this.headerImage = headerImage;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isHeaderImage() {
        return headerImage;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getId() {
        return id;
    }

    /**
     * Never returns null: an unset imageUrl reads as an empty string, while the field itself may
     * still be null.
     */
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    /**
     * True only for state 1 or 2. The default 0 and every other value count as not processing.
     */
    public boolean isProcessing(){
        return state == 1 || state == 2;
    }

    /**
     * Counts as empty only when there is neither a URL (null or empty) nor a local Uri, so a slot
     * holding just a picked Uri is not empty.
     */
    public boolean isImageEmpty() {
        return TextUtils.isEmpty(imageUrl) && uri == null;
    }

    /**
     * Normally returns super.clone(), a shallow copy that shares the same Uri object. The fallback
     * after a CloneNotSupportedException copies only headerImage, imageUrl, auditStatus and id,
     * leaving state and uri at their defaults.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        PictureWall pictureWall = new PictureWall();
        pictureWall.headerImage = headerImage;
        pictureWall.imageUrl = imageUrl;
        pictureWall.auditStatus = auditStatus;
        pictureWall.id = id;
        return pictureWall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.headerImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.auditStatus);
        dest.writeInt(this.id);
    }

    /**
     * Reads in the same order writeToParcel writes: the flag byte, the URL, the audit status, then
     * the id.
     */
    public PictureWall(Parcel in) {
        this.headerImage = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.auditStatus = in.readInt();
        this.id = in.readInt();
    }

    public static final Creator<PictureWall> CREATOR = new Creator<PictureWall>() {
        @Override
        public PictureWall createFromParcel(Parcel source) {
            return new PictureWall(source);
        }

        @Override
        public PictureWall[] newArray(int size) {
            return new PictureWall[size];
        }
    };
}
