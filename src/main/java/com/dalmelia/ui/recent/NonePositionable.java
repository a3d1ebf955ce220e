/*
 * A Positionable with id NO_POSITION whose task ignores position and comes solely from createTask.
 */
package com.dalmelia.ui.recent;

public abstract class NonePositionable extends Positionable {

    @Override
    public PendingTask resolveTask(int i) {
        return createTask();
    }

    public abstract PendingTask createTask();

    public NonePositionable() {
        super(NO_POSITION);
    }
}
