package com.yz.live.basicres.entity;

public class TaskCompleteAndReceiveAwardRequestBean {
    public int taskId;
    public int action;

    public TaskCompleteAndReceiveAwardRequestBean(int taskId, int action) {
        this.taskId = taskId;
        this.action = action;
    }
}
