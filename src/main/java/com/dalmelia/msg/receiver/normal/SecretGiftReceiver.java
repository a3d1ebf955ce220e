/*
 * Delivers secret-room gift messages of type SecretRoom.SecretGift to gift handlers as a
 * MultibleGiftBean, but only to handlers that are also ISecretRoomReceiver. dispatchToHandler asks
 * FetchGiftUtilsV2 which gift ids still need fetching. If there are any, it fetches first and
 * converts in a callback that checks registration for aimId; if there are none, it converts and
 * delivers immediately. It serves the same handler type as LiveGiftNotifyReceiver but uses
 * collectSecretGiftIds and fromSecretGift for its own payload.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.FetchGiftConvertV2;
import com.dalmelia.msg.receiver.FetchGiftUtilsV2;
import com.dalmelia.msg.receiver.handler.impl.ISecretRoomReceiver;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.ILiveGiftNotifyHandler;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;

import java.util.List;

import valnorex.LiveRoom;
import valnorex.SecretRoom;

import sollelio.Comm;

public class SecretGiftReceiver extends BaseReceiver<ILiveGiftNotifyHandler> {

    private boolean hasLuckyBagReceiver(LiveRoom.LiveGiftNotify msg) {
        List<LiveRoom.Receiver> receiversList = msg.getReceiversList();
        for (LiveRoom.Receiver receiver : receiversList) {
            if (receiver.getExpMap().get("luckyBagResultVo") != null) {
                YzLogUtils.log("找到该礼物为背包礼物，是用户里找到的");
                return true;
            }
        }
        return false;
    }

    private boolean hasSubsidyGift(LiveRoom.LiveGiftNotify msg) {
        if (msg.getGift().getExpMap().get("subsidyAmount") != null) {
            YzLogUtils.log("找到该礼物为幸运礼物补偿，是礼物里找到的");
            return true;
        }
        List<LiveRoom.Receiver> receiversList = msg.getReceiversList();
        for (LiveRoom.Receiver receiver : receiversList) {
            if (receiver.getExpMap().get("subsidyAmount") != null) {
                YzLogUtils.log("找到该礼物为幸运礼物补偿，是用户里找到的");
                return true;
            }
        }
        return false;
    }

    private boolean hasSpecialGiftType(LiveRoom.LiveGiftNotify msg) {
        msg.getGift().getGiftType();
        return false;
    }

    /**
     * Public and static. It prints the stack trace and returns null when the bytes are not a valid
     * SecretGift, instead of throwing.
     */
    public static SecretRoom.SecretGift parseSecretGift(Comm.PBMessage pbMessage) {
        SecretRoom.SecretGift msg = null;
        try {
            msg = SecretRoom.SecretGift.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public String getDescriptorName() {
        return SecretRoom.SecretGift.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(ILiveGiftNotifyHandler iLiveGiftNotifyHandler, Comm.PBMessage pbMessage) {
        final SecretRoom.SecretGift msg = parseSecretGift(pbMessage);
        // The key is taken once, before the fetch, so the deferred callback checks registration
        // and delivers against the same value.
        final long aimId = getHandlerKey(pbMessage);

        // A non-empty list defers delivery to the fetchGifts callback. An empty list converts and
        // delivers during this call.
        List uncacheGifts = FetchGiftUtilsV2.collectSecretGiftIds(msg);
        if (uncacheGifts.size() > 0) {
            FetchGiftUtilsV2.fetchGifts(uncacheGifts, () -> {
                // The registration check exists only on the deferred path, where the handler may
                // have been removed while the fetch was pending.
                if (FetchGiftUtilsV2.isHandlerRegistered(iLiveGiftNotifyHandler, aimId)) {
                    MultibleGiftBean multibleGiftBean = FetchGiftConvertV2.fromSecretGift(msg);
                    // A null bean is only logged and, for secret-room handlers, is still
                    // delivered.
                    if (multibleGiftBean == null) {
                        LiveRoomLogger.getInstance().logMessage("当前礼物抓取失败");
                    }
                    // There is no gift-type filter here, unlike LiveGiftNotifyReceiver, so every
                    // converted secret gift reaches ISecretRoomReceiver handlers. Other
                    // ILiveGiftNotifyHandler implementations get nothing, even though
                    // acceptsHandler admits them.
                    if (iLiveGiftNotifyHandler instanceof ISecretRoomReceiver) {
                        iLiveGiftNotifyHandler.onReceiveMultibleGift(multibleGiftBean, aimId);
                    }
                }
            });
        } else {
            // Immediate path with the same conversion as the callback. Its log message differs, so
            // the two paths can be told apart in logs.
            MultibleGiftBean multibleGiftBean = FetchGiftConvertV2.fromSecretGift(msg);
            if (multibleGiftBean == null) {
                LiveRoomLogger.getInstance().logMessage("当前礼物不存在");
            }
            if (iLiveGiftNotifyHandler instanceof ISecretRoomReceiver) {
                iLiveGiftNotifyHandler.onReceiveMultibleGift(multibleGiftBean, getHandlerKey(pbMessage));
            }
        }
    }

    @Override
    public boolean acceptsHandler(IBaseMessageHandler iBaseMessageHandler) {
        return iBaseMessageHandler instanceof ILiveGiftNotifyHandler;
    }

    @Override
    public boolean isConsumedAfterDispatch() {
        return true;
    }

}
