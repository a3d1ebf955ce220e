package com.yz.live.basicres.entity;

/**
 * A follow operation: flag 0 unfollows, 1 follows and 2 only queries the relation.
 */
public class RelationRequestBean {
    public long user_id;
    public long follow_id;
    public int flag;

    public RelationRequestBean(long user_id, long follow_id, int flag) {
        this.user_id = user_id;
        this.follow_id = follow_id;
        this.flag = flag;
    }

    public long getFollow_id() {
        return follow_id;
    }

    public int getFlag() {
        return flag;
    }
}
