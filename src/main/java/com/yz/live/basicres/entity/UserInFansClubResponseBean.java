/*
 * Holds a fans-club membership reply and turns it into an active flag. getFansCardState() combines
 * joined with the expiry date string, while the other methods only read or write fields.
 */
package com.yz.live.basicres.entity;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.yz.live.basicres.net.BaseResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UserInFansClubResponseBean extends BaseResponse.ErrorResponse {

    public int cardLevel;
    public int nobilityId;
    public String expireDate;
    public String fansCardName;
    public boolean joined;

    public int getCardLevel() {
        return cardLevel;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    /**
     * Returns 1 only when joined is true, expireDate is non-empty, and the current time is not
     * later than the parsed date; otherwise it returns 0. The date is parsed as yyyy-MM-dd at the
     * start of that day in the default time zone. So during the expiry day itself the current time
     * is already later, and the card reads 0.
     */
    public int getFansCardState() {
        int isEnabled = 0;
        if (joined && !TextUtils.isEmpty(expireDate)) {
            long timeMillis = TimeUtils.string2Millis(expireDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
            long todayMillis = Calendar.getInstance().getTimeInMillis();
            // An expired card counts as inactive
            isEnabled = todayMillis > timeMillis ? 0: 1;
        }
        return isEnabled;
    }
    public int getNobilityId() {
        return nobilityId;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFansCardName(String fansCardName) {
        this.fansCardName = fansCardName;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    /**
     * Lists only joined, fansCardName and expireDate; cardLevel and nobilityId are left out.
     */
    @Override
    public String toString() {
        return "UserInFansClubResponseBean{" +
                "joined=" + joined +
                ", fansCardName='" + fansCardName + '\'' +
                ", expireDate='" + expireDate + '\'' +
                '}';
    }
}
