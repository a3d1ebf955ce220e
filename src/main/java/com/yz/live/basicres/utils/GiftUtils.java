/*
 * Keeps two local gift tables in step with the server and converts gifts between the shapes the
 * app passes around. fetchNimGiftList makes one request and replaces the chat gift table.
 * fetchLiveGifts joins the video and party gift lists, merges them by category and rewrites the
 * gift and category tables. Both fetches tell the shared static listener list when they succeed,
 * and each uses a static flag that drops a second call while one is running. The remaining methods
 * map fields between SendGiftBean, GiftBean, PKPropUseBean, runway entities and proto gifts.
 * fromProtoGift reads the chat table and starts a fetch when its copy is missing or older than the
 * gift's config.
 */
package com.yz.live.basicres.utils;

import app.utils.callback.GiftCallbackDefaults;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.AllSiteLuckyNotifyBean;
import com.yz.live.basicres.entity.BackpackBean;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.LiveUserBean;
import com.yz.live.basicres.entity.MultibleGiftBean;
import com.yz.live.basicres.entity.NimGiftResponse;
import com.yz.live.basicres.entity.PKPropUseBean;
import com.yz.live.basicres.entity.SendGiftBean;
import com.yz.live.basicres.entity.SendGiftResponseBean;
import com.yz.live.basicres.entity.db.ChatGiftBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.greendao.ChatGiftBeanDao;
import com.yz.live.basicres.greendao.GiftBeanDao;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.widget.GiftRunwayLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

import sollelio.Comm;

public class GiftUtils {
    /**
     * Shared by both fetch paths, which call every entry on success. addCallBack keeps entries
     * unique, and a listener stays referenced here until removeCallBack is called.
     */
    private static List<FetchGiftCallBack> callBacks = new ArrayList<FetchGiftCallBack>();

    /**
     * Returns the list itself under a raw type, not a copy, so callers cast it as the fetch code
     * does, and changes made through it change who is notified.
     */
    public static List getCallBacks() {
        return callBacks;
    }

    /**
     * While a flag is true, the matching fetch method returns at once without sending a request;
     * liveGiftLoading guards fetchLiveGifts and nimGiftLoading guards fetchNimGiftList.
     */
    private static boolean liveGiftLoading = false;
    private static boolean nimGiftLoading = false;

    /**
     * Returns the value it assigned. Only fetchLiveGifts calls it, to set the flag on start and
     * clear it on success or error.
     */
    private static boolean setLiveGiftLoading(boolean getting) {
        return liveGiftLoading = getting;
    }

    /**
     * Public, and also the doFinally action of the chat fetch; setting it to false from outside
     * lets a second chat request start while one is still in flight.
     */
    public static boolean setNimGiftLoading(boolean nimGiftLoading) {
        return GiftUtils.nimGiftLoading = nimGiftLoading;
    }

    /**
     * 获取聊天礼物数据
     */
    public static void fetchNimGiftList(boolean isForce) {
        // A call made while a chat gift fetch is running is dropped, not queued. The flag is
        // cleared when the request finishes, fails or is disposed.
        if (!nimGiftLoading) {
            // Raised before the request is built, so a call that comes back in through
            // fromProtoGift during this fetch sees the flag and is dropped.
            nimGiftLoading = true;

            // A forced fetch sends 0; otherwise it sends the update time saved under key 0, which
            // this method's success path stores from each response.
            ServiceFactory.createService(CommonApiService.class)
                    .getNimGiftList(isForce ? 0 : YzUserManager.getGiftUpdateTime(0))
                    .compose(new RemoteTransformer<NimGiftResponse>())
                    .doFinally(() -> setNimGiftLoading(false))
                    .subscribe(new ToastObserver<NimGiftResponse>() {
                        @Override
                        public void onCatchNext(NimGiftResponse nimGiftResponse) throws Exception {
                            // Only a non-empty list replaces the table: deleteAll then
                            // insertOrReplaceInTx leaves exactly the server's rows. An empty or
                            // missing list keeps the cached rows, but the update time below is
                            // still saved.
                            if (nimGiftResponse != null && nimGiftResponse.getGiftList() != null && nimGiftResponse.getGiftList().size() > 0) {
                                ChatGiftBeanDao chatGiftBeanDao = GreenDaoManager.getInstance().getChatGiftBeanDao();
                                chatGiftBeanDao.deleteAll();

                                List<ChatGiftBean> giftBeans = nimGiftResponse.getGiftList();

                                chatGiftBeanDao.insertOrReplaceInTx(giftBeans);

                                // Queues the Android MP4 effect files of the gifts just stored.
                                downloadChatGifts(giftBeans);
                            }
                            if (nimGiftResponse != null) {
                                YzUserManager.saveGiftUpdateTime(nimGiftResponse.getLastUpdateTime(), 0);
                            }
                            // Listeners are called whenever a response arrives, even when the
                            // table was left as it was. The cast is needed because getCallBacks
                            // returns a raw List.
                            for (FetchGiftCallBack callBack : (List<FetchGiftCallBack>) getCallBacks()) {
                                callBack.getChatGiftSuccess();
                            }

                            // Clears the flag once the table and update time are written;
                            // doFinally clears it again, which only repeats the same assignment.
                            setNimGiftLoading(false);
                        }
                    });
        }
    }

    /**
     * Forwards to downloadChatGiftMp4s with the same list.
     */
    private static void downloadChatGifts(List<ChatGiftBean> giftBeans) {
        downloadChatGiftMp4s(giftBeans);
    }

    /**
     * Collects each non-empty Android MP4 URL in list order, duplicates included, and calls the
     * downloader only when at least one was found. For three gifts where only the second has a
     * URL, one URL is passed.
     */
    public static void downloadChatGiftMp4s(List<ChatGiftBean> giftBeans) {
        List<String> list = new ArrayList<>();
        for (ChatGiftBean gift : giftBeans) {
            if (!TextUtils.isEmpty(gift.getEffectSourceMp4Android())) {
                list.add(gift.getEffectSourceMp4Android());
            }
        }

        if (list.size() > 0) {
            GiftMp4DownLoadUtils.getInstance().downLoadAll(list);
        }
    }


    /**
     * Listener registered through addCallBack. getLiveGiftSuccess runs after fetchLiveGifts has
     * written both tables, and getChatGiftSuccess after the chat fetch. The two default methods
     * pass this listener to GiftCallbackDefaults, so an implementer needs only the two abstract
     * methods.
     */
    public interface FetchGiftCallBack {
        void getLiveGiftSuccess();

        void getChatGiftSuccess();

        default void fetchSingleGiftSuccess(long giftId) {
            GiftCallbackDefaults.fetchSingleGiftSuccess(this, giftId);
        }

        default void fetchLuckyBagGiftSuccess(Comm.Gift gift) {
            GiftCallbackDefaults.fetchLuckyBagGiftSuccess(this, gift);
        }
    }

    /**
     * 获取所有礼物数据
     */
    public static void fetchLiveGifts() {
        // Same rule as the chat fetch: a call made while this one runs is dropped. The flag is
        // cleared in both the success consumer and the error consumer.
        if (!liveGiftLoading) {
            setLiveGiftLoading(true);
            // Built fresh for each fetch and captured by the zip function. It gathers categories
            // from both responses, keyed by category id, so one shared category ends up as one
            // row.
            Map<Long, GiftCategoryBean> allCategorysMap = new HashMap<Long, GiftCategoryBean>();
            // Both requests pass 0 and subscribe on the io scheduler, so they run in parallel.
            // zipWith waits for both, and the combining function then runs on the thread that
            // delivered the later response, which keeps the database work off the main thread.
            ServiceFactory.createService(CommonApiService.class)
                    .getGiftList(0, LiveType.LIVE_VIDEO.getCode())
                    .subscribeOn(Schedulers.io())
                    .zipWith(ServiceFactory.createService(CommonApiService.class)
                            .getGiftList(0, LiveType.LIVE_PARTY.getCode())
                            .subscribeOn(Schedulers.io()), new BiFunction<BaseResponse<GiftListResponse>, BaseResponse<GiftListResponse>, Object>() {
                        @Override
                        public Object apply(BaseResponse<GiftListResponse> responna, BaseResponse<GiftListResponse> responnb) throws Exception {

                            // Video pass. Each gift gets its category id, the response's update
                            // time, its index in the category as sort, and showFlag 1. A
                            // category's sort becomes the position of its id in categoryIdList and
                            // stays unchanged when the id is absent.
                            List<GiftCategoryBean> categorys = responna.data.getCategoryList();
                            for (GiftCategoryBean category : categorys) {
                                List<GiftBean> list = category.getDatas();
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setCategoryId(category.getCategoryId());
                                    list.get(i).setLastUpdateTime(responna.data.getLastUpdateTime());
                                    list.get(i).setSort(i);
                                    list.get(i).setShowFlag(1);
                                }
                                for (int i = 0; i < responna.data.getCategoryIdList().size(); i++) {
                                    if (category.getCategoryId() == responna.data.getCategoryIdList().get(i)) {
                                        category.setSort(i);
                                    }
                                }
                                allCategorysMap.put(category.getCategoryId(), category);
                            }

                            // Party pass. Gifts get showFlag 2 and their index shifted left by 16
                            // as sort, so the party position sits in the upper bits and the video
                            // position in the low 16. A gift at index 3 gets sort 3 << 16 =
                            // 196608.
                            List<GiftCategoryBean> vcategorys = responnb.data.getCategoryList();
                            for (GiftCategoryBean category : vcategorys) {
                                List<GiftBean> list = category.getDatas();
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setCategoryId(category.getCategoryId());
                                    list.get(i).setLastUpdateTime(responna.data.getLastUpdateTime());
                                    list.get(i).setSort(i << 16);
                                    list.get(i).setShowFlag(2);
                                }

                                // A category seen only in the party list takes sort = party
                                // position << 16 and is stored as it is. One already stored from
                                // the video list keeps its object and has the party position ORed
                                // in: video position 2 and party position 5 give 2 | (5 << 16) =
                                // 327682. Its gifts are then merged by mergeGifts.
                                if (allCategorysMap.get(category.getCategoryId()) == null) {
                                    for (int i = 0; i < responnb.data.getCategoryIdList().size(); i++) {
                                        if (category.getCategoryId() == responnb.data.getCategoryIdList().get(i)) {
                                            category.setSort(i << 16);
                                        }
                                    }
                                    allCategorysMap.put(category.getCategoryId(), category);
                                } else {
                                    for (int i = 0; i < responnb.data.getCategoryIdList().size(); i++) {
                                        if (allCategorysMap.get(category.getCategoryId()).getCategoryId() == responnb.data.getCategoryIdList().get(i)) {
                                            allCategorysMap.get(category.getCategoryId()).setSort(allCategorysMap.get(category.getCategoryId()).getSort() | i << 16);
                                        }
                                    }
                                    GiftUtils.mergeGifts(allCategorysMap.get(category.getCategoryId()), category.getDatas());
                                }
                            }

                            // Both tables are emptied before inserting, so categories and gifts
                            // the server no longer returns disappear. For each merged category,
                            // its MP4s are queued, then its gifts are inserted, then the category
                            // row.
                            AbstractDao categoryDao = GreenDaoManager.getInstance().getGiftCategoryBeanDao();
                            GiftBeanDao giftDao = GreenDaoManager.getInstance().getGiftBeanDao();

                            categoryDao.deleteAll();
                            giftDao.deleteAll();

                            for (GiftCategoryBean category : allCategorysMap.values()) {
                                downloadGiftMp4s(category.getDatas());
                                giftDao.insertOrReplaceInTx(category.getDatas());
                                categoryDao.insertOrReplace(category);
                            }

                            // detachAll empties the DAOs' greenDAO identity scopes, so later
                            // queries read the rows just written instead of entities cached
                            // earlier in the session.
                            giftDao.detachAll();
                            categoryDao.detachAll();

                            // Each response's update time is saved under its own live type code.
                            YzUserManager.saveGiftUpdateTime(responna.data.getLastUpdateTime(), LiveType.LIVE_VIDEO.getCode());
                            YzUserManager.saveGiftUpdateTime(responnb.data.getLastUpdateTime(), LiveType.LIVE_PARTY.getCode());

                            // The value only signals the subscriber; it carries no data.
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        // observeOn moves this to the main thread. Listeners are notified before
                        // the flag is cleared.
                        @Override
                        public void accept(Object o) throws Exception {
                            for (FetchGiftCallBack callBack : (List<FetchGiftCallBack>) getCallBacks()) {
                                callBack.getLiveGiftSuccess();
                            }
                            YzLogUtils.log("礼物数据获取成功");
                            setLiveGiftLoading(false);
                        }
                    }, new Consumer<Throwable>() {
                        // Any failure, including an exception thrown inside the zip function, ends
                        // here. The flag is cleared, no listener is called and nothing is retried.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            setLiveGiftLoading(false);
                        }
                    });
        }
    }

    /**
     * Removes the first entry equal to the argument; a listener that was never added leaves the
     * list unchanged.
     */
    public static void removeCallBack(FetchGiftCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * contains uses equals, so a listener added twice is stored once and notified once per fetch.
     */
    public static void addCallBack(FetchGiftCallBack callBack) {
        if (!callBacks.contains(callBack))
            callBacks.add(callBack);
    }

    /**
     * Returns null when the live gift table has no row with this id; greenDAO's unique() throws if
     * more than one row matches.
     */
    public static GiftBean queryGiftById(long giftId) {
        GiftBeanDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();

        return giftBeanDao.queryBuilder().where(GiftBeanDao.Properties.Id.eq(giftId)).unique();
    }

    /**
     * 解析全站通知
     */
    public static GiftBean parseAllSiteNotify(String json) {
        // getAllSiteJumpNotify and getExtraData are used without null checks, so the JSON must
        // contain both; actor and audience may be missing. When luckyGift is 1 the count goes to
        // sendDegree, otherwise to theGiftCount. Either way it is batteryType minus the new bean's
        // theSendGiftSize, which still holds GiftBean's initial value here. allSiteNotify is set
        // to true.
        Gson gson = new Gson();
        AllSiteLuckyNotifyBean notifyBean = gson.fromJson(json, AllSiteLuckyNotifyBean.class);
        GiftBean giftBean = new GiftBean();
        AllSiteLuckyNotifyBean.AllSiteJumpNotifyBean.ExtraDataBean extraDataBean = notifyBean.getAllSiteJumpNotify().getExtraData();
        AllSiteLuckyNotifyBean.AllSiteJumpNotifyBean.ExtraDataBean.GiftBean giftBeanUil = extraDataBean.getGift();
        LiveUserBean audience = extraDataBean.getAudience();
        LiveUserBean actor = extraDataBean.getActor();
        giftBean.setId(giftBeanUil.getId());
        giftBean.setGiftImage(giftBeanUil.getGiftImage());
        if (actor != null) {
            giftBean.setToUserId(actor.getUserId());
            giftBean.setToUserName(actor.getNickName());
        }
        if (audience != null) {
            giftBean.setTheUserId(audience.getUserId());
            giftBean.setUserAvatar(audience.getHeaderImageOriginal());
            giftBean.setUserName(audience.getNickName());
            giftBean.setLevelPrivilegeOpen(audience.isLevelPrivilegeOpen());
        }
        giftBean.setGiftName(giftBeanUil.getGiftName());
        giftBean.setEffectType(giftBeanUil.getEffectType());
        giftBean.setGiftPrice(giftBeanUil.getGiftPrice());
        giftBean.setLuckyGift(giftBeanUil.getLuckyGift());
        giftBean.setAllSiteNotify(true);

        if (giftBeanUil.getLuckyGift() == 1) {//幸运礼物
            giftBean.setSendDegree(extraDataBean.getBatteryType() - giftBean.getTheSendGiftSize());
        } else {
            giftBean.setTheGiftCount(extraDataBean.getBatteryType() - giftBean.getTheSendGiftSize());
        }

        giftBean.setEffectSourceUrl(giftBeanUil.getEffectSourceUrl());
        giftBean.setAttachSourceUrl(giftBeanUil.getAttachSourceUrl());
        giftBean.setBatterNum(giftBeanUil.getBatterNum());
        return giftBean;
    }

    /**
     * Every value is a string; the "" + prefix turns a null field into "null". sendDegree is sent
     * only when isCanShowDegree is true and is "0" otherwise. giftUrl prefers the level-up image
     * from LevelUpUtils over the gift's own image. targetUserName goes in unconverted and may be
     * null. luckyBagMessage is added only when buildLuckyBagMessage returns text.
     */
    public static Map<String, String> buildGiftReportMap(GiftBean giftBean, int liveType, int type) {

        Map<String, String> map = new HashMap<>();
        map.put("giftId", "" + giftBean.getId());

        map.put("giftCount", "" + giftBean.getGiftCount());
        map.put("sendDegree", (giftBean.isCanShowDegree() ? giftBean.getSendDegree() : 0) + "");
        map.put("giftName", "" + giftBean.getGiftName());
        String levelUpUrl = LevelUpUtils.getLevelUpGiftImage(giftBean.getId());
        if (levelUpUrl != null) {
            map.put("giftUrl", "" + levelUpUrl);
        } else {
            map.put("giftUrl", "" + giftBean.getGiftImage());
        }

        map.put("liveType", "" + liveType);
        map.put("targetUserName", giftBean.getToUserName());
        map.put("privateRoom", "" + type);

        String luckyBagMessage = buildLuckyBagMessage(giftBean.getToUserName(), liveType,
                giftBean.getLuckyBagResultVo(), giftBean.getGiftCount(), giftBean.getGiftName());
        if (luckyBagMessage != null) {
            map.put("luckyBagMessage", luckyBagMessage);
        }

        return map;
    }

    /**
     * Same keys as buildGiftReportMap, but sendDegree is always "0" and there is no privateRoom.
     * The gift count string is parsed with parseLongOrZero for the lucky bag text.
     */
    public static Map<String, String> buildSendGiftMap(SendGiftBean sendGift, int liveType) {
        Map<String, String> map = new HashMap<>();
        map.put("giftId", "" + sendGift.getGiftId());
        map.put("giftCount", "" + sendGift.getGiftNumber());
        map.put("sendDegree", 0 + "");
        map.put("giftName", "" + sendGift.getGiftName());
        map.put("giftUrl", "" + sendGift.getGiftImage());
        map.put("liveType", "" + liveType);
        map.put("targetUserName", sendGift.getTargetName());

        String luckyBagMessage = buildLuckyBagMessage(sendGift.getTargetName(), liveType,
                sendGift.getLuckyBagResultVo(), FormatUtils.parseLongOrZero(sendGift.getGiftNumber()),
                sendGift.getGiftName());
        if (luckyBagMessage != null) {
            map.put("luckyBagMessage", luckyBagMessage);
        }
        return map;
    }

    /**
     * Returns null unless the result holds at least one gift or pearl entry. liveType 1 and 3 get
     * a leading phrase, and 3 also names the receiver; other types get only the list. A count of 1
     * leaves the number out. Example: liveType 1, giftNumber 2, giftName X and one gift entry of 3
     * Y gives " 打开2个X开出了3个Y;".
     */
    public static String buildLuckyBagMessage(String actorName, int liveType, SendGiftResponseBean.LuckyBagResultVoBean luckyBagResultVo
            , long giftNumber, String giftName) {
        if (luckyBagResultVo != null && ((luckyBagResultVo.getGiftVoList() != null && luckyBagResultVo.getGiftVoList().size() > 0)
                || (luckyBagResultVo.getPearlVoList() != null && luckyBagResultVo.getPearlVoList().size() > 0))) {
            StringBuilder builder = new StringBuilder();
            if (liveType == 1) {
                builder.append(String.format(Locale.getDefault(), " 打开%s%s开出了", giftNumber == 1 ? "" : giftNumber + "个", giftName));
            } else if (liveType == 3) {
                builder.append(" 送给 ");
                builder.append(actorName);
                builder.append(String.format(Locale.getDefault(), " %s%s开出了", giftNumber == 1 ? "" : giftNumber + "个", giftName));
            }

            if (luckyBagResultVo.getGiftVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.GiftVoListBean giftVo : luckyBagResultVo.getGiftVoList()) {
                    // A name from the local gift table is used when the id is found; otherwise the
                    // name carried in the result is used, with null printed as "null".
                    GiftBean gift = queryGiftById(giftVo.getId());
                    if (gift != null) {
                        builder.append(String.format(Locale.getDefault(), "%d个%s,", giftVo.getGiftNum(), gift.getGiftName()));
                    } else {
                        builder.append(String.format(Locale.getDefault(), "%d个%s,", giftVo.getGiftNum(), giftVo.getGiftName() + ""));
                    }
                }
            }

            if (luckyBagResultVo.getPearlVoList() != null) {
                for (SendGiftResponseBean.LuckyBagResultVoBean.PearlVoListBean pearlBean : luckyBagResultVo.getPearlVoList()) {
                    builder.append(String.format(Locale.getDefault(), "%d个%s,", pearlBean.getCount(), pearlBean.getName()));
                }
            }
            // At least one entry was appended, each ending in a comma, so the last character is
            // always that comma; it is turned into the closing semicolon.
            builder.replace(builder.length() - 1, builder.length(), ";");

            return builder.toString();
        }
        return null;
    }

    /**
     * The prop's room id is parsed into toUserId, giving 0 when it is not numeric. The user id is
     * cast to int, so values outside int range wrap. The send size is fixed at 1.
     */
    public static GiftBean pkPropToGift(PKPropUseBean pkPropUseBean) {
        GiftBean giftBean = new GiftBean();
        giftBean.setLevelPrivilegeOpen(pkPropUseBean.isLevelPrivilegeOpen());
        giftBean.setGiftImage(pkPropUseBean.getPropImg());
        giftBean.setId(pkPropUseBean.getPropId());
        giftBean.setTheUserId((int) pkPropUseBean.getUserId());
        giftBean.setUserAvatar(pkPropUseBean.getUserAvatar());
        giftBean.setToUserId(FormatUtils.parseIntOrZero(pkPropUseBean.getRoomId()));
        giftBean.setUserName(pkPropUseBean.getUserName());
        giftBean.setToUserName(pkPropUseBean.getActorName());
        giftBean.setGiftName(pkPropUseBean.getPropName());
        giftBean.setPkProp(true);
        giftBean.setTheSendGiftSize(1);
        return giftBean;
    }

    /**
     * userId, actorId and giftNumber go through Integer.parseInt whenever they are non-empty, so a
     * non-numeric value throws NumberFormatException. An empty or non-positive count becomes a
     * send size of 1: "0" gives 1, "5" gives 5.
     */
    public static GiftBean toGiftBean(SendGiftBean sendGift) {
        GiftBean giftBean = new GiftBean();
        giftBean.setLevelPrivilegeOpen(sendGift.isLevelPrivilegeOpen());
        giftBean.setGiftImage(sendGift.getGiftImage());
        giftBean.setId(FormatUtils.parseLongOrZero(sendGift.getGiftId()));
        giftBean.setTheUserId(TextUtils.isEmpty(sendGift.getUserId()) ? 0 : Integer.parseInt(sendGift.getUserId()));
        giftBean.setUserAvatar(sendGift.getHeadImg());
        // Parsed as int and then widened to long, so an actor id outside int range throws instead
        // of being kept.
        giftBean.setToUserId(TextUtils.isEmpty(sendGift.getActorId()) ? 0L : Integer.parseInt(sendGift.getActorId()));
        giftBean.setUserName(sendGift.getSenderName());
        giftBean.setToUserName(sendGift.getTargetName());
        giftBean.setLevel(sendGift.getLevel());
        giftBean.setGiftName(sendGift.getGiftName());
        giftBean.setEffectType(sendGift.getEffectType());
        giftBean.setGiftPrice(sendGift.getGiftPrice());
        giftBean.setGlamour(sendGift.getGiftGlamour());
        giftBean.setLuckyGift(sendGift.getLuckyGift());
        giftBean.setEffectType(sendGift.getEffectType());
        if (TextUtils.isEmpty(sendGift.getGiftNumber())) {
            giftBean.setTheSendGiftSize(1);
        } else if (Integer.parseInt(sendGift.getGiftNumber()) <= 0) {
            giftBean.setTheSendGiftSize(1);
        } else {
            giftBean.setTheSendGiftSize(Integer.parseInt(sendGift.getGiftNumber()));
        }
        giftBean.setEffectSourceUrl(sendGift.getEffectSourceUrl());
        giftBean.setAttachSourceUrl(sendGift.getAttachSourceUrl());
        giftBean.setEffectPurityUrl(sendGift.getEffectPurityUrl());
        giftBean.setEffectAudioUrl(sendGift.getEffectAudioUrl());
        giftBean.setAttachPurityUrl(sendGift.getAttachPurityUrl());
        giftBean.setAttachAudioUrl(sendGift.getAttachAudioUrl());
        giftBean.setBatterNum(sendGift.getBatterNum());
        giftBean.setFishPole(sendGift.getFishPole());
        giftBean.setFishGiftUrl(sendGift.getFishGiftUrl());
        giftBean.setFishImage(sendGift.getFishImage());
        giftBean.setPkValue(sendGift.getPkValue());
        giftBean.setSn(sendGift.getSn());
        return giftBean;
    }

    /**
     * Called with the same MultibleGiftBean that was passed to checkLevelUp.
     */
    public interface CheckLevelUpInfoCallBack {
        void callBack(MultibleGiftBean multibleGiftBean);
    }

    /**
     * The callback runs at once, on the caller's thread, when there is no level-up info or when
     * LevelUpUtils already holds config for this gift id. Otherwise it runs after loadConfig
     * finishes, a load tied to the given lifecycle provider.
     */
    public static <T> void checkLevelUp(MultibleGiftBean multibleGiftBean, CheckLevelUpInfoCallBack callBack, LifecycleProvider<T> lifecycleProvider) {
        if (multibleGiftBean.getLevelUpInfo() != null) {
            if (!LevelUpUtils.hasLevelUpConfig(FormatUtils.parseLongOrZero(multibleGiftBean.getSendGiftBean().getGiftId()))) {
                LevelUpUtils.loadConfig(true, () -> callBack.callBack(multibleGiftBean), lifecycleProvider);
            } else {
                callBack.callBack(multibleGiftBean);
            }
        } else {
            callBack.callBack(multibleGiftBean);
        }
    }

    /**
     * Same collection rule as downloadChatGiftMp4s, applied to live gift rows.
     */
    public static void downloadGiftMp4s(List<GiftBean> giftBeans) {
        List<String> list = new ArrayList<>();
        for (GiftBean gift : giftBeans) {
            if (!TextUtils.isEmpty(gift.getEffectSourceMp4Android())) {
                list.add(gift.getEffectSourceMp4Android());
            }
        }

        if (list.size() > 0) {
            GiftMp4DownLoadUtils.getInstance().downLoadAll(list);
        }
    }

    /**
     * For each incoming gift whose id matches a stored gift, the flags and sorts are ORed into the
     * stored one. Video flag 1 with sort 4 plus party flag 2 with sort 7 << 16 gives flag 3 and
     * sort 458756. Gifts with no match are appended with their party-only flag and shifted sort.
     * Removals go to the copy toAdds, so the list being iterated is not changed.
     */
    private static void mergeGifts(GiftCategoryBean parentCategory, List<GiftBean> categoryGifts) {
        List<GiftBean> toAdds = new ArrayList<>(categoryGifts);
        for (GiftBean category : categoryGifts) {
            for (GiftBean pCategory : parentCategory.getDatas()) {
                if (category.getId() == pCategory.getId()) {
                    toAdds.remove(category);
                    pCategory.setShowFlag(pCategory.getShowFlag() | category.getShowFlag());
                    pCategory.setSort(pCategory.getSort() | category.getSort());
                }
            }
        }
        if (toAdds.size() > 0) {
            parentCategory.getDatas().addAll(toAdds);
        }
    }

    /**
     * giftNumber comes from theGiftCount when it is positive and from theSendGiftSize otherwise;
     * batteryType is always theSendGiftSize. giftTotalExp is price × send size × 10: price 20 and
     * size 3 give 600. The 10L factor is applied last, so price × size is computed in the getters'
     * own types first.
     */
    public static SendGiftBean toSendGiftBean(GiftBean giftBean) {
        SendGiftBean gift = new SendGiftBean();
        gift.setLevelPrivilegeOpen(giftBean.isLevelPrivilegeOpen());
        gift.setUserId(giftBean.getTheUserId() + "");
        gift.setSenderName(giftBean.getUserName());
        gift.setActorId(giftBean.getToUserId() + "");
        gift.setTargetName(giftBean.getToUserName());
        gift.setGiftGlamour(giftBean.getGlamour());
        gift.setGiftId(giftBean.getId() + "");
        gift.setGiftImage(giftBean.getGiftImage());
        gift.setEffectType(giftBean.getEffectType());
        gift.setLuckyGift(giftBean.getLuckyGift());
        if (giftBean.getTheGiftCount() <= 0) {
            gift.setGiftNumber(giftBean.getTheSendGiftSize() + "");
        } else {
            gift.setGiftNumber(giftBean.getTheGiftCount() + "");
        }

        gift.setBatteryType(giftBean.getTheSendGiftSize());
        gift.setEffectType(giftBean.getEffectType());
        gift.setGiftName(giftBean.getGiftName());
        gift.setLevel(giftBean.getLevel());

        gift.setGiftTotalExp(giftBean.getGiftPrice() * giftBean.getTheSendGiftSize() * 10L);
        gift.setGiftPrice(giftBean.getGiftPrice());
        gift.setDiscountPrice(giftBean.getDiscountPrice());
        gift.setEffectSourceUrl(giftBean.getEffectSourceUrl());
        gift.setAttachSourceUrl(giftBean.getAttachSourceUrl());
        gift.setEffectPurityUrl(giftBean.getEffectPurityUrl());
        gift.setEffectAudioUrl(giftBean.getEffectAudioUrl());
        gift.setAttachPurityUrl(giftBean.getAttachPurityUrl());
        gift.setAttachAudioUrl(giftBean.getAttachAudioUrl());
        gift.setBatterNum(giftBean.getBatterNum());
        gift.setFishPole(giftBean.getFishPole());
        gift.setFishGiftUrl(giftBean.getFishGiftUrl());
        gift.setFishImage(giftBean.getFishImage());
        gift.setPkValue(giftBean.getPkValue());
        gift.setSn(giftBean.getSn());
        gift.setEffectSourceMp4Android(giftBean.getEffectSourceMp4Android());
        gift.setEffectSourceMp4IOS(giftBean.getEffectSourceMp4IOS());
        return gift;
    }

    /**
     * Sender fields come from the logged-in user in YzUserManager, the receiver from the
     * arguments. remain is the backpack quantity, and the count sent is the backpack's send count.
     */
    public static SendGiftBean backpackToSendGift(BackpackBean backpackBean, long actorId, String actName) {
        SendGiftBean gift = new SendGiftBean();
        gift.setRemain(backpackBean.getQuantity());
        gift.setLevelPrivilegeOpen(YzUserManager.getUserInfo().isLevelPrivilegeOpen());
        gift.setGiftId(backpackBean.getGoodsId() + "");
        gift.setUserId(YzUserManager.getUid() + "");
        gift.setGiftNumber(backpackBean.getGiftSendCount() + "");
        gift.setGiftName(backpackBean.getGoodsName());
        gift.setGiftImage(backpackBean.getGoodsImage());
        gift.setHeadImg(YzUserManager.getUserInfo().getHeaderImageOriginal());
        gift.setSenderName(YzUserManager.getUsername());
        gift.setLevel(YzUserManager.getUserLevel());
        gift.setGiftPrice(backpackBean.getGiftPrice());
        gift.setEffectType(backpackBean.getEffectType());
        gift.setActorId(actorId + "");
        gift.setTargetName(actName);
        gift.setEffectType(backpackBean.getEffectType());
        gift.setEffectSourceUrl(backpackBean.getEffectSourceUrl());
        gift.setAttachSourceUrl(backpackBean.getAttachSourceUrl());
        gift.setEffectPurityUrl(backpackBean.getEffectPurityUrl());
        gift.setEffectAudioUrl(backpackBean.getEffectAudioUrl());
        gift.setAttachPurityUrl(backpackBean.getAttachPurityUrl());
        gift.setAttachAudioUrl(backpackBean.getAttachAudioUrl());
        gift.setBatterNum(backpackBean.getBatterNum());
        gift.setEffectSourceMp4Android(backpackBean.getEffectSourceMp4Android());
        gift.setEffectSourceMp4IOS(backpackBean.getEffectSourceMp4IOS());
        return gift;
    }

    /**
     * The arguments are positional, so their order must match the GiftEntity constructor's
     * parameter order.
     */
    public static GiftRunwayLayout.GiftEntity toGiftEntity(GiftBean gift) {
        return new GiftRunwayLayout.GiftEntity(gift.getSn(), gift.getId(), gift.getGiftImage(), gift.getGiftName(), gift.getTheUserId(), gift.getLevel(), gift.getUserName(), gift.getUserAvatar(), gift.isLevelPrivilegeOpen(),
                gift.getToUserId(), gift.getToUserName(), gift.getTheSendGiftSize(), gift.getLuckyGift() == 1, gift.isAllSiteNotify(), gift.getBatterNum(), gift.isAllSeatStatus(), gift.getGiftPrice(),
                gift.getSendToUsers());
    }

    /**
     * Only the fields set here are filled; every other GiftBean field keeps its initial value.
     */
    public static GiftBean entityToGift(GiftRunwayLayout.GiftEntity entity) {
        GiftBean bean = new GiftBean();
        bean.putAllSn(entity.getGiftIds());
        bean.setId(entity.getUid());
        bean.setGiftImage(entity.getGiftIconUrl());
        bean.setGiftName(entity.getGiftName());
        bean.setGiftPrice(entity.getExpireTime());
        bean.setUserId(entity.getRoomId());
        bean.setToUserId(entity.getSendTime());
        bean.setGiftCount(entity.getTotalCount());
        bean.setTheSendGiftSize(entity.getSendNum());
        bean.setToUserName(entity.getReceiverName());
        bean.setBatterNum(entity.getRank());
        bean.setAllSeatStatus(entity.isMultiAnchor());
        bean.setSendToUsers(entity.getMultiAnchorList());
        return bean;
    }

    /**
     * Returns null when the gift is not in the live gift table; otherwise it converts the row with
     * toSendGiftBean.
     */
    public static SendGiftBean sendGiftById(long giftId) {

        GiftBeanDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();

        GiftBean giftBean = giftBeanDao.queryBuilder().where(GiftBeanDao.Properties.Id.eq(giftId)).unique();
        if (giftBean == null) return null;

        return toSendGiftBean(giftBean);
    }
    /**
     * Always a single unit of a PK prop. The room id is copied as a string into actorId, and the
     * current, start and end times go along for toPkPropUseList.
     */
    public static SendGiftBean pkPropToSendGift(PKPropUseBean propUseBean) {
        SendGiftBean gift = new SendGiftBean();
        gift.setPKProp(true);
        gift.setGiftNumber("1");
        gift.setGiftId(String.valueOf(propUseBean.getPropId()));
        gift.setGiftImage(propUseBean.getPropImg());
        gift.setGiftName(propUseBean.getPropName());
        gift.setActorId(propUseBean.getRoomId());
        gift.setUserId(String.valueOf(propUseBean.getUserId()));
        gift.setHeadImg(propUseBean.getUserAvatar());
        gift.setSenderName(propUseBean.getUserName());
        gift.setLevelPrivilegeOpen(propUseBean.isLevelPrivilegeOpen());
        gift.setTargetName(propUseBean.getActorName());
        gift.setCurTime(propUseBean.getCurTime());
        gift.setStartTime(propUseBean.getStartTime());
        gift.setEndTime(propUseBean.getEndTime());
        return gift;
    }

    /**
     * The count overrides the giftNumber set by toSendGiftBean, but batteryType and giftTotalExp
     * still come from the stored send size.
     */
    public static SendGiftBean sendGiftWithCount(long giftId, int count) {

        GiftBeanDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();

        GiftBean giftBean = giftBeanDao.queryBuilder().where(GiftBeanDao.Properties.Id.eq(giftId)).unique();
        if (giftBean == null) return null;

        SendGiftBean sendGift = toSendGiftBean(giftBean);
        sendGift.setGiftNumber(count + "");

        return sendGift;
    }

    /**
     * Expands a count into one prop use per unit, each lasting 10000 ms and starting where the
     * previous one ended. Start 1000 with count 3 gives [1000, 11000], [11000, 21000] and [21000,
     * 31000]. A count of 0 or an unparsable one returns null. A negative count reaches the
     * ArrayList constructor, which throws IllegalArgumentException.
     */
    public static List<PKPropUseBean> toPkPropUseList(SendGiftBean sendGiftBean) {
        int size = FormatUtils.parseIntOrZero(sendGiftBean.getGiftNumber());
        if (size == 0) {
            return null;
        }
        List<PKPropUseBean> pkPropUseBeans = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            PKPropUseBean pkPropUseBean = new PKPropUseBean();
            pkPropUseBean.setDuration(10000L);
            pkPropUseBean.setPropId(FormatUtils.parseIntOrZero(sendGiftBean.getGiftId()));
            pkPropUseBean.setPropImg(sendGiftBean.getGiftImage());
            pkPropUseBean.setPropName(sendGiftBean.getGiftName());
            pkPropUseBean.setRoomId(sendGiftBean.getActorId());
            pkPropUseBean.setUserId(FormatUtils.parseLongOrZero(sendGiftBean.getUserId()));
            pkPropUseBean.setUserAvatar(sendGiftBean.getHeadImg());
            pkPropUseBean.setUserName(sendGiftBean.getSenderName());
            pkPropUseBean.setLevelPrivilegeOpen(sendGiftBean.isLevelPrivilegeOpen());
            pkPropUseBean.setActorName(sendGiftBean.getTargetName());
            long startTime = i == 0 ? sendGiftBean.getStartTime() : pkPropUseBeans.get(i - 1).getEndTime();
            pkPropUseBean.setStartTime(startTime);
            pkPropUseBean.setEndTime(startTime + 10000L);
            pkPropUseBean.setCurTime(sendGiftBean.getCurTime());
            pkPropUseBeans.add(pkPropUseBean);
        }
        return pkPropUseBeans;
    }

    /**
     * A local row is used only when the proto's config update time is no later than the chat
     * update time saved under key 0. A missing or older row returns null, and with isRefresh it
     * also starts a chat fetch, which is dropped if one is already running. The row becomes a
     * GiftBean through a Gson round trip, which copies fields whose JSON names match. The proto's
     * sender, receiver, count and experience then overwrite the copied values.
     */
    public static SendGiftBean fromProtoGift(Comm.Gift gift, boolean isRefresh) {
        ChatGiftBeanDao chatGiftBeanDao = GreenDaoManager.getInstance().getChatGiftBeanDao();
        ChatGiftBean giftBean = chatGiftBeanDao.queryBuilder().where(ChatGiftBeanDao.Properties.Id.eq(gift.getGiftId())).unique();
        //判断本地是否有该礼物配置
        if (giftBean != null) {
            if (gift.getGiftConfLastUpdateTime() <= YzUserManager.getGiftUpdateTime(0)) {
                SendGiftBean sendGiftBean = toSendGiftBean(YzUserManager.gson.fromJson(YzUserManager.gson.toJson(giftBean), GiftBean.class));
                sendGiftBean.setBatteryType(gift.getBatteryType());
                sendGiftBean.setBatteryTypeList(gift.getBatteryTypeListList());
                sendGiftBean.setGiftTotalExp(gift.getExpCount());
                sendGiftBean.setGiftNumber(gift.getGiftNumber() + "");
                sendGiftBean.setHeadImg(gift.getHeadImg());
                sendGiftBean.setLevelPrivilegeOpen(gift.getLevelPrivilegeOpen());
                sendGiftBean.setUserId(gift.getUserId() + "");
                sendGiftBean.setActorId(gift.getActorId() + "");
                sendGiftBean.setSenderName(gift.getSenderName());
                sendGiftBean.setTargetName(gift.getTargetName());
                // Each extra is read only when its key is present. luckyWinInfo, luckyBagResultVo
                // and fishResult are JSON parsed with Gson, so malformed text throws;
                // subsidyAmount gives 0 when it is not numeric.
                Map<String, String> map = gift.getExpMap();
                if (map.get("luckyWinInfo") != null) {
                    sendGiftBean.setLuckyWinInfo(YzUserManager.gson.fromJson(map.get("luckyWinInfo"), SendGiftResponseBean.LuckyWinInfoBean.class));
                }
                if (map.get("luckyBagResultVo") != null) {
                    sendGiftBean.setLuckyBagResultVo(YzUserManager.gson.fromJson(map.get("luckyBagResultVo"), SendGiftResponseBean.LuckyBagResultVoBean.class));
                }
                if (map.get("fishResult") != null) {
                    SendGiftResponseBean.FishBean fishResult = YzUserManager.gson.fromJson(map.get("fishResult"), SendGiftResponseBean.FishBean.class);
                    sendGiftBean.setFishGiftUrl(fishResult.getFishGiftUrl());
                    sendGiftBean.setFishImage(fishResult.getFishImage());
                    sendGiftBean.setFishPole(fishResult.getFishPole());
                }
                if (map.get("subsidyAmount") != null) {
                    sendGiftBean.setSubsidyAmount(FormatUtils.parseIntOrZero(map.get("subsidyAmount")));
                }
                return sendGiftBean;
            } else {
                //更新礼物数据
                if (isRefresh) {
                    fetchNimGiftList(false);
                }
                return null;
            }
        } else {
            //更新礼物数据
            if (isRefresh) {
                fetchNimGiftList(false);
            }
            return null;
        }
    }

    /**
     * Makes one SendGiftBean per recipient by cloning the shared bean and replacing the receiver
     * and that recipient's extras, read the same way as in fromProtoGift. If clone throws, the
     * loop stops and the beans built so far are returned.
     */
    public static List<SendGiftBean> splitMultipleGifts(MultibleGiftBean multibleGiftBean) {
        List<SendGiftBean> list = new ArrayList<>();
        try {
            for (MultibleGiftBean.SingleUserUniqueGiftInfo singleUserUniqueGiftInfo : multibleGiftBean.getInfoList()) {
                SendGiftBean sendGiftBean = multibleGiftBean.getSendGiftBean().clone();
                sendGiftBean.setActorId(singleUserUniqueGiftInfo.getUserId() + "");
                sendGiftBean.setTargetName(singleUserUniqueGiftInfo.getName());
                sendGiftBean.setTargetHeadImg(singleUserUniqueGiftInfo.getHeadImg());
                Map<String, String> map = singleUserUniqueGiftInfo.getExpMap();
                if (map.get("luckyWinInfo") != null) {
                    sendGiftBean.setLuckyWinInfo(YzUserManager.gson.fromJson(map.get("luckyWinInfo"), SendGiftResponseBean.LuckyWinInfoBean.class));
                }
                if (map.get("luckyBagResultVo") != null) {
                    sendGiftBean.setLuckyBagResultVo(YzUserManager.gson.fromJson(map.get("luckyBagResultVo"), SendGiftResponseBean.LuckyBagResultVoBean.class));
                }
                if (map.get("fishResult") != null) {
                    SendGiftResponseBean.FishBean fishResult = YzUserManager.gson.fromJson(map.get("fishResult"), SendGiftResponseBean.FishBean.class);
                    sendGiftBean.setFishGiftUrl(fishResult.getFishGiftUrl());
                    sendGiftBean.setFishImage(fishResult.getFishImage());
                    sendGiftBean.setFishPole(fishResult.getFishPole());
                }
                if (map.get("subsidyAmount") != null) {
                    sendGiftBean.setSubsidyAmount(FormatUtils.parseIntOrZero(map.get("subsidyAmount")));
                }
                list.add(sendGiftBean);
            }
        } catch (CloneNotSupportedException e) {

        }
        return list;
    }

    /**
     * Each constant holds an id for each environment, and getActiveId picks one. DEFAULT holds
     * nulls, so the equals check never matches it; it is only the fallback.
     */
    public enum SuperGift {
        DEFAULT(null, null),
        LUXURY_CAR("13", "13"),
        BUBBLES("18", "18"),
        GUARDIAN_ANGEL("37", "37"),
        CAR_TEAM("113_9", "113_9"),
        RED_LIPS("20", "20"),
        ROCKET("21", "21"),
        HONEY_BEE("95", "84"),
        PRIVILEGE_40("109", "86"),
        PRIVILEGE_70("112", "87"),
        ROMANTIC_SWING("210", "161"),
        HOUJUE_GIFT("221", "176"),
        BIRTHDAY_PARTY("71", "71"),
        LAMBORGHINI("206", "160"),
        CASTLE("10", "10"),
        BIKINI("103", "103"),
        PRIVILEGE_DIAMOND("104", "94"),
        LUCKY_BAG("147", "123"),
        LUCKY_BAG_EXPERT("148", "124"),
        MID_LUCKY_BAG_EXPERT("283", "214"),
        SURPRISE_BAG("314", "234"),
        SOLDIER("150", "116"),
        DIAMOND_GUARDIAN("144", "93"),
        ONE_MONEY_GIFT("228", "187"),
        FISH("fish_gift_id", "fish_gift_id"),
        STAR_DREAM("263", "196"),
        PK_WINNING_100("269", "201"),
        FLOWER("28", "28"),
        HIGH_TREASURE_TICKET("64", "64"),
        LOVE_GUARD_FANS("328", "247"),
        LOVE_GUARD_SLIVER("329", "248"),
        LOVE_GUARD_GOLD("330", "249"),
        LOVE_GUARD_DIAMOND("331", "250"),
        HUG_HUG("332", "251"),
        HEART_BEAT("333", "252"),
        INTERSTELLAR("334", "253"),
        LUCKY_YE_BAO("145","145"),
                ;

        private String prodId;
        private String testId;

        SuperGift(String prodId, String testId) {
            this.prodId = prodId;
            this.testId = testId;
        }

        /**
         * A linear search in declaration order where the first match wins; a null or unmatched id
         * gives DEFAULT.
         */
        public static SuperGift findByIdValue(String actId) {
            if (actId == null) {
                return DEFAULT;
            }
            SuperGift[] superGifts = SuperGift.values();
            for (SuperGift superGift : superGifts) {
                if (actId.equals(superGift.getActiveId())) {
                    return superGift;
                }
            }
            return DEFAULT;
        }

        /**
         * Returns prodId when isOnlineEnv() is true and testId otherwise. findByIdValue compares
         * against this value.
         */
        public String getActiveId() {
            return BaseApplication.isOnlineEnv() ? prodId : testId;
        }

        /**
         * Enum constants exist once per process, so these setters change the id every later lookup
         * sees.
         */
        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        /**
         * Goes through String.valueOf, so constants whose ids are not plain numbers, such as
         * "113_9", can be found only through findByIdValue.
         */
        public static SuperGift findByLongId(long id) {
            return findByIdValue(String.valueOf(id));
        }
    }

    public static final long SCOPE_ONE = -100;
    public static final long SCOPE_TWO = -101;

    public static final int SCOPE_THREE = 1;
    public static final int SCOPE_FOUR = 2;
    public static final int SCOPE_FIVE = 3;
    public static final int SCOPE_SIX = 4;

    public @interface FetchType {
    }
}
