/*
 * Mutable event describing an interaction with a post or user. It holds an action code from the
 * ACTION_ constants, set in the constructor, plus optional ids, a count, a positive flag and a
 * list position, which are set through setters afterwards. Fields left unset keep Java defaults,
 * so position is 0, not INVALID_POSITION, unless a caller sets it.
 */
package com.yz.live.basicres.event;

/**
 * 动态互动事件
 */
public class DynamicActionEvent {
    /**
     * Sentinel for position when no list index applies; this class never assigns it itself.
     */
    public static final int INVALID_POSITION = -1;

    public static final int ACTION_UNDEFINE = 0;
    public static final int ACTION_ATTENTION = 1;
    public static final int ACTION_LIKE = 2;
    public static final int ACTION_COMMENT = 3;
    public static final int ACTION_DYNAMIC = 4;
    public static final int ACTION_GREETING = 5;


    /**
     * The ACTION_UNDEFINE initialiser is always overwritten by the constructor argument.
     */
    public int action = ACTION_UNDEFINE;
    public long dynamicId;
    public long userId;
    public boolean positive = false;
    public long num;
    public int position;

    public DynamicActionEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public long getNum() {
        return num;
    }

    public int getPosition() {
        return position;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isPositive() {
        return positive;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
