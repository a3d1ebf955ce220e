package com.yz.live.usercp.event;

import com.yz.live.basicres.entity.PictureWall;

import java.util.ArrayList;

/**
 * Posted after the picture wall was uploaded to or deleted from; carries the wall the server returned.
 */
public class UploadPhotosEvent {
    public ArrayList<PictureWall> mPictureWalls;

    public UploadPhotosEvent(ArrayList<PictureWall> pictureWalls) {
        this.mPictureWalls = pictureWalls;
    }
}
