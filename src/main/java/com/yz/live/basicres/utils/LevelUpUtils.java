/*
 * Keeps a static map from gift id to level-up configuration, filled by the getLevelUpConfig
 * request. It uses this map to copy level-specific images and effect URLs into SendGiftBean
 * objects. loadConfig fetches when forced or when the map is empty, rebuilds the map, queues the
 * Android MP4 effects for download and posts GiftLevelUpUpdateEvent. findLevelUpDetail picks the
 * tier of an exact level, and getAdjacentDetails finds the tiers around the current gift count.
 * onGiftLevelUpdate raises cached counts for the current user, or reloads the config for an
 * unknown gift.
 */
package com.yz.live.basicres.utils;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.GiftLevelUpdateBean;
import com.yz.live.basicres.entity.LevelUpConfigBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.event.GiftLevelUpUpdateEvent;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.DataObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LevelUpUtils {

    /**
     * The map is keyed by giftId, and each onData rebuilds it completely.
     */
    public static LongSparseArray<LevelUpConfigBean> levelUpConfigs = new LongSparseArray<>();

    public static LongSparseArray getLevelUpConfigs() {
        return levelUpConfigs;
    }

    public static void preloadEffectFiles() {
        downloadAllEffects();
    }

    /**
     * Collects every non-empty Android MP4 URL across all configs and tiers, keeping duplicates,
     * and calls downLoadAll only when at least one is found.
     */
    public static void downloadAllEffects() {
        List<String> downList = new ArrayList<>();
        int size = levelUpConfigs.size();
        for (int i = 0; i < size; i++) {
            LevelUpConfigBean levelUpConfigBean = levelUpConfigs.valueAt(i);
            if (levelUpConfigBean.getConfigList() == null) {
                continue;
            }
            for (LevelUpConfigBean.LevelUpDetail levelUpDetail : levelUpConfigBean.getConfigList()) {
                if (!TextUtils.isEmpty(levelUpDetail.getEffectSourceMp4Android())) {
                    downList.add(levelUpDetail.getEffectSourceMp4Android());
                }
            }
        }
        if (downList.size() > 0) {
            GiftMp4DownLoadUtils.getInstance().downLoadAll(downList);
        }
    }


    /**
     * 获取礼物升级配置
     *
     * @param forceRefresh 是否强制刷新
     */
    public static void loadConfig(boolean forceRefresh) {
        loadConfig(forceRefresh, null, null);
    }

    public static LevelUpConfigBean getLevelUpConfig2(long giftId) {
        return levelUpConfigs.get(giftId);
    }

    /**
     * 获取礼物升级配置
     *
     * @param forceRefresh 是否强制刷新
     * @param callBack     网络请求完成回调
     * @param lifecycle    生命周期绑定
     */
    public static <T> void loadConfig(boolean forceRefresh, LevelUpUpdateCallBack callBack, LifecycleProvider<T> lifecycle) {
        // When the call is not forced and the map already has entries, no request is made and the
        // callback is never invoked.
        if (forceRefresh || levelUpConfigs.size() == 0) {
            ServiceFactory.createService(CommonApiService.class)
                    .getLevelUpConfig(YzUserManager.getUid())
                    .compose(new RemoteTransformer())
                    .compose(new LifeCycleTransformer(lifecycle))
                    .subscribe(new DataObserver<List<LevelUpConfigBean>>() {
                        @Override
                        public void onError(Throwable e) {
                            // On error the map is left as it was, but the callback is still
                            // notified.
                            super.onError(e);
                            if (callBack != null) {
                                callBack.onNetEnd();
                            }
                        }

                        @Override
                        public void onData(List<LevelUpConfigBean> levelUpConfigBeans) {
                            //解析升级配置
                            getLevelUpConfigs().clear();
                            // Clearing first drops gifts missing from the response. If a giftId
                            // appears twice, append falls back to put, so the later bean wins.
                            for (LevelUpConfigBean bean : levelUpConfigBeans) {
                                getLevelUpConfigs().append(bean.getGiftId(), bean);
                            }

                            // The order is: download effects, then notify listeners, then the
                            // callback. Listeners therefore see the rebuilt map.
                            preloadEffectFiles();
                            EventBus.getDefault().post(new GiftLevelUpUpdateEvent());
                            if (callBack != null) {
                                callBack.onNetEnd();
                            }
                        }
                    });
        }
    }


    public static void applyLevelUpInfo(List<SendGiftBean> giftBeans, MultibleGiftBean.LevelUpInfo info) {
        if (info == null || giftBeans == null || giftBeans.size() <= 0) {
            return;
        }

        // Only the first gift's id selects the config, and the one tier found for info's level is
        // applied to every gift in the list.
        LevelUpConfigBean.LevelUpDetail levelUpDetail  = findLevelUpDetail(info.getGiftLevel(),getLevelUpConfig2(FormatUtils.parseLongOrZero(giftBeans.get(0).getGiftId())));
        if (levelUpDetail  != null) {
            for (SendGiftBean sendGiftBean : giftBeans) {
                sendGiftBean.setGiftImage(levelUpDetail.getGiftImage());
                sendGiftBean.setEffectPurityUrl(levelUpDetail.getEffectPurityUrl());
                sendGiftBean.setEffectSourceUrl(levelUpDetail.getEffectSourceUrl());
                sendGiftBean.setEffectAudioUrl(levelUpDetail.getEffectAudioUrl());
                sendGiftBean.setEffectSourceMp4Android(levelUpDetail.getEffectSourceMp4Android());
                sendGiftBean.setEffectSourceMp4IOS(levelUpDetail.getEffectSourceMp4IOS());
                // The effect type is set to 1 only when the tier has a purity URL; otherwise each
                // bean keeps its previous type.
                if (levelUpDetail.getEffectPurityUrl() != null) {
                    sendGiftBean.setEffectType(1);
                }
            }
        }else {
            LiveRoomLogger.getInstance().logMessage("抓取更新礼物失败,礼物ID" + giftBeans.get(0).getGiftId());
        }
    }

    /**
     * 判断该礼物是否是升级礼物
     */
    public static boolean hasLevelUpConfig(long giftId) {
        return levelUpConfigs.get(giftId) != null;
    }

    /**
     * 按升级等级设置礼物的升级资源
     */
    public static void applyLevelUpDetail(SendGiftBean bean, Integer giftNum, Integer levelUpDetail) {
        // A null level leaves the bean untouched, and the lookup uses the bean's own gift id.
        if (levelUpDetail != null) {
            LevelUpConfigBean.LevelUpDetail levelUpDetail2 = findLevelUpDetail(levelUpDetail,getLevelUpConfig2(FormatUtils.parseLongOrZero(bean.getGiftId())));
            if (levelUpDetail2 != null) {
                bean.setGiftImage(levelUpDetail2.getGiftImage());
                bean.setEffectPurityUrl(levelUpDetail2.getEffectPurityUrl());
                bean.setEffectSourceUrl(levelUpDetail2.getEffectSourceUrl());
                bean.setEffectAudioUrl(levelUpDetail2.getEffectAudioUrl());
                bean.setEffectSourceMp4IOS(levelUpDetail2.getEffectSourceMp4IOS());
                bean.setEffectSourceMp4Android(levelUpDetail2.getEffectSourceMp4Android());
                if (levelUpDetail2.getEffectPurityUrl() != null) {
                    bean.setEffectType(1);
                }
            } else {
                LiveRoomLogger.getInstance().logMessage("福袋礼物，查找升级礼物失败了");
            }
        }
    }

    /**
     * 查询等级对应的升级明细
     */
    public static LevelUpConfigBean.LevelUpDetail findLevelUpDetail(int level, LevelUpConfigBean bean) {
        // Returns the first tier whose level equals the one given. It returns null when there is
        // no config, no tier list or no match.
        if (bean != null && bean.getConfigList() != null) {
            for (LevelUpConfigBean.LevelUpDetail detail : bean.getConfigList()) {
                if (detail.getGiftLevel() == level) {
                    return detail;
                }
            }
        }
        return null;
    }


    public static void onGiftLevelUpdate(GiftLevelUpdateBean bean) {
        if (bean == null) {
            return;
        }
        // Updates for other users are ignored.
        if (YzUserManager.getUid() != bean.getUserId()) {
            return;
        }
        LevelUpConfigBean cacheCandy = getLevelUpConfig2(bean.getGiftId());
        // An unknown gift forces a reload of the whole config rather than adding one entry.
        if (cacheCandy == null) {
            loadConfig(true);
        } else if (cacheCandy.getGiftNum() < bean.getGiftNum()) {
            cacheCandy.setGiftNum(bean.getGiftNum());
            EventBus.getDefault().post(new GiftLevelUpUpdateEvent(bean.getGiftId(), bean.isLevelUp()));
        }
    }

    /**
     * 获取相邻两个升级等级，相差一个等级的两个
     */
    public static LevelUpConfigBean.LevelUpDetail[] getAdjacentDetails(LevelUpConfigBean levelUpConfigBean) {
        // levelUpConfigBean must be non-null. The scan looks for the first tier past index 0 whose
        // giftNum exceeds the current count and returns it with the tier before it. If there is
        // none, slot 0 holds the last tier and slot 1 stays null. For example, with tiers 5, 10
        // and 50: count 12 gives [10, 50], count 2 gives [5, 10], and count 60 gives [50, null].
        LevelUpConfigBean.LevelUpDetail[] result = new LevelUpConfigBean.LevelUpDetail[2];
        List<LevelUpConfigBean.LevelUpDetail> configBeans = levelUpConfigBean.getConfigList();
        if (configBeans != null) {
            for (int i = 0; i < configBeans.size(); i++) {
                LevelUpConfigBean.LevelUpDetail details = configBeans.get(i);
                if (details.getGiftNum() > levelUpConfigBean.getGiftNum()) {
                    if (i > 0) {
                        result[0] = configBeans.get(i - 1);
                        result[1] = configBeans.get(i);
                        return result;
                    }
                }
            }
            result[0] = configBeans.get(configBeans.size() - 1);
        }

        return result;
    }

    public static String getLevelUpGiftImage(long candyId) {
        LevelUpConfigBean config = getLevelUpConfig2(candyId);
        if (config != null) {
            // Uses the first slot of the adjacent pair. It returns null when the gift has no
            // config or that slot is empty.
            LevelUpConfigBean.LevelUpDetail detail = getAdjacentDetails(config)[0];
            if (detail != null) {
                return detail.getGiftImage();
            }
        }
        return null;
    }

    /**
     * 礼物升级网络请求结束
     */
    public interface LevelUpUpdateCallBack {
        /**
         * Called once a started request finishes, whether it succeeds or fails.
         */
        void onNetEnd();
    }
}
