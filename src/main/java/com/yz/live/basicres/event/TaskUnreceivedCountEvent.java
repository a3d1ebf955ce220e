package com.yz.live.basicres.event;

public class TaskUnreceivedCountEvent {
    public int taskType;
    public int count;

    public TaskUnreceivedCountEvent(int taskType, int count) {
        this.taskType = taskType;
        this.count = count;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getCount() {
        return count;
    }
}
