package com.yz.live.usercp.bean;

import com.yz.live.basicres.net.BaseResponse;

public class UserLevelInfoResultBean extends BaseResponse.ErrorResponse {
    public int currentLevel;
    public long expToUpdate;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public long getExpToUpdate() {
        return expToUpdate;
    }
}
