/*
 * Describes one entry of a rank list: user identity, images, level, live state, a score and
 * optional extra data in AppendData. It implements Parcelable so entries can travel in Android
 * Bundles or Intents. writeToParcel and the Parcel constructor must stay in step, because fields
 * are written and read by position with no keys. AppendData is itself Parcelable and is nested
 * into the parent's parcel through writeParcelable and readParcelable.
 */
package com.yz.live.calrovex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveCommonRankListResponse implements Parcelable {

    public int actorGrade;
    public String headerImageOriginal;
    public String bigImageOriginal;
    /**
     * Because the field name starts with is, the getter is isLiving and the setter is setLiving,
     * which assigns the field directly.
     */
    public boolean isLiving;
    public boolean levelPrivilegeOpen;
    public String nickName;
    /**
     * Kept as long, like userId; changing either type would alter both the value range and the
     * parcel layout.
     */
    public long score;
    public long userId;
    public String userLevel;

    public AppendData appendData;

    public int getActorGrade() {
        return actorGrade;
    }

    public AppendData getAppendData() {
        return appendData;
    }

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public String getNickName() {
        return nickName;
    }

    public long getScore() {
        return score;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setActorGrade(int actorGrade) {
        this.actorGrade = actorGrade;
    }

    public void setAppendData(AppendData appendData) {
        this.appendData = appendData;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public void setLevelPrivilegeOpen(boolean levelPrivilegeOpen) {
        this.levelPrivilegeOpen = levelPrivilegeOpen;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes actorGrade, headerImageOriginal, isLiving, levelPrivilegeOpen, nickName, score,
     * userId, userLevel, bigImageOriginal and appendData, in that order. bigImageOriginal comes
     * after userLevel even though it is declared earlier, so a new field must go at the same
     * position in both this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actorGrade);
        dest.writeString(this.headerImageOriginal);
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte(this.isLiving ? (byte) 1 : (byte) 0);
        dest.writeByte(this.levelPrivilegeOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickName);
        dest.writeLong(this.score);
        dest.writeLong(this.userId);
        dest.writeString(this.userLevel);
        dest.writeString(this.bigImageOriginal);
        // writeParcelable records the class name before the data and writes a null marker when
        // appendData is null, so an entry without extra data round-trips as null.
        dest.writeParcelable(this.appendData, flags);
    }

    public LiveCommonRankListResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading a String where a long was written
     * would misalign every later field.
     */
    public LiveCommonRankListResponse(Parcel in) {
        this.actorGrade = in.readInt();
        this.headerImageOriginal = in.readString();
        this.isLiving = in.readByte() != 0;
        this.levelPrivilegeOpen = in.readByte() != 0;
        this.nickName = in.readString();
        this.score = in.readLong();
        this.userId = in.readLong();
        this.userLevel = in.readString();
        this.bigImageOriginal = in.readString();
        // Passes the class loader of AppendData so readParcelable can find that class when
        // rebuilding the nested object.
        this.appendData = in.readParcelable(AppendData.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this static field, and Android looks it up by name to
     * rebuild instances and arrays.
     */
    public static final Creator<LiveCommonRankListResponse> CREATOR = new Creator<LiveCommonRankListResponse>() {
        @Override
        public LiveCommonRankListResponse createFromParcel(Parcel source) {
            return new LiveCommonRankListResponse(source);
        }

        @Override
        public LiveCommonRankListResponse[] newArray(int size) {
            return new LiveCommonRankListResponse[size];
        }
    };

    /**
     * Extra rank data; only pkTotalScore is carried, written to its parcel as a single long.
     */
    public static class AppendData implements Parcelable {

        public long pkTotalScore;

        public long getPkTotalScore() {
            return pkTotalScore;
        }

        public void setPkTotalScore(long pkTotalScore) {
            this.pkTotalScore = pkTotalScore;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.pkTotalScore);
        }

        public AppendData() {
        }

        public AppendData(Parcel in) {
            this.pkTotalScore = in.readLong();
        }

        public static final Creator<AppendData> CREATOR = new Creator<AppendData>() {
            @Override
            public AppendData createFromParcel(Parcel source) {
                return new AppendData(source);
            }

            @Override
            public AppendData[] newArray(int size) {
                return new AppendData[size];
            }
        };
    }
}
