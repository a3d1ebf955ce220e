/*
 * Response type extending BaseResponse.ErrorResponse that reuses
 * TaskListResponseBean.TaskProfitBean, rather than declaring its own, and adds an int task status,
 * with getters and setters only.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.net.BaseResponse;

public class TaskCompleteAndReceiveAwardResponseBean extends BaseResponse.ErrorResponse{

    public TaskListResponseBean.TaskProfitBean taskProfit;
    public int taskStatus;

    public TaskListResponseBean.TaskProfitBean getTaskProfit() {
        return taskProfit;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskProfit(TaskListResponseBean.TaskProfitBean taskProfit) {
        this.taskProfit = taskProfit;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

}
