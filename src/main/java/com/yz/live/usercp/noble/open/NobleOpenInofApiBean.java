/*
 * Response body for the open-info request. It holds the owned tier, the noble coin balance and the
 * tier list read by NobleOpenAct.onSuccess. The user id, trial flag and nick name are carried but
 * not read in these files. The @Keep annotation keeps its members from being removed or renamed by
 * code shrinking.
 */
package com.yz.live.usercp.noble.open;

import androidx.annotation.Keep;

import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.usercp.noble.main.NobleApiBean;

import java.util.List;

/**
 * desc: 贵族列表
 */
@Keep
public class NobleOpenInofApiBean extends BaseResponse.ErrorResponse {

    /**
     * Defaults to -1, so if it is never set, currentNobilityId >= id is false for every tier with
     * a non-negative id and no tier counts as open.
     */
    public int nobilityId = -1;//用户拥有的最高贵族等级
    /**
     * Declared as an int here; NobleOpenAct widens it to long.
     */
    public int nobilityCoinBalance;//用户贵族币余额
    public long userId;//用户id
    public boolean trialFlag;//是否试用
    public String nickName;//用户昵称
    /**
     * The order of this list becomes the grid order, and NobleOpenAct's selectedPosition indexes
     * into it.
     */
    public List<NobleApiBean> nobilities;


    public String getNickName() {
        return nickName;
    }

    public List<NobleApiBean> getNobilities() {
        return nobilities;
    }

    public int getNobilityCoinBalance() {
        return nobilityCoinBalance;
    }

    public int getNobilityId() {
        return nobilityId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isTrialFlag() {
        return trialFlag;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNobilities(List<NobleApiBean> nobilities) {
        this.nobilities = nobilities;
    }

    public void setNobilityCoinBalance(int nobilityCoinBalance) {
        this.nobilityCoinBalance = nobilityCoinBalance;
    }

    public void setNobilityId(int nobilityId) {
        this.nobilityId = nobilityId;
    }

    public void setTrialFlag(boolean trialFlag) {
        this.trialFlag = trialFlag;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
