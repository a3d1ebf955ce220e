package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class PKLevelOverviewResponseBean extends BaseResponse.ErrorResponse {
    public PKLevelOverviewResponseBean.PkRankVoBean pkRankVo;
    public LiveCommonRankListResponse seasonFirst;
    public String pkImage;

    public PKLevelOverviewResponseBean.PkRankVoBean getPkRankVo() {
        return pkRankVo;
    }

    public void setPkRankVo(PKLevelOverviewResponseBean.PkRankVoBean pkRankVo) {
        this.pkRankVo = pkRankVo;
    }

    public LiveCommonRankListResponse getSeasonFirst() {
        return seasonFirst;
    }

    public void setSeasonFirst(LiveCommonRankListResponse seasonFirst) {
        this.seasonFirst = seasonFirst;
    }

    public String getPkImage() {
        return pkImage;
    }

    public static class PkRankVoBean {
        public String nickName;
        public String headerImageOriginal;
        public long totalScore;
        public int rank;
        public int times;
        public double rateOfWin;
        public int consecutiveVictoryTimes;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public long getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(long totalScore) {
            this.totalScore = totalScore;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public double getRateOfWin() {
            return rateOfWin;
        }

        public void setRateOfWin(double rateOfWin) {
            this.rateOfWin = rateOfWin;
        }

        public int getConsecutiveVictoryTimes() {
            return consecutiveVictoryTimes;
        }

        public void setConsecutiveVictoryTimes(int consecutiveVictoryTimes) {
            this.consecutiveVictoryTimes = consecutiveVictoryTimes;
        }
    }
}
