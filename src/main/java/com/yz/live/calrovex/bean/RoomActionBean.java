package com.yz.live.calrovex.bean;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;

public class RoomActionBean {
    public int actionType;
    public String userId;
    public String userName;
    public String level;
    public int nobilitiId;
    public boolean levelPrivilegeOpen;
    public RoomActionBean.FishGiftInfo fishGiftInfo;
    public long giftId;
    public String giftUrl;
    public String giftName;
    public String giftCount;
    public String luckyBagMessage;
    public int fansCardState;
    public String fansCardName;
    public int cardLevel;
    public String medalImg;
    public int guardType;

    public int getActionType() {
        return actionType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLevel() {
        return level;
    }

    public int getNobilitiId() {
        return nobilitiId;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    public RoomActionBean.FishGiftInfo getFishGiftInfo() {
        return fishGiftInfo;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getLuckyBagMessage() {
        return luckyBagMessage;
    }

    public int getFansCardState() {
        return fansCardState;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public int getGuardType() {
        return guardType;
    }

    /**
     * The room message (type 47) that tells the room the current user joined the anchor's guard at
     * the given level (1 to 3).
     */
    public static RoomMessage createJoinGuardV2(int guardType, String anchorName) {
        RoomMessage message = new RoomMessage();
        message.setType(47);
        message.setGuardType(guardType);
        message.setTargetUserName(anchorName);
        message.setUserId(YzUserManager.getUid() + "");
        UserInfo userInfo = YzUserManager.getUserInfo();
        if (userInfo != null) {
            message.setUserName(userInfo.getNickName());
            message.setHeadImg(userInfo.getHeaderImageOriginal());
            message.setLevel(userInfo.getUserLevel());
            message.setNobilityId(userInfo.getNobilityId());
        }
        return message;
    }

    public static class FishGiftInfo {
        public String fishPole;
        public String giftName;
        public String giftImage;
        public String giftId;

        public String getFishPole() {
            return fishPole;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftImage() {
            return giftImage;
        }

        public String getGiftId() {
            return giftId;
        }
    }
}
