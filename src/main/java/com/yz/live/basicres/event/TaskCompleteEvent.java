package com.yz.live.basicres.event;

public class TaskCompleteEvent {
    public long taskId;

    public TaskCompleteEvent(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }
}
