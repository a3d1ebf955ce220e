/*
 * Request body for reporting a dynamic. reportType defaults to 0, and the constructor sets only
 * the reported id.
 */
package com.yz.live.trendscp.entity;

/**
 * @desc 投诉动态请求接口体
 */
public class DynamicReportRequestBean {

    /**
     * 被举报者id
     */
    public long beReportedId;

    /**
     * 动态举报：0
     */
    public int reportType = 0;

    public DynamicReportRequestBean(long beReportedId) {
        this.beReportedId = beReportedId;
    }
}
