/*
 * Holds the result of a gift send: a few scalar results, a list of multiples, and two nested
 * result objects that are exposed through getters and setters. LuckyBagResultVoBean does the only
 * real work here. It expands its won gifts and pearls into flat, shuffled id lists and caches them
 * in luckyGiftIds and luckyPearIds. It also resolves a full gift record through GiftUtils, but
 * only for ids that appear in giftVoList. The cache is returned whenever it is non-empty, so
 * replacing giftVoList or pearlVoList after a first build does not change what the win-list
 * methods return.
 */
package com.yz.live.basicres.entity;

import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.utils.GiftUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SendGiftResponseBean extends BaseResponse.ErrorResponse{

    public String message;
    public String pkValue;
    public int sendCode;
    public long newBalance;
    public long addExpValue;
    public int version;

    public List<Integer> winningMultiple;
    public LuckyBagResultVoBean luckyBagResultVo;
    public LuckyWinInfoBean luckyWinInfo;

    public long getAddExpValue() {
        return addExpValue;
    }

    public LuckyBagResultVoBean getLuckyBagResultVo() {
        return luckyBagResultVo;
    }

    public LuckyWinInfoBean getLuckyWinInfo() {
        return luckyWinInfo;
    }

    public String getMessage() {
        return message;
    }

    public long getNewBalance() {
        return newBalance;
    }

    public String getPkValue() {
        return pkValue;
    }

    public int getSendCode() {
        return sendCode;
    }

    public int getVersion() {
        return version;
    }

    public List<Integer> getWinningMultiple() {
        return winningMultiple;
    }

    public void setAddExpValue(long addExpValue) {
        this.addExpValue = addExpValue;
    }

    public void setLuckyBagResultVo(LuckyBagResultVoBean luckyBagResultVo) {
        this.luckyBagResultVo = luckyBagResultVo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewBalance(long newBalance) {
        this.newBalance = newBalance;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public void setSendCode(int sendCode) {
        this.sendCode = sendCode;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWinningMultiple(List<Integer> winningMultiple) {
        this.winningMultiple = winningMultiple;
    }

    public void setLuckyWinInfo(LuckyWinInfoBean luckyWinInfo) {
        this.luckyWinInfo = luckyWinInfo;
    }

    /**
     * Plain holder of three strings with getters and setters; nothing else in this file reads or
     * writes it.
     */
    public static class FishBean {
        public String fishGiftUrl;
        public String fishImage;
        public String fishPole;

        public String getFishGiftUrl() {
            return fishGiftUrl;
        }

        public String getFishImage() {
            return fishImage;
        }

        public String getFishPole() {
            return fishPole;
        }

        public void setFishGiftUrl(String fishGiftUrl) {
            this.fishGiftUrl = fishGiftUrl;
        }

        public void setFishImage(String fishImage) {
            this.fishImage = fishImage;
        }

        public void setFishPole(String fishPole) {
            this.fishPole = fishPole;
        }
    }

    /**
     * Bag contents from the send result: the gift and pearl lists drive the two win-list builders
     * and the two lookups below, and both lists must be set before any of those four methods is
     * called.
     */
    public static class LuckyBagResultVoBean {

        public List<GiftVoListBean> giftVoList;
        public List<PearlVoListBean> pearlVoList;
        /**
         * Cache filled by getGiftWinList; it has no setter, and any non-empty value is handed back
         * as-is (same instance, same order) on later calls.
         */
        public List<Integer> luckyGiftIds;
        /**
         * Cache filled by getPearlWinList; once non-empty it is returned regardless of the
         * giftType passed on later calls.
         */
        public List<Integer> luckyPearIds;

        /**
         * Scans giftVoList for the first entry whose id equals giftId, returning null when none
         * matches and otherwise whatever GiftUtils.queryGiftById returns rather than the entry
         * itself; every scanned entry needs a non-null id because the comparison unboxes it.
         */
        public GiftBean getGiftByGiftId(long giftId){
            boolean isHas=false;
            for (GiftVoListBean giftVoListBean : giftVoList) {
                if (giftVoListBean.getId()==giftId){
                    isHas=true;
                    break;
                }
            }
            return isHas?GiftUtils.queryGiftById(giftId):null;
        }


        public List<GiftVoListBean> getGiftVoList() {
            return giftVoList;
        }
        /**
         * Repeats each entry's id giftNum times, skips entries whose id is null, then shuffles;
         * for example, {id 5, giftNum 2} and {id 9, giftNum 1} give 5, 5, 9 in random order.
         * giftNum must be non-null, since the loop bound unboxes it, and intValue keeps only the
         * low 32 bits of the Long id.
         */
        public List<Integer> getGiftWinList() {
            // A result that came out empty is rebuilt on every call, while a filled one is reused
            // without another shuffle, so callers share and can alter the same list.
            if (luckyGiftIds!=null&&luckyGiftIds.size()>0)return luckyGiftIds;
            luckyGiftIds=new ArrayList<>();
            for (GiftVoListBean giftVoListBean : giftVoList) {
                for (int i=0;i<giftVoListBean.getGiftNum();i++){
                    if (giftVoListBean.getId()!=null){
                        luckyGiftIds.add(giftVoListBean.getId().intValue());
                    }
                }
            }
            Collections.shuffle(luckyGiftIds);
            return luckyGiftIds;
        }

        /**
         * Linear search by pearl id that returns the first match, or null when none matches.
         */
        public PearlVoListBean getPearBypearId(int pearlId){
            for (PearlVoListBean pearlVoList : pearlVoList) {
                if (pearlVoList.getId()==pearlId){
                    return pearlVoList;
                }
            }
            return null;
        }
        public List<PearlVoListBean> getPearlVoList() {
            return pearlVoList;
        }
        /**
         * Repeats each pearl id count times, then appends zeros until the list holds giftType
         * items, and shuffles the result. For example, pearls {id 3, count 2} with giftType 5 give
         * 3, 3, 0, 0, 0 in random order. When the pearls already reach or exceed giftType, no
         * zeros are added and nothing is removed.
         */
        public List<Integer> getPearlWinList(int giftType) {
            if (luckyPearIds!=null&&luckyPearIds.size()>0)return luckyPearIds;
            luckyPearIds=new ArrayList<>();
            for (PearlVoListBean pearlVoListBean : pearlVoList) {
                for (int i=0;i<pearlVoListBean.getCount();i++){
                    luckyPearIds.add(pearlVoListBean.getId());
                }
            }
            // pad with empty (0) entries up to the requested total
            int size=luckyPearIds.size();
            // size is fixed before the loop on purpose; reading luckyPearIds.size() in the
            // condition would shrink the bound as zeros are added, so with 2 pearls and giftType 6
            // only 2 zeros would be added instead of 4.
            for (int i=0;i<giftType-size;i++){
                luckyPearIds.add(0);
            }
            Collections.shuffle(luckyPearIds);
            return luckyPearIds;
        }

        public void setGiftVoList(List<GiftVoListBean> giftVoList) {
            this.giftVoList = giftVoList;
        }

        public void setPearlVoList(List<PearlVoListBean> pearlVoList) {
            this.pearlVoList = pearlVoList;
        }

        /**
         * Boxed fields may be null; getGiftWinList reads id and giftNum, and getGiftByGiftId reads
         * id.
         */
        public static class GiftVoListBean {

            public String attachAudioUrl;
            public String attachPurityUrl;
            public String attachSourceUrl;
            public Integer batterNum;
            public String effectAudioUrl;
            public String effectPurityUrl;
            public String effectSourceUrl;
            public Integer effectType;
            public String giftImage;
            public String giftName;
            public Integer giftNum;
            public Integer giftPrice;
            public Long id;
            public Integer level;
            public Integer levelGiftNum;

            public String getAttachAudioUrl() {
                return attachAudioUrl;
            }

            public String getAttachPurityUrl() {
                return attachPurityUrl;
            }

            public String getAttachSourceUrl() {
                return attachSourceUrl;
            }


            public Integer getBatterNum() {
                return batterNum;
            }

            public String getEffectAudioUrl() {
                return effectAudioUrl;
            }

            public String getEffectPurityUrl() {
                return effectPurityUrl;
            }

            public String getEffectSourceUrl() {
                return effectSourceUrl;
            }

            public Integer getEffectType() {
                return effectType;
            }

            public String getGiftImage() {
                return giftImage;
            }

            public String getGiftName() {
                return giftName;
            }

            public Integer getGiftNum() {
                return giftNum;
            }

            public Integer getGiftPrice() {
                return giftPrice;
            }

            public Long getId() {
                return id;
            }

            public Integer getLevel() {
                return level;
            }

            public Integer getLevelGiftNum() {
                return levelGiftNum;
            }


            public void setAttachAudioUrl(String attachAudioUrl) {
                this.attachAudioUrl = attachAudioUrl;
            }

            public void setAttachPurityUrl(String attachPurityUrl) {
                this.attachPurityUrl = attachPurityUrl;
            }

            public void setAttachSourceUrl(String attachSourceUrl) {
                this.attachSourceUrl = attachSourceUrl;
            }

            public void setBatterNum(Integer batterNum) {
                this.batterNum = batterNum;
            }

            public void setEffectAudioUrl(String effectAudioUrl) {
                this.effectAudioUrl = effectAudioUrl;
            }

            public void setEffectPurityUrl(String effectPurityUrl) {
                this.effectPurityUrl = effectPurityUrl;
            }

            public void setEffectSourceUrl(String effectSourceUrl) {
                this.effectSourceUrl = effectSourceUrl;
            }

            public void setEffectType(Integer effectType) {
                this.effectType = effectType;
            }

            public void setGiftImage(String giftImage) {
                this.giftImage = giftImage;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public void setGiftNum(Integer giftNum) {
                this.giftNum = giftNum;
            }

            public void setGiftPrice(Integer giftPrice) {
                this.giftPrice = giftPrice;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public void setLevelGiftNum(Integer levelGiftNum) {
                this.levelGiftNum = levelGiftNum;
            }
        }

        /**
         * Primitive fields default to 0, so an entry with id 0 expands to entries that look the
         * same as the padding zeros in getPearlWinList.
         */
        public static class PearlVoListBean {

            public int count;
            public int id;
            public String img;
            public String name;

            public int getCount() {
                return count;
            }

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Plain holder of win figures and two flags with getters and setters.
     */
    public static class LuckyWinInfoBean {

        public int explosionAmount;
        public int giftSource;
        public boolean hasExplosion;
        public boolean isAllSiteNotify;
        public int totalWinning;
        public int userWinAmount;
        public List<Integer> winningAmountList;

        public int getExplosionAmount() {
            return explosionAmount;
        }

        public int getGiftSource() {
            return giftSource;
        }

        public int getTotalWinning() {
            return totalWinning;
        }

        public int getUserWinAmount() {
            return userWinAmount;
        }

        public List<Integer> getWinningAmountList() {
            return winningAmountList;
        }

        public boolean isAllSiteNotify() {
            return isAllSiteNotify;
        }

        public boolean isHasExplosion() {
            return hasExplosion;
        }

        /**
         * The accessor pair drops the field's "is" prefix, so the property reads as allSiteNotify
         * while the field is isAllSiteNotify.
         */
        public void setAllSiteNotify(boolean allSiteNotify) {
            isAllSiteNotify = allSiteNotify;
        }

        public void setExplosionAmount(int explosionAmount) {
            this.explosionAmount = explosionAmount;
        }

        public void setGiftSource(int giftSource) {
            this.giftSource = giftSource;
        }

        public void setHasExplosion(boolean hasExplosion) {
            this.hasExplosion = hasExplosion;
        }

        public void setTotalWinning(int totalWinning) {
            this.totalWinning = totalWinning;
        }

        public void setUserWinAmount(int userWinAmount) {
            this.userWinAmount = userWinAmount;
        }

        public void setWinningAmountList(List<Integer> winningAmountList) {
            this.winningAmountList = winningAmountList;
        }
    }
}
