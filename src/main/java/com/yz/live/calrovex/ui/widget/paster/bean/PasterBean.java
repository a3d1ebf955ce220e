package com.yz.live.calrovex.ui.widget.paster.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sticker from the server: its picture url and its kind (0 picture, 1 text; -1 is the local
 * "pick from the gallery" entry).
 */
public class PasterBean implements Parcelable, Cloneable {

    public String url;
    public int type;

    public PasterBean() {
    }

    protected PasterBean(Parcel in) {
        url = in.readString();
        type = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(type);
    }

    public static final Creator<PasterBean> CREATOR = new Creator<PasterBean>() {
        @Override
        public PasterBean createFromParcel(Parcel source) {
            return new PasterBean(source);
        }

        @Override
        public PasterBean[] newArray(int size) {
            return new PasterBean[size];
        }
    };
}
