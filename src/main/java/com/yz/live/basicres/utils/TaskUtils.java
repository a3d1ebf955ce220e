/*
 * Groups integer constants used for task requests and progress: status and award-type values, task
 * ids per group, a list type and the step targets of the newer newbie tasks. The class cannot be
 * instantiated.
 */
package com.yz.live.basicres.utils;

public final class TaskUtils {

    /**
     * Its values coincide with ProgressAwardType; TaskManager sets STATUS_3 and compares against
     * AWARD_TYPE_3, both 3.
     */
    public static class Status {
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        public static final int STATUS_3 = 3;
        public static final int STATUS_4 = 4;
    }

    public static class Source {
        public static final int SOURCE_1 = 1;
        public static final int SOURCE_2 = 2;
    }


    public interface AchievementTaskId {
        int TASK_11 = 11;
        int TASK_12 = 12;
        int TASK_13 = 13;
        int TASK_14 = 14;
        int TASK_15 = 15;
        int TASK_16 = 16;
        int TASK_17 = 17;
        int TASK_18 = 18;
        int TASK_19 = 19;
        int TASK_20 = 20;
        int TASK_21 = 21;
        int TASK_22 = 22;
    }

    public interface DailyTaskId {
        int TASK_1 = 1;
        int TASK_2 = 2;
        int TASK_3 = 3;
        int TASK_4 = 4;
        int TASK_5 = 5;
        int TASK_6 = 6;
        int TASK_7 = 7;
        int TASK_8 = 8;
        int TASK_9 = 9;
        int TASK_10 = 10;
    }

    public interface Type {
        int TYPE_6 = 6;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_MINUS_1 = -1;
        int TYPE_MINUS_2 = -2;
    }

    public interface ProgressAwardType {
        int AWARD_TYPE_1 = 1;
        int AWARD_TYPE_2 = 2;
        int AWARD_TYPE_3 = 3;
        int AWARD_TYPE_4 = 4;
    }

    public interface TreasureStatus {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;
    }

    /**
     * Ids 44 to 47 are the ones TaskManager maps to step targets, and 43 is the one it tries to
     * complete automatically.
     */
    public interface NewbieV2TaskId {
        int TASK_40 = 40;
        int TASK_41 = 41;
        int TASK_42 = 42;
        int TASK_43 = 43;
        int TASK_44 = 44;
        int TASK_45 = 45;
        int TASK_46 = 46;
        int TASK_47 = 47;
    }

    /**
     * Step targets; TaskManager reads STEP_FIVE to STEP_EIGHT for tasks 44 to 47, and the first
     * four are all 1.
     */
    public interface NewbieV2TaskStep {
        int STEP_ONE = 1;
        int STEP_TWO = 1;
        int STEP_THREE = 1;
        int STEP_FOUR = 1;
        int STEP_FIVE = 3;
        int STEP_SIX = 3;
        int STEP_SEVEN = 5;
        int STEP_EIGHT = 3;
    }

    /**
     * 不能被实例化
     */
    public TaskUtils() {
        // Throwing blocks instantiation even through the public constructor.
        throw new UnsupportedOperationException("u cant't initialize me...");
    }
}
