package com.yz.live.calrovex.utils.gift;

import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;

/**
 * What became of one queued gift (one sn): the bean that was sent, and the server's answer once it
 * came. A null result means the request is still on its way.
 */
public class GiftResultBean {

    public enum RESULT {
        SUCCESS, FAIL
    }

    public final SendGiftBean giftBean;
    public RESULT result;
    public SendGiftResponseBean response;

    public GiftResultBean(SendGiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public boolean isPending() {
        return result == null;
    }

    public boolean isSuccess() {
        return result == RESULT.SUCCESS;
    }
}
