/*
 * Response with three coin counts, levelCoin, needCoin and sendCoin, each stored as a long with a
 * plain getter and setter and added to the BaseResponse.ErrorResponse fields. No relation between
 * the three is computed or enforced here.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class AudienceConsumeCoinsBean extends BaseResponse.ErrorResponse {

    /**
     * levelCoin : 0
     * needCoin : 0
     * sendCoin : 0
     */

    public long levelCoin;
    public long needCoin;
    public long sendCoin;

    public long getLevelCoin() {
        return levelCoin;
    }

    public long getNeedCoin() {
        return needCoin;
    }

    public long getSendCoin() {
        return sendCoin;
    }

    public void setLevelCoin(long levelCoin) {
        this.levelCoin = levelCoin;
    }

    public void setNeedCoin(long needCoin) {
        this.needCoin = needCoin;
    }

    public void setSendCoin(long sendCoin) {
        this.sendCoin = sendCoin;
    }
}
