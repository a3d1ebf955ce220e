/*
 * Buffers gift beans in two unbounded FIFO queues, chosen by the isPrimary flag. enqueueGift adds
 * to one queue, and drainGifts takes everything currently in the chosen queue without waiting,
 * oldest first, returning an empty list when the queue is empty.
 */
package com.yz.live.calrovex.audio.evbero.util;

import android.util.Log;

import com.yz.live.basicres.entity.SendGiftBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GiftBasket {

    public String logTag = "GiftBasket";

    public BlockingQueue<SendGiftBean> primaryQueue = new LinkedBlockingQueue<>();
    public BlockingQueue<SendGiftBean> secondaryQueue = new LinkedBlockingQueue<>();

    public void enqueueGift(SendGiftBean bean, boolean isPrimary) throws InterruptedException {
        // Logs the primary queue's size before the add, even when the gift goes to the secondary
        // queue.
        Log.e(logTag, "puted size:" + primaryQueue.size());
        if (isPrimary) {
            primaryQueue.put(bean);
        } else {
            secondaryQueue.put(bean);
        }
    }

    public List<SendGiftBean> drainGifts(boolean isPrimary) throws InterruptedException {
        List<SendGiftBean> beans = new ArrayList<>();
        if (isPrimary) {
            primaryQueue.drainTo(beans);
        } else {
            secondaryQueue.drainTo(beans);
        }
        return beans;
    }

}
