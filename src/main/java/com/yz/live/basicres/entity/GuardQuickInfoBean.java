/*
 * Holds a quick summary of a guard group as a flat response type extending
 * BaseResponse.ErrorResponse: the user's id, avatar, nickname and fan-card name, a position, a
 * member count and two flags. The accessors only read or write the public fields, with no
 * validation or required call order.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

/**
 * description:快速获取守护团信息
 */
public class GuardQuickInfoBean extends BaseResponse.ErrorResponse {

    public long userId;
    public String headerImageOriginal;
    public String nickName;
    public String fansCardName;
    /**
     * position and inList are stored independently, as in GuardMemberBean.RankBean, so position
     * reads 0 when never set whatever inList says. memberNum likewise reads 0 both when unset and
     * when the count is really zero.
     */
    public int position;
    public int memberNum;
    public boolean superFansCorp;
    public boolean inList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public void setHeaderImageOriginal(String headerImageOriginal) {
        this.headerImageOriginal = headerImageOriginal;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public void setFansCardName(String fansCardName) {
        this.fansCardName = fansCardName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public boolean isSuperFansCorp() {
        return superFansCorp;
    }

    public void setSuperFansCorp(boolean superFansCorp) {
        this.superFansCorp = superFansCorp;
    }

    public boolean isInList() {
        return inList;
    }

    public void setInList(boolean inList) {
        this.inList = inList;
    }
}
