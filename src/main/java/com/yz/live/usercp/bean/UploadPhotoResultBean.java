/*
 * The reply to uploadPhotos. It holds how many head-image uploads remain, an upload status string,
 * a message, and the picture wall list after the upload. It extends ErrorResponse, so the shared
 * status fields come with it.
 */
package com.yz.live.usercp.bean;

import com.yz.live.basicres.entity.PictureWall;
import com.yz.live.basicres.net.BaseResponse;

import java.util.ArrayList;

public class UploadPhotoResultBean extends BaseResponse.ErrorResponse {

    /**
     * An int, so it reads 0 when the payload leaves it out, the same as a real count of zero.
     */
    public int headImageRemainingTimes;
    public String uploadStatus;
    public String message;
    /**
     * Declared as ArrayList, the same list type that deletePhoto's BaseData carries, so one
     * adapter list can take the reply from either call.
     */
    public ArrayList<PictureWall> pictureWall;

    public int getHeadImageRemainingTimes() {
        return headImageRemainingTimes;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PictureWall> getPictureWall() {
        return pictureWall;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setHeadImageRemainingTimes(int headImageRemainingTimes) {
        this.headImageRemainingTimes = headImageRemainingTimes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPictureWall(ArrayList<PictureWall> pictureWall) {
        this.pictureWall = pictureWall;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
