/*
 * Base for list entries holding a fixed long id, each deciding which PendingTask applies at a
 * position; NO_POSITION is -1.
 */
package com.dalmelia.ui.recent;

/**
 * 可位置化
 */
public abstract class Positionable {

    public static final int NO_POSITION = -1;
    private final long id;

    public Positionable(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public abstract PendingTask resolveTask(int position);
}
