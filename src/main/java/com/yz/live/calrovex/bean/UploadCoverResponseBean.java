package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

public class UploadCoverResponseBean extends BaseResponse.ErrorResponse {
    public String uploadStatus;
    public String filePath;
    public String message;

    public String getUploadStatus() {
        return uploadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMessage() {
        return message;
    }
}
