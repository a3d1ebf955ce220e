package com.yz.live.calrovex.event;

import com.yz.live.basicres.entity.BackpackBean;

public class BackpackPropItemClickEvent {
    public int pageNum;
    public int position;
    public boolean needRefreshGiftList;
    public BackpackBean backpackBean;

    public BackpackPropItemClickEvent(int pageNum, int position, boolean needRefreshGiftList, BackpackBean backpackBean) {
        this.pageNum = pageNum;
        this.position = position;
        this.needRefreshGiftList = needRefreshGiftList;
        this.backpackBean = backpackBean;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNeedRefreshGiftList() {
        return needRefreshGiftList;
    }

    public BackpackBean getBackpackBean() {
        return backpackBean;
    }
}
