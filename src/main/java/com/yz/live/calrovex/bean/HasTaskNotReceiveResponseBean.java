/*
 * Response giving a task count per category, with the error fields inherited from
 * BaseResponse.ErrorResponse. Every getter returns its stored count except getTreasureTask, which
 * also checks the current user through YzUserManager.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.BaseResponse;

public class HasTaskNotReceiveResponseBean extends BaseResponse.ErrorResponse {

    public int achieveTask;
    public int dailyTask;
    public int noviceTask;
    public int profitTask;
    public int treasureTask;

    public int getAchieveTask() {
        return achieveTask;
    }

    public int getDailyTask() {
        return dailyTask;
    }

    public int getNoviceTask() {
        return noviceTask;
    }

    public int getProfitTask() {
        return profitTask;
    }

    /**
     * Returns 0 whenever YzUserManager.getUserInfo gives null or the user's new-user flag is set,
     * and otherwise returns treasureTask. For example, a stored 2 yields 2 for an existing user
     * and 0 for a new one. The field itself keeps the server value, so reading treasureTask
     * directly bypasses this rule.
     */
    public int getTreasureTask() {
        UserInfo user = YzUserManager.getUserInfo();
        boolean isNewUser = user == null || user.isNewUserFlag();
        return isNewUser ? 0 : treasureTask;
    }

    public void setAchieveTask(int achieveTask) {
        this.achieveTask = achieveTask;
    }

    public void setDailyTask(int dailyTask) {
        this.dailyTask = dailyTask;
    }

    public void setNoviceTask(int noviceTask) {
        this.noviceTask = noviceTask;
    }

    public void setProfitTask(int profitTask) {
        this.profitTask = profitTask;
    }

    public void setTreasureTask(int treasureTask) {
        this.treasureTask = treasureTask;
    }
}
