/*
 * Carries the anchor fields shared by recommendation list entries. It also works out which PK
 * badge drawable to show from the PK flags and the win streak.
 */
package com.yz.live.recommendcp.bean;

import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.recommendcp.R;

public class RecommendListBean {
    public String bigImageOriginal;
    public long id;
    public String nickName;
    public String position;
    public boolean inPk;
    public int consecutiveVictoryTimes;
    public boolean seasonFirst;

    public String getBigImageOriginal() {
        return bigImageOriginal;
    }

    public int getConsecutiveVictoryTimes() {
        return consecutiveVictoryTimes;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns -1 when the anchor is not in a PK, which is not a valid resource id, so callers
     * should hide the badge on that value. Within a PK, seasonFirst takes priority over the
     * streak; otherwise 20 or more consecutive wins picks the streak badge. For example, 20 wins
     * gives the streak badge but 19 falls to the plain PK badge. The legend and streak badges
     * switch between Chinese and English artwork through LanguageUtil.isChinese(), while the plain
     * badge has a single drawable.
     */
    public int getPkBadgeRes() {
        if (inPk) {
            if (seasonFirst) {
                return LanguageUtil.isChinese() ? R.drawable.recommend_ic_pk_legend_badge : R.drawable.recommend_ic_pk_legend_badge_en;
            } else if (consecutiveVictoryTimes >= 20) {
                return LanguageUtil.isChinese() ? R.drawable.recommend_ic_pk_consecutive_victory_badge : R.drawable.recommend_ic_pk_consecutive_victory_badge_en;
            }
            return R.drawable.recommend_ic_pk_badge;
        }
        return -1;
    }

    public String getPosition() {
        return position;
    }

    public boolean isInPk() {
        return inPk;
    }

    public boolean isSeasonFirst() {
        return seasonFirst;
    }

    public void setBigImageOriginal(String bigImageOriginal) {
        this.bigImageOriginal = bigImageOriginal;
    }

    public void setConsecutiveVictoryTimes(int consecutiveVictoryTimes) {
        this.consecutiveVictoryTimes = consecutiveVictoryTimes;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInPk(boolean inPk) {
        this.inPk = inPk;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSeasonFirst(boolean seasonFirst) {
        this.seasonFirst = seasonFirst;
    }
}
