/*
 * A rank entry made of the inherited LiveUserBean user fields, a long contribution score, and an
 * extra payload whose type the caller picks through T.
 */
package com.yz.live.basicres.entity;

public class CommonRankListResponseV2<T> extends LiveUserBean{
    /**
     * 贡献值
     */
    public long score;

    public T appendData;

    public T getAppendData() {
        return appendData;
    }

    public void setAppendData(T appendData) {
        this.appendData = appendData;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

}
