/*
 * Immutable event carrying one task id, set once in the constructor.
 */
package com.yz.live.basicres.event;

public class NewTaskFinishEvent {
    public final int taskId;

    public NewTaskFinishEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
