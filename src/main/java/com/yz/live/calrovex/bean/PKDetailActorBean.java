package com.yz.live.calrovex.bean;

public class PKDetailActorBean {
    public String nickName;
    public String headerImageOriginal;
    public long totalScore;
    public int pkResult;
    public long pkValue;
    public PKScoreDetailBean pkScoreDetailVo;

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImageOriginal() {
        return headerImageOriginal;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public int getPkResult() {
        return pkResult;
    }

    public long getPkValue() {
        return pkValue;
    }

    public PKScoreDetailBean getPkScoreDetailVo() {
        return pkScoreDetailVo;
    }
}
