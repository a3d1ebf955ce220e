package com.yz.live.trendscp.entity;

public class DynamicCommentDeleteBean {
    public long id;

    public DynamicCommentDeleteBean(long id) {
        this.id = id;
    }
}
