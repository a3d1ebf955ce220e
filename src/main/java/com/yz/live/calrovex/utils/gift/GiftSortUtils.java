package com.yz.live.calrovex.utils.gift;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.SendGiftBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers each gift the user sends (sn) and groups queued gifts into one request per gift and
 * receiver, whose count is the sum of the grouped gifts.
 */
public class GiftSortUtils {

    private static final AtomicLong SN = new AtomicLong(System.currentTimeMillis());

    public static long nextSn() {
        return SN.incrementAndGet();
    }

    public static long generateSn() {
        return nextSn();
    }

    /**
     * Gifts with the same gift, sender, receiver(s) and pass verify go into one entry, in the order
     * they were queued.
     */
    public static Map<String, RealSendGiftBean> sortGifts(List<SendGiftBean> giftBeans) {
        Map<String, RealSendGiftBean> sorted = new LinkedHashMap<>();
        for (SendGiftBean bean : giftBeans) {
            String key = bean.getGiftId() + "_" + bean.getUserId() + "_" + bean.getActorId() + "_"
                    + bean.getReceivers() + "_" + bean.getPassVerify();
            RealSendGiftBean realSendGiftBean = sorted.get(key);
            if (realSendGiftBean == null) {
                try {
                    realSendGiftBean = new RealSendGiftBean(bean.clone());
                } catch (CloneNotSupportedException e) {
                    continue;
                }
                sorted.put(key, realSendGiftBean);
            }
            realSendGiftBean.add(bean);
        }
        return sorted;
    }

    public static class RealSendGiftBean {
        public final SendGiftBean giftBean;
        public final List<SendGiftBean> giftBeans = new ArrayList<>();
        public long giftNumber;

        public RealSendGiftBean(SendGiftBean giftBean) {
            this.giftBean = giftBean;
        }

        public void add(SendGiftBean bean) {
            giftBeans.add(bean);
            giftNumber += FormatUtils.parseLongOrZero(bean.getGiftNumber());
            giftBean.setGiftNumber(String.valueOf(giftNumber));
        }

        public SendGiftBean getGiftBean() {
            return giftBean;
        }

        public List<SendGiftBean> getGiftBeans() {
            return giftBeans;
        }
    }
}
