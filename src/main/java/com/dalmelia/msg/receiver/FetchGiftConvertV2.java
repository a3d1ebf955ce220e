/*
 * Turns incoming live-room and secret-room gift notifications into MultibleGiftBean display
 * models. Each converter first looks up the gift id in the local greenDAO gift table and builds a
 * SendGiftBean from that row. It then overlays battery type, experience and count from the
 * notification, optionally adds level-up info from the gift's exp map, and lists the receivers. A
 * gift with no local row yields null, so the gift table must hold the gift before conversion.
 */
package com.dalmelia.msg.receiver;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.greendao.GiftBeanDao;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.utils.GiftUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import valnorex.LiveRoom;
import valnorex.SecretRoom;

public class FetchGiftConvertV2 {
    public static MultibleGiftBean fromLiveGiftNotify(final LiveRoom.LiveGiftNotify notify) {
        final AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();
        final LiveRoom.LiveGift gift = notify.getGift();
        // Returns null when the gift id has no row in the local gift table, and nothing else is
        // converted in that case.
        final GiftBean giftBean = (GiftBean) giftBeanDao.queryBuilder().where(GiftBeanDao.Properties.Id.eq(gift.getGiftId())).unique();
        if (giftBean == null) {
            return null;
        }
        final SendGiftBean sendGiftBean = GiftUtils.toSendGiftBean(giftBean);
        final LiveRoom.UserProp sender = notify.getSender();
        sendGiftBean.setBatteryType(gift.getBatteryType());
        sendGiftBean.setBatteryTypeList(gift.getBatteryTypeListList());
        sendGiftBean.setGiftTotalExp(gift.getExpCount());
        // The gift number is stored as text, so 10 becomes "10".
        sendGiftBean.setGiftNumber(gift.getGiftNumber() + "");
        fillSenderInfo(sendGiftBean, sender);

        final MultibleGiftBean targetBean = new MultibleGiftBean();
        targetBean.setSendGiftBean(sendGiftBean);

        final Map<String, String> expMap = gift.getExpMap();
        // Level-up info is attached only when both giftLevel and giftNum are present. Each is
        // parsed with a zero fallback, so a non-numeric value gives a level or count of 0.
        if (expMap != null && expMap.size() > 0) {
            final String levelUpStr = expMap.get("giftLevel");
            final String giftNumStr = expMap.get("giftNum");
            if (levelUpStr != null && giftNumStr != null) {
                final MultibleGiftBean.LevelUpInfo levelUpInfo = new MultibleGiftBean.LevelUpInfo();
                levelUpInfo.setGiftLevel(FormatUtils.parseIntOrZero(levelUpStr));
                levelUpInfo.setGiftNum(FormatUtils.parseIntOrZero(giftNumStr));
                targetBean.setLevelUpInfo(levelUpInfo);
            }

        }

        final List<MultibleGiftBean.SingleUserUniqueGiftInfo> infoList = new ArrayList<>();
        // Adds one entry per receiver, in the notify's order, each carrying that receiver's own
        // exp map.
        for (LiveRoom.Receiver receiver : notify.getReceiversList()) {
            final MultibleGiftBean.SingleUserUniqueGiftInfo uniqueInfo = new MultibleGiftBean.SingleUserUniqueGiftInfo(
                    receiver.getActorId(), receiver.getActorName(), receiver.getHeaderImageOriginal(), receiver.getExpMap());
            infoList.add(uniqueInfo);
        }
        targetBean.setInfoList(infoList);

        return targetBean;
    }

    /**
     * Copies the sender's avatar, privilege flag, id as text, level and name, and marks the bean
     * as coming from a received notify.
     */
    public static void fillSenderInfo(final SendGiftBean sendGiftBean, LiveRoom.UserProp sender) {
        sendGiftBean.setHeadImg(sender.getHeadImg());
        sendGiftBean.setLevelPrivilegeOpen(sender.getLevelPrivilege());
        sendGiftBean.setUserId(sender.getUserId() + "");
        sendGiftBean.setLevel(sender.getUserLevel());
        sendGiftBean.setSenderName(sender.getUsername());
        sendGiftBean.setFromReceiver(true);
    }

    /**
     * Performs the same conversion for a secret-room gift, but only the sender id is known, so no
     * avatar, name or level is filled.
     */
    public static MultibleGiftBean fromSecretGift(final SecretRoom.SecretGift secretGift) {
        final AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();
        final LiveRoom.LiveGift gift = secretGift.getGift();
        final GiftBean giftBean = (GiftBean) giftBeanDao.queryBuilder().where(GiftBeanDao.Properties.Id.eq(gift.getGiftId())).unique();
        if (giftBean == null) {
            return null;
        }
        final SendGiftBean sendGiftBean = GiftUtils.toSendGiftBean(giftBean);
        sendGiftBean.setBatteryType(gift.getBatteryType());
        sendGiftBean.setBatteryTypeList(gift.getBatteryTypeListList());
        sendGiftBean.setGiftTotalExp(gift.getExpCount());
        sendGiftBean.setGiftNumber(gift.getGiftNumber() + "");
        sendGiftBean.setUserId(secretGift.getSenderId() + "");
        sendGiftBean.setFromReceiver(true);
        final MultibleGiftBean targetBean = new MultibleGiftBean();
        targetBean.setSendGiftBean(sendGiftBean);

        final Map<String, String> expMap = gift.getExpMap();
        if (expMap != null && expMap.size() > 0) {
            final String levelUpStr = expMap.get("giftLevel");
            final String giftNumStr = expMap.get("giftNum");
            if (levelUpStr != null && giftNumStr != null) {
                final MultibleGiftBean.LevelUpInfo levelUpInfo = new MultibleGiftBean.LevelUpInfo();
                levelUpInfo.setGiftLevel(FormatUtils.parseIntOrZero(levelUpStr));
                levelUpInfo.setGiftNum(FormatUtils.parseIntOrZero(giftNumStr));
                targetBean.setLevelUpInfo(levelUpInfo);
            }

        }

        final List<MultibleGiftBean.SingleUserUniqueGiftInfo> infoList = new ArrayList<>();
        // Builds exactly one receiver with an empty name and avatar. Its exp map is taken from the
        // gift itself, since a secret gift carries no per-receiver map.
        final MultibleGiftBean.SingleUserUniqueGiftInfo info = new MultibleGiftBean.SingleUserUniqueGiftInfo(secretGift.getReceiverId(), "", "", secretGift.getGift().getExpMap());
        infoList.add(info);

        targetBean.setInfoList(infoList);

        return targetBean;
    }
}
