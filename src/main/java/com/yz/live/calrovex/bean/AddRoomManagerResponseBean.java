package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class AddRoomManagerResponseBean extends BaseResponse.ErrorResponse {
    public int managerId;
    public String managerName;

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }
}
