/*
 * Carries an avatar-upload reply: upload status and message as strings, a file path and a
 * remaining-times counter, alongside the fields inherited from BaseResponse.ErrorResponse. The
 * accessors only read and replace fields, and headImageRemainingTimes stays 0 until it is set.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class UpdateAvatarResponseBean extends BaseResponse.ErrorResponse {

    public String uploadStatus;
    public int headImageRemainingTimes;
    public String filePath;
    public String message;

    public String getFilePath() {
        return filePath;
    }

    public int getHeadImageRemainingTimes() {
        return headImageRemainingTimes;
    }

    public String getMessage() {
        return message;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeadImageRemainingTimes(int headImageRemainingTimes) {
        this.headImageRemainingTimes = headImageRemainingTimes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
