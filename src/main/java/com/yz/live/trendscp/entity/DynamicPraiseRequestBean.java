/*
 * Request body for liking or unliking one dynamic, identified by id plus an int flag.
 * DynamicView's praise callbacks receive it back.
 */
package com.yz.live.trendscp.entity;

/**
 * @desc 动态点赞、取消点赞请求体实体类
 */
public class DynamicPraiseRequestBean {
    public long dynamicId;
    public int flag;

    public DynamicPraiseRequestBean(long dynamicId, int flag) {
        this.dynamicId = dynamicId;
        this.flag = flag;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getFlag() {
        return flag;
    }
}
