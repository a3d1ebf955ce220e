package com.yz.live.usercp.noble.main;

/**
 * One noble privilege. flag 1 marks a privilege exclusive to the rank.
 */
public class NoblePrivilegeApiBean {
    public String name;
    public String iconUrl;
    public String positionIconUrl;
    public String remark;
    public int flag;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPositionIconUrl() {
        return positionIconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getFlag() {
        return flag;
    }
}
