package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;
import java.util.List;

public class VersionBean extends BaseResponse.ErrorResponse {
    public String latestVersion;
    public int latestVersionCode;
    public int isForceUpdate;
    public List<String> updateTips;
    public String updateUrl;

    public String getLatestVersion() {
        return latestVersion;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public List<String> getUpdateTips() {
        return updateTips;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
