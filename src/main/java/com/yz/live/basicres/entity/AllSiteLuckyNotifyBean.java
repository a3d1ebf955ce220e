package com.yz.live.basicres.entity;

public class AllSiteLuckyNotifyBean {
    public AllSiteJumpNotifyBean allSiteJumpNotify;

    public AllSiteJumpNotifyBean getAllSiteJumpNotify() {
        return allSiteJumpNotify;
    }

    public static class AllSiteJumpNotifyBean {
        public ExtraDataBean extraData;

        public ExtraDataBean getExtraData() {
            return extraData;
        }

        public static class ExtraDataBean {
            public GiftBean gift;
            public LiveUserBean audience;
            public LiveUserBean actor;
            public int batteryType;

            public GiftBean getGift() {
                return gift;
            }

            public LiveUserBean getAudience() {
                return audience;
            }

            public LiveUserBean getActor() {
                return actor;
            }

            public int getBatteryType() {
                return batteryType;
            }

            public static class GiftBean {
                public long id;
                public String giftImage;
                public String giftName;
                public int effectType;
                public long giftPrice;
                public int luckyGift;
                public String effectSourceUrl;
                public String attachSourceUrl;
                public Integer batterNum;

                public long getId() {
                    return id;
                }

                public String getGiftImage() {
                    return giftImage;
                }

                public String getGiftName() {
                    return giftName;
                }

                public int getEffectType() {
                    return effectType;
                }

                public long getGiftPrice() {
                    return giftPrice;
                }

                public int getLuckyGift() {
                    return luckyGift;
                }

                public String getEffectSourceUrl() {
                    return effectSourceUrl;
                }

                public String getAttachSourceUrl() {
                    return attachSourceUrl;
                }

                public Integer getBatterNum() {
                    return batterNum;
                }
            }
        }
    }
}
