package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class RobRedPacketResponseBean extends BaseResponse.ErrorResponse {
    public int type;
    public int source;
    public int limitType;
    public String passVerify;
    public boolean robed;
    public boolean qualified;
    public boolean privilegeOpen;
    public String senderHeaderImageOriginal;
    public RobRedPacketResponseBean.SendUser sendUser;
    public String senderTipString;
    public List<RobRedPacketItemBean> recordList;
    public long money;
    public String reason;
    public String msg;
    public int quantity;
    public long totalMoney;
    public int totalNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public String getPassVerify() {
        return passVerify;
    }

    public void setPassVerify(String passVerify) {
        this.passVerify = passVerify;
    }

    public boolean isRobed() {
        return robed;
    }

    public void setRobed(boolean robed) {
        this.robed = robed;
    }

    public boolean isQualified() {
        return qualified;
    }

    public boolean isPrivilegeOpen() {
        return privilegeOpen;
    }

    public String getSenderHeaderImageOriginal() {
        return senderHeaderImageOriginal;
    }

    public RobRedPacketResponseBean.SendUser getSendUser() {
        return sendUser;
    }

    public String getSenderTipString() {
        return senderTipString;
    }

    public List<RobRedPacketItemBean> getRecordList() {
        return recordList;
    }

    public long getMoney() {
        return money;
    }

    public String getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class SendUser {
        public String headerImageOriginal;

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }
    }
}
