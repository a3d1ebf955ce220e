package com.yz.live.discovercp.bean;

/**
 * One tab of the task centre: its title and the task type that picks its page. The server sends
 * the positive types; the presenter adds watch (-2) and treasure (-1) itself.
 */
public class TaskTabResponseBean {

    public String taskName;
    public int taskType;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
