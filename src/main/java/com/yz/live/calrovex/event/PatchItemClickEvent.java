package com.yz.live.calrovex.event;

import com.yz.live.basicres.entity.PatchMarketBean;

public class PatchItemClickEvent {
    public int pageNum;
    public int position;
    public boolean needRefreshGiftList;
    public PatchMarketBean patchMarketBean;

    public PatchItemClickEvent(int pageNum, int position, boolean needRefreshGiftList, PatchMarketBean patchMarketBean) {
        this.pageNum = pageNum;
        this.position = position;
        this.needRefreshGiftList = needRefreshGiftList;
        this.patchMarketBean = patchMarketBean;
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
}
