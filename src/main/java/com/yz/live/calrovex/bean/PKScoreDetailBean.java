package com.yz.live.calrovex.bean;

public class PKScoreDetailBean {
    public long currentTotalScore;
    public int victoryScore;
    public int consecutiveVictoryScore;
    public int consecutiveVictoryTimes;
    public int endConsecutiveVictoryScore;
    public int cumulationPkScore;
    public int cumulationPkTimes;

    public long getCurrentTotalScore() {
        return currentTotalScore;
    }

    public int getVictoryScore() {
        return victoryScore;
    }

    public int getConsecutiveVictoryScore() {
        return consecutiveVictoryScore;
    }

    public int getConsecutiveVictoryTimes() {
        return consecutiveVictoryTimes;
    }

    public int getEndConsecutiveVictoryScore() {
        return endConsecutiveVictoryScore;
    }

    public int getCumulationPkScore() {
        return cumulationPkScore;
    }

    public int getCumulationPkTimes() {
        return cumulationPkTimes;
    }
}
