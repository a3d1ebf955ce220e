package com.yz.live.basicres.event;

import com.yz.live.basicres.entity.db.GiftBean;

public class GiftItemClickEvent {
    public int pageNum;
    public int tabPosition;
    public boolean needRefreshGiftList;
    public GiftBean giftBean;

    public GiftItemClickEvent(int pageNum, int tabPosition, boolean needRefreshGiftList, GiftBean giftBean) {
        this.pageNum = pageNum;
        this.tabPosition = tabPosition;
        this.needRefreshGiftList = needRefreshGiftList;
        this.giftBean = giftBean;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public boolean isNeedRefreshGiftList() {
        return needRefreshGiftList;
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }
}
