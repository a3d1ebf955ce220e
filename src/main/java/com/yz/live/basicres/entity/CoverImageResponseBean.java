package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class CoverImageResponseBean extends BaseResponse.ErrorResponse {
    public String filePath;
    public Integer liveMode;
    public String message;
    public String reportStatus;
    public int reviewStatus;
    public String startLive;

    public String getFilePath() {
        return filePath;
    }

    public Integer getLiveMode() {
        return liveMode;
    }

    public String getMessage() {
        return message;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public String getStartLive() {
        return startLive;
    }
}
