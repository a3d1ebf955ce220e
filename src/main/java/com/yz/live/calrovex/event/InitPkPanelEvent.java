package com.yz.live.calrovex.event;

import com.yz.live.calrovex.bean.PKContentBean;

public class InitPkPanelEvent {
    public String roomId;
    public boolean waitGetConfigInfo;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isWaitGetConfigInfo() {
        return waitGetConfigInfo;
    }

    public void setWaitGetConfigInfo(boolean waitGetConfigInfo) {
        this.waitGetConfigInfo = waitGetConfigInfo;
    }

    public PKContentBean pKContentBean;

    public PKContentBean getpKContentBean() {
        return pKContentBean;
    }

    public void setpKContentBean(PKContentBean pKContentBean) {
        this.pKContentBean = pKContentBean;
    }
}
