/*
 * Delivers live-room gift notifications to gift handlers as a MultibleGiftBean. dispatchToHandler
 * parses the payload and asks FetchGiftUtilsV2 which gift ids still need fetching. It then either
 * converts and delivers at once, or fetches first and delivers from a callback. Handlers that are
 * ISecretRoomReceiver only get gift type 4, while other handlers get each notification that
 * reaches delivery. Messages sent by the current user first pass a gift-type switch that can end
 * dispatch.
 */
package com.dalmelia.msg.receiver.normal;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.receiver.FetchGiftConvertV2;
import com.dalmelia.msg.receiver.FetchGiftUtilsV2;
import com.dalmelia.msg.receiver.handler.impl.ISecretRoomReceiver;
import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.normal.ILiveGiftNotifyHandler;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;

import java.util.List;

import valnorex.LiveRoom;

import sollelio.Comm;

public class LiveGiftNotifyReceiver extends BaseReceiver<ILiveGiftNotifyHandler>{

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

    public static LiveRoom.LiveGiftNotify parseLiveGiftNotify(Comm.PBMessage pbMessage) {
        LiveRoom.LiveGiftNotify msg = null;
        try {
            msg = LiveRoom.LiveGiftNotify.parseFrom(pbMessage.getPbData());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public String getDescriptorName() {
        return LiveRoom.LiveGiftNotify.getDescriptor().getFullName();
    }

    @Override
    public void dispatchToHandler(ILiveGiftNotifyHandler iLiveGiftNotifyHandler, Comm.PBMessage pbMessage) {
        final LiveRoom.LiveGiftNotify msg = parseLiveGiftNotify(pbMessage);
        // aimId is read once, before any fetch starts. The deferred callback then checks
        // registration and delivers against this same key.
        final long aimId = getHandlerKey(pbMessage);

        //测试代码
        if(pbMessage.getPbCommData().getSrcId() == YzUserManager.getUid()){
            // Only reached when the envelope's source id equals the current user's uid. Types 0,
            // 1, 2, 4 and 5 fall through to delivery. Type 3 and every value outside 0 to 5 return
            // here, so the handler is not called.
            int giftType = msg.getGift().getGiftType();
            switch (giftType){
                case 0:
                case 1:
                    break;
                case 2:
                    //福袋
                    YzLogUtils.log("新版送礼调试：收到福袋拉");
                    break;
                case 3:
                    //钓鱼
                    YzLogUtils.log("新版送礼调试：收到釣魚拉");
                    return;
                case 4:
                    //幸运礼物补偿
                    YzLogUtils.log("新版送礼调试：收到幸运礼物补偿拉");
                    break;
                case 5:
                    break;
                default:
                    return;
            }
        }

        // A non-empty list sends delivery through the fetchGifts callback. An empty list converts
        // and delivers during this call.
        List uncacheGifts = FetchGiftUtilsV2.collectUpdatedGiftIds(msg);
        if(uncacheGifts.size() > 0){
            // msg and aimId are final captures, so the callback works from the same message and
            // key as this dispatch even though it runs after the fetch.
            FetchGiftUtilsV2.fetchGifts(uncacheGifts, () -> {
                // On the deferred path, delivery only happens when isHandlerRegistered reports
                // true for this handler and aimId.
                if(FetchGiftUtilsV2.isHandlerRegistered(iLiveGiftNotifyHandler, aimId)){
                    MultibleGiftBean multibleGiftBean = FetchGiftConvertV2.fromLiveGiftNotify(msg);
                    // A null bean is only logged and is still passed to onReceiveMultibleGift, so
                    // handlers receive null in that case.
                    if(multibleGiftBean == null){
                        LiveRoomLogger.getInstance().logMessage("当前礼物抓取失败");
                    }
                    if(iLiveGiftNotifyHandler instanceof ISecretRoomReceiver){
                        //秘密房间，只处理幸运礼物补偿
                        if(msg.getGift().getGiftType() == 4){
                            iLiveGiftNotifyHandler.onReceiveMultibleGift(multibleGiftBean, aimId);
                        }
                    }else{//正常房间的
                        iLiveGiftNotifyHandler.onReceiveMultibleGift(multibleGiftBean, aimId);
                    }
                }
            });
        }else{
            // Immediate path with the same conversion and routing as the callback, but with no
            // registration check. The key is recomputed with getHandlerKey instead of reusing
            // aimId.
            MultibleGiftBean multibleGiftBean = FetchGiftConvertV2.fromLiveGiftNotify(msg);
            if(multibleGiftBean == null){
                LiveRoomLogger.getInstance().logMessage("当前礼物不存在");
            }
            if(iLiveGiftNotifyHandler instanceof ISecretRoomReceiver){
                //秘密房间，只处理幸运礼物补偿
                if(msg.getGift().getGiftType() == 4){
                    iLiveGiftNotifyHandler.onReceiveMultibleGift(multibleGiftBean, getHandlerKey(pbMessage));
                }
            }else{//正常房间的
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
