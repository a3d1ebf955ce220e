/*
 * Pairs a task list with one treasure bean so both travel as a single object.
 */
package com.yz.live.discovercp.bean;

import com.yz.live.basicres.entity.TaskListResponseBean;
import com.yz.live.basicres.entity.TreasureListResponseBean;

import java.util.List;

public class TaskWrapperBean {
    public List<TaskListResponseBean.ListResponseBean> taskList;
    public TreasureListResponseBean.TreasuresBean treasuresBean;

    /**
     * Stores both references directly without copying, so later changes to the list show through
     * getTaskList.
     */
    public TaskWrapperBean(List<TaskListResponseBean.ListResponseBean> taskList, TreasureListResponseBean.TreasuresBean treasuresBean) {
        this.taskList = taskList;
        this.treasuresBean = treasuresBean;
    }

    public List<TaskListResponseBean.ListResponseBean> getTaskList() {
        return taskList;
    }

    public TreasureListResponseBean.TreasuresBean getTreasuresBean() {
        return treasuresBean;
    }
}
