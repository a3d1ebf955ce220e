/*
 * Holds the content of the @-user picker: a mixed list of MultiItemEntity rows and a separate
 * count for the followed users.
 */
package com.yz.live.trendscp.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @desc 关注/粉丝列表
 */
public class AtListOptionalBean {

    /**
     * Stored as given and not derived from data, so the code does not keep it equal to any count
     * of the list's rows.
     */
    public int attentionSize;

    public List<MultiItemEntity> data;

    public AtListOptionalBean(int attentionSize, List<MultiItemEntity> data) {
        this.attentionSize = attentionSize;
        this.data = data;
    }

    public int getAttentionSize() {
        return attentionSize;
    }

    public List<MultiItemEntity> getData() {
        return data;
    }
}
