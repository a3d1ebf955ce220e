package com.yz.live.trendscp.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title row in the @ list.
 */
public class AtListTitleBean implements MultiItemEntity {
    public String title;

    public AtListTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
