/*
 * Kinds of pending list updates, each carrying a stable integer code from 0 to 4 returned by
 * getValue.
 */
package com.dalmelia.ui.recent;

/**
 * 待执行的任务
 */
public enum PendingTask {
    /**
     * 无
     */
    NONE(0),
    /**
     * 刷新自己
     */
    POS(1),
    /**
     * 重新排序
     */
    SORT(2),
    /**
     * 刷新用户信息
     */
    USER_EXTRA_INFO(3),
    /**
     * 刷新全部
     */
    REFRESH_ALL(4);

    private final int value;

    PendingTask(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
