/*
 * Immutable event carrying one task id, set once in the constructor.
 */
package com.yz.live.basicres.event;

public class NewTaskStepChangeEvent {
    public final int taskId;

    public NewTaskStepChangeEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
