/*
 * Runnable that keeps the GiftInterface given to its constructor; its run method has an empty
 * body.
 */
package com.yz.live.calrovex.audio.evbero.util;

import com.yz.live.calrovex.utils.gift.GiftController;

public class GiftMerger implements Runnable {

    public GiftController.GiftInterface giftInterface;

    public GiftMerger(GiftController.GiftInterface giftInterface) {
        this.giftInterface = giftInterface;
    }

    @Override
    public void run() {

    }
}
