package com.yz.live.calrovex.utils.gift;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.im.sdk.IMClient;

import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.calrovex.audio.evbero.util.GiftBasket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import valnorex.LiveRoom;

/**
 * Collects the gifts the user taps within one merge window into a basket and hands the basket to
 * the sender, keeps what the server answered for each gift (by sn), and when a combo on the runway
 * ends, tells the room how many of its gifts were really sent.
 */
public class GiftController {

    public static final long MERGE_INTERVAL_MILLIS = 1000;

    public interface GiftInterface {
        void onGiftBasketReady(GiftBasket giftBasket);
    }

    public interface ControllerListener {
        void addSelfActionMsg(LiveRoom.RoomAction msg);

        void checkSendBroadcast(GiftBean giftBean);

        String getFansCardName();

        LiveRoom.UserProp getUserProp();
    }

    public final GiftInterface giftInterface;
    public final String roomId;
    public final LiveType liveType;
    public final int secretFlag;
    public final GiftBasket giftBasket = new GiftBasket();
    public final Map<Long, GiftResultBean> giftResults = new HashMap<>();
    public final List<GiftBean> endedGifts = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ControllerListener controllerListener;
    public boolean flushScheduled;

    public final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flushScheduled = false;
            giftInterface.onGiftBasketReady(giftBasket);
        }
    };

    public GiftController(GiftInterface giftInterface, String roomId, LiveType liveType, int secretFlag) {
        this.giftInterface = giftInterface;
        this.roomId = roomId;
        this.liveType = liveType;
        this.secretFlag = secretFlag;
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public ControllerListener getControllerListener() {
        return controllerListener;
    }

    /**
     * isMergeGift true queues a gift bought with coins, false a backpack gift.
     */
    public void addGift(SendGiftBean giftBean, boolean isMergeGift) {
        try {
            giftBasket.enqueueGift(giftBean, isMergeGift);
        } catch (InterruptedException e) {
            return;
        }
        giftResults.put(giftBean.getSn(), new GiftResultBean(giftBean));
        if (!flushScheduled) {
            flushScheduled = true;
            handler.postDelayed(flushRunnable, MERGE_INTERVAL_MILLIS);
        }
    }

    /**
     * The gifts of one request are on their way; their answer comes through updateGiftState.
     */
    public void sendGift(List<SendGiftBean> giftBeans) {
        for (SendGiftBean giftBean : giftBeans) {
            if (!giftResults.containsKey(giftBean.getSn())) {
                giftResults.put(giftBean.getSn(), new GiftResultBean(giftBean));
            }
        }
    }

    public void updateGiftState(List<SendGiftBean> giftBeans, GiftResultBean.RESULT result, SendGiftResponseBean response) {
        for (SendGiftBean giftBean : giftBeans) {
            GiftResultBean resultBean = giftResults.get(giftBean.getSn());
            if (resultBean == null) {
                resultBean = new GiftResultBean(giftBean);
                giftResults.put(giftBean.getSn(), resultBean);
            }
            resultBean.result = result;
            resultBean.response = response;
        }
        settleEndedGifts();
    }

    /**
     * giftBean is a finished runway combo; its sn list names the gifts it showed.
     */
    public void onGiftEnd(GiftBean giftBean) {
        endedGifts.add(giftBean);
        settleEndedGifts();
    }

    /**
     * A combo is reported once none of its gifts waits for the server any more, with the number of
     * gifts the server accepted; a combo of only failed gifts is dropped.
     */
    private void settleEndedGifts() {
        Iterator<GiftBean> iterator = endedGifts.iterator();
        while (iterator.hasNext()) {
            GiftBean giftBean = iterator.next();
            boolean pending = false;
            for (Long sn : giftBean.getSnList()) {
                GiftResultBean resultBean = giftResults.get(sn);
                if (resultBean != null && resultBean.isPending()) {
                    pending = true;
                    break;
                }
            }
            if (pending) continue;
            long sentCount = 0;
            for (Long sn : giftBean.getSnList()) {
                GiftResultBean resultBean = giftResults.remove(sn);
                if (resultBean != null && resultBean.isSuccess()) {
                    sentCount += FormatUtils.parseLongOrZero(resultBean.giftBean.getGiftNumber());
                }
            }
            iterator.remove();
            if (sentCount > 0) {
                giftBean.setGiftCount((int) sentCount);
                // the combo's broadcast check (checkSendBroadcast) reads the count as theGiftCount
                giftBean.setTheGiftCount((int) sentCount);
                reportGift(giftBean);
            }
        }
    }

    private void reportGift(GiftBean giftBean) {
        CRActionMessageTask actionMessageTask = new CRActionMessageTask(GiftUtils.buildGiftReportMap(giftBean, liveType.getCode(), secretFlag),
                LiveRoom.ACTION_TYPE.GIFT, YzUserManager.getUid(), FormatUtils.parseLongOrZero(roomId), 0L);
        IMClient.getInstance().sendTask(actionMessageTask);
        if (controllerListener != null) {
            controllerListener.addSelfActionMsg(actionMessageTask.getPayload());
            controllerListener.checkSendBroadcast(giftBean);
        }
    }

    /**
     * Gifts still waiting in the basket are sent before the controller stops.
     */
    public void release() {
        handler.removeCallbacks(flushRunnable);
        if (flushScheduled) {
            flushScheduled = false;
            giftInterface.onGiftBasketReady(giftBasket);
        }
        endedGifts.clear();
        giftResults.clear();
        controllerListener = null;
    }
}
