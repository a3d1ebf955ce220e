/*
 * Holds one guard task's id, title, award description, status and image URL as public fields with
 * plain accessors. Unlike the award bean, it does not extend ErrorResponse.
 */
package com.yz.live.basicres.entity;

public class GuardTaskBean  {

    public int taskId;
    public String title;
    public String awardDesc;
    /**
     * A raw int with no constants or checks here, so any value is accepted and an unset status
     * reads 0.
     */
    public int taskStatus;
    public String imageUrl;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
