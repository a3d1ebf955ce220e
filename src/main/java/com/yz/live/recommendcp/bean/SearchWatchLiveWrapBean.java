package com.yz.live.recommendcp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import java.util.List;

/**
 * The watch history shown as one row in the search list.
 */
public class SearchWatchLiveWrapBean implements MultiItemEntity {
    public List<WatchLiveHistoryBean> list;

    public SearchWatchLiveWrapBean(List<WatchLiveHistoryBean> list) {
        this.list = list;
    }

    public List<WatchLiveHistoryBean> getList() {
        return list;
    }

    @Override
    public int getItemType() {
        return 44;
    }
}
