/*
 * Keeps the signed-in user's settings, counters and profile in the Hawk key-value store, and
 * builds the gift category list from the GreenDao cache. Most keys end with getUid(), which is
 * read again on every call, so the stored uid decides whose values each getter and setter touches.
 * Daily limits store a millisecond timestamp next to a flag or counter and compare it with
 * TimeUtils.isToday, while day counters compare dateFormat strings. The profile is one Gson JSON
 * string under "uinfo", so each profile edit reads the whole object, changes a field and writes it
 * back. Gift caching packs the app version code with one bit per live type into a single long.
 */
package com.yz.live.basicres;

import com.yz.live.basicres.utils.RouteHelper;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.CoinBalanceChangeEvent;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.ZegoConfigBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.greendao.GiftCategoryBeanDao;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.utils.HorseEffectUtil;
import com.yz.live.basicres.utils.MysteryPrivilege;
import com.yz.live.basicres.utils.YzLogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public final class YzUserManager {

    /**
     * Shared Gson instance that turns UserInfo, the enter effect list and the input records into
     * JSON strings before they go into Hawk, and back again on read.
     */
    public static Gson gson = new Gson();

    public static final String barrageCountRoomKey = "key_barrage_count_room";
    public static final String barrageCountAllRoomKey = "key_barrage_count_all_room";
    /**
     * Gives the day strings that the task 2 counter and the active-user date store and compare
     * with equals, so two times on the same local day map to the same string.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Stays null until setZegoRealConfigs is called, and getZegoRealConfigs falls back to the
     * default list while it is null.
     */
    public static List<ZegoConfigBean.ZegoRealConfigBean> zegoRealConfigs;
    public static List<ZegoConfigBean.ZegoRealConfigBean> defaultZegoRealConfigs = new ArrayList<>();

    static {
        // Filled once when the class loads, so getZegoRealConfigs has a non-null list to return
        // before any configuration is set.
        defaultZegoRealConfigs.add(new ZegoConfigBean.ZegoRealConfigBean(0L, "YOUR_ZEGO_APP_SIGN_1", 1));
        defaultZegoRealConfigs.add(new ZegoConfigBean.ZegoRealConfigBean(0L, "YOUR_ZEGO_APP_SIGN_2", 3));
    }

    public static void setZegoRealConfigs(List<ZegoConfigBean.ZegoRealConfigBean> configs) {
        // Stores the list reference as given; passing null makes getZegoRealConfigs return the
        // default list again.
        zegoRealConfigs = configs;
    }

    public static List<ZegoConfigBean.ZegoRealConfigBean> getZegoRealConfigs() {
        // Chooses between the set list and the defaults on every call instead of copying either.
        return zegoRealConfigs == null ? defaultZegoRealConfigs : zegoRealConfigs;
    }

    public static void markHomeRedPackageShown() {
        // Pairs with getHomeRedPackage, which reads 0 until this stores 1.
        Hawk.put("key_home_red_package", 1);
    }

    public static boolean isFeatureEnabled() {
        // Returns the constant false regardless of any stored state.
        return false;
    }

    /**
     * The pick of anchors offered on leaving a room: once a day, until recordPickAnchor marks it shown.
     */
    public static boolean isPickAnchorEnabled() {
        // The first flag defaults to true, so the pick shows before any recordPickAnchor call;
        // after it, the flag is false and the result follows only the stored millis, becoming true
        // again on any later day.
        return Hawk.get("key_type_pick_anchor", true) || !TimeUtils.isToday(Hawk.get("key_type_pick_anchor_millis", 0L));
    }

    /**
     * Returns true only the first time it is called, then stores that the tip was shown.
     */
    public static boolean shouldShowFloatingWindowTipNewUserDialog() {
        // Reads the flag with a default of true and writes false right away, so a second call,
        // even in a new process, gets false.
        boolean show = Hawk.get("showFloatingWindowTipNewUserDialog", true);
        if (show) {
            Hawk.put("showFloatingWindowTipNewUserDialog", false);
        }
        return show;
    }

    /**
     * Returns true only the first time it is called, then stores that the tip was shown.
     */
    public static boolean shouldShowFloatingWindowTipNormalUserDialog() {
        boolean show = Hawk.get("showFloatingWindowTipNormalUserDialog", true);
        if (show) {
            Hawk.put("showFloatingWindowTipNormalUserDialog", false);
        }
        return show;
    }

    public static String getSignInDate() {
        // Keyed by uid, so each user who signs in on the device keeps a separate sign-in date.
        return Hawk.get("key_user_sign_in_date" + getUid(), "");
    }

    public static String getReceiveReturnRewardDate() {
        return Hawk.get("key_receive_return_reward_date" + getUid(), "");
    }

    /**
     * The task getters and savers share the pattern "<task number>_key_task_<uid>" and store
     * whatever day string the caller passes; nothing here checks its format.
     */
    public static String getTask4() {
        return Hawk.get("4_key_task_" + getUid(), "");
    }

    public static String getTask5() {
        return Hawk.get("5_key_task_" + getUid(), "");
    }

    public static String getTask6() {
        return Hawk.get("6_key_task_" + getUid(), "");
    }

    public static String getTask8() {
        return Hawk.get("8_key_task_" + getUid(), "");
    }

    public static String getTask10() {
        return Hawk.get("10_key_task_" + getUid(), "");
    }

    public static void saveTask4(String yearDay) {
        Hawk.put("4_key_task_" + getUid(), yearDay);
    }

    public static void saveTask5(String yearDay) {
        Hawk.put("5_key_task_" + getUid(), yearDay);
    }

    public static void saveTask6(String yearDay) {
        Hawk.put("6_key_task_" + getUid(), yearDay);
    }

    public static void saveTask8(String yearDay) {
        Hawk.put("8_key_task_" + getUid(), yearDay);
    }

    public static void saveTask10(String yearDay) {
        Hawk.put("10_key_task_" + getUid(), yearDay);
    }

    /**
     * Tasks 19 to 22 keep a boolean under the same key pattern, so each of these task numbers
     * stores a flag rather than a day string.
     */
    public static void saveTask19Done(boolean done) {
        Hawk.put("19_key_task_" + getUid(), done);
    }

    public static void saveTask20Done(boolean done) {
        Hawk.put("20_key_task_" + getUid(), done);
    }

    public static void saveTask21Done(boolean done) {
        Hawk.put("21_key_task_" + getUid(), done);
    }

    public static void saveTask22Done(boolean done) {
        Hawk.put("22_key_task_" + getUid(), done);
    }

    public static boolean isTask19Done() {
        return Hawk.get("19_key_task_" + getUid(), false);
    }

    public static boolean isTask20Done() {
        return Hawk.get("20_key_task_" + getUid(), false);
    }

    public static boolean isTask21Done() {
        return Hawk.get("21_key_task_" + getUid(), false);
    }

    public static boolean isTask22Done() {
        return Hawk.get("22_key_task_" + getUid(), false);
    }

    public static void saveAccessToken(String token) {
        Hawk.put("key_access_token", token);
    }

    public static String getAccessToken() {
        // The access, session and XSRF token getters fall back to a fixed non-empty literal, while
        // the IM token and account getters fall back to an empty string.
        return Hawk.get("key_access_token", "123456");
    }

    public static void saveSessionToken(String token) {
        Hawk.put("key_session_token", token);
    }

    public static String getSessionToken() {
        return Hawk.get("key_session_token", "123456");
    }

    public static void saveXsrfToken(String token) {
        Hawk.put("key_xsrf_token", token);
    }

    public static String getXsrfToken() {
        return Hawk.get("key_xsrf_token", "123456");
    }

    public static void saveNimImToken(String token) {
        Hawk.put("key_nim_im_token", token);
    }

    public static String getNimImToken() {
        return Hawk.get("key_nim_im_token", "");
    }

    public static void saveNimImAccount(String token) {
        Hawk.put("key_nim_im_account", token);
    }

    public static String getNimImAccount() {
        return Hawk.get("key_nim_im_account", "");
    }

    public static void saveUid(long uid) {
        // Every per-user key in this class appends this value, so it should be saved before
        // per-user data is read or written; until then reads and writes go to keys ending in 0.
        Hawk.put("uid", uid);
    }

    public static long getUid() {
        return Hawk.get("uid", 0L);
    }

    public static boolean isAppActive() {
        return Hawk.get("app_isActive", false);
    }

    public static void markAppActive() {
        Hawk.put("app_isActive", true);
    }

    public static boolean isFirstCharge() {
        return Hawk.get("key_user_first_charge", false);
    }

    public static void saveFirstCharge(boolean isFirstCharge) {
        Hawk.put("key_user_first_charge", isFirstCharge);
    }

    public static void saveLiveType(int type) {
        Hawk.put("live_type", type);
    }

    public static int getLiveType() {
        // Reads 0 when no live type was ever saved.
        return Hawk.get("live_type", 0);
    }

    public static void saveNotificationState(boolean isOpen) {
        Hawk.put("key_notification_state", isOpen);
    }

    public static boolean isNotificationEnabled() {
        return Hawk.get("key_notification_state", false);
    }

    public static void saveNotifyState(boolean isOpen) {
        Hawk.put("key_notify_state", isOpen);
    }

    public static boolean isNotifyEnabled() {
        // The notify state defaults to true, while the similar notification and traffic states
        // default to false.
        return Hawk.get("key_notify_state", true);
    }

    public static void saveTrafficState(boolean isOpen) {
        Hawk.put("key_traffic_state", isOpen);
    }

    public static boolean isTrafficEnabled() {
        return Hawk.get("key_traffic_state", false);
    }

    public static void saveInviteId(String inviteId) {
        Hawk.put("key_invite_id", inviteId);
    }

    public static String getInviteId() {
        return Hawk.get("key_invite_id", "");
    }

    public static void saveUserMobile(String phone) {
        // A null or empty phone is stored as an empty string, so a null argument never reaches the
        // store.
        if (TextUtils.isEmpty(phone)) {
            Hawk.put("key_user_mobile", "");
        } else {
            Hawk.put("key_user_mobile", phone);
        }
    }

    public static String getUserMobile() {
        return Hawk.get("key_user_mobile", "");
    }

    public static void saveUserArea(String areaCode) {
        Hawk.put("key_user_area", areaCode);
    }

    public static String getUserArea() {
        // Falls back to the area code "+91" when none was saved.
        return Hawk.get("key_user_area", "+91");
    }

    public static void saveUserReceiveAward(boolean isReceive) {
        Hawk.put("key_user_receive_award" + getUid(), isReceive);
    }

    public static boolean isUserReceiveAward() {
        return Hawk.get("key_user_receive_award" + getUid(), false);
    }

    public static void saveMobileLoginType(boolean isMobileLogin) {
        Hawk.put("key_is_mobile_login_type", isMobileLogin);
    }

    public static boolean isMobileLoginType() {
        return Hawk.get("key_is_mobile_login_type", false);
    }

    public static void saveLoginStatus(boolean isLogin) {
        Hawk.put("key_status_login", isLogin);
    }

    /**
     * 是否在直播间或派对房中
     */
    public static boolean isInLiveRoom() {
        // Asks RouteHelper for the current route state instead of reading anything stored here.
        return RouteHelper.isLiveOrPartyActive();
    }

    public static boolean isLoggedIn() {
        return Hawk.get("key_status_login", false);
    }

    public static void markInitialized() {
        // Only an in-memory static flag, so it starts as false again in each new process.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean initialized = false;

    /**
     * Increments today's task 2 counter; the record is stored as "date#count".
     */
    public static int incrementTask2Count() {
        // Today's date as a string, compared with the saved date to tell whether the stored count
        // belongs to today.
        String currentDate = TimeUtils.getNowString(dateFormat);
        String[] record = getTask2Record();
        int currentCount = 1;
        // Example: a stored record for today with count 3 gives 4; a record from another day, or
        // no valid record, restarts at 1; a count that does not parse counts as 0, giving 1.
        if (record != null && currentDate.equals(record[0])) {
            currentCount = 1 + FormatUtils.parseIntOrZero(record[1]);
        }
        // Writes the record as "date#count" under the per-user key, replacing the previous day's
        // record.
        Hawk.put("2_key_task_" + getUid(), currentDate + "#" + currentCount);
        return currentCount;
    }

    public static int getTodayTask2CountValue() {
        String[] record = getTask2Record();
        if (record == null) {
            return 0;
        }
        String savedDate = record[0];
        // A count saved on an earlier day reads as 0 without being cleared; the next increment
        // overwrites it.
        if (TimeUtils.getNowString(dateFormat).equals(savedDate)) {
            return FormatUtils.parseIntOrZero(record[1]);
        } else {
            return 0;
        }
    }

    public static boolean isOneMoneyNotToday() {
        // True when no time was saved, because the default 0 millis is not today.
        return !TimeUtils.isToday(Hawk.get("showOneMoney=" + getUid(), 0L));
    }

    public static void saveOneMoneyTime() {
        Hawk.put("showOneMoney=" + getUid(), System.currentTimeMillis());
    }

    public static boolean isFirstChargeNotToday() {
        return !TimeUtils.isToday(Hawk.get("FirstCharge=" + getUid(), 0L));
    }

    public static void saveFirstChargeTime() {
        Hawk.put("FirstCharge=" + getUid(), System.currentTimeMillis());
    }

    public static void savePkLiveMode(Integer mode) {
        Hawk.put("pkLiveMode", mode);
    }

    public static int getPkLiveMode() {
        // Reads 4 when no mode was saved.
        return Hawk.get("pkLiveMode", 4);
    }

    public static boolean isPkLiveModeEnabled() {
        // True only when the stored mode equals 2, so the default 4 reads as disabled.
        return Hawk.get("pkLiveMode", 4) == 2;
    }

    public static void saveYouthModelTipDate(String date) {
        Hawk.put("key_user_enable_youth_model_tip_date" + getUid(), date);
    }

    public static String getEnableYouthModelTipDate() {
        return Hawk.get("key_user_enable_youth_model_tip_date" + getUid(), "");
    }

    public static void saveReceiveReturnRewardDate(String date) {
        Hawk.put("key_receive_return_reward_date" + getUid(), date);
    }

    public static void saveSignInDate(String date) {
        Hawk.put("key_user_sign_in_date" + getUid(), date);
    }

    public static void saveLiveRedPackage(int redPackage) {
        Hawk.put("key_live_red_package" + getUid(), redPackage);
    }

    public static int getLiveRedPackage() {
        // Reads 600 when no value was saved for this user.
        return Hawk.get("key_live_red_package" + getUid(), 600);
    }

    public static int getHomeRedPackage() {
        return Hawk.get("key_home_red_package", 0);
    }

    public static void saveGiftUpdateTime(long giftUpdateTime, int liveType) {
        // Keyed by live type and not by user, so gift update times are shared by everyone who
        // signs in on the device.
        Hawk.put("key_gift_update_time" + liveType, giftUpdateTime);
        // Also sets this live type's bit in the packed version value, so needsGiftRefresh returns
        // false for it until the app version code grows.
        markAppVersionCode(liveType);
    }

    /**
     * Loads the gift categories, keeps only gifts whose show flag matches the live type
     * and drops categories that end up empty.
     */
    public static List<GiftCategoryBean> getGiftCategories(int liveType) {
        QueryBuilder<GiftCategoryBean> builder = GreenDaoManager.getInstance().getGiftCategoryBeanDao().queryBuilder();
        // Loads every cached category, sorted ascending by the stored sort value; the comparator
        // below sorts them again.
        List<GiftCategoryBean> giftCategoryBeans = builder.orderAsc(GiftCategoryBeanDao.Properties.Sort).list();
        // Bit to test in each gift's show flag: 2 for party rooms, 1 for every other live type.
        // Example: a show flag of 3 keeps the gift in both, 1 keeps it only outside party rooms.
        int type = 1;
        if (liveType == LiveType.LIVE_PARTY.getCode()) {
            type = 2;
        }
        for (GiftCategoryBean categoryBean : giftCategoryBeans) {
            if (categoryBean.getDatas() != null && categoryBean.getDatas().size() > 0) {
                List<GiftBean> giftBeans = categoryBean.getDatas();
                Iterator<GiftBean> iterator = giftBeans.iterator();
                while (iterator.hasNext()) {
                    GiftBean giftBean = iterator.next();
                    // Removes through the iterator so the list can shrink while it is walked.
                    if ((giftBean.getShowFlag() & type) == 0) {
                        iterator.remove();
                    }
                }
            }
        }

        // A second pass runs after filtering, because a category can become empty only once its
        // gifts are removed.
        Iterator<GiftCategoryBean> iterator1 = giftCategoryBeans.iterator();
        while (iterator1.hasNext()) {
            GiftCategoryBean giftCategoryBean = iterator1.next();
            if (giftCategoryBean.getDatas() == null || giftCategoryBean.getDatas().size() == 0) {
                iterator1.remove();
            }
        }

        // The comparator compares against the literal 1, while the filter above compares against
        // LiveType.LIVE_PARTY.getCode(). For type 1 it orders by the low 16 bits of the sort
        // value; for any other type it uses the value shifted right by 16. Example: sort
        // 0x00050003 orders as 3 for type 1 and as 5 otherwise.
        Collections.sort(giftCategoryBeans, new Comparator<GiftCategoryBean>() {
            @Override
            public int compare(GiftCategoryBean o1, GiftCategoryBean o2) {
                if (liveType == 1) {
                    return Long.compare(o1.getSort() & 0xFFFF, o2.getSort() & 0xFFFF);
                } else {
                    return Long.compare(o1.getSort() >> 16, o2.getSort() >> 16);
                }
            }
        });

        return giftCategoryBeans;

    }

    /**
     * Returns the stored task 2 record split into date and count, or null if absent or malformed.
     */
    public static String[] getTask2Record() {
        // Reads the raw "date#count" string for the current uid.
        String result = Hawk.get("2_key_task_" + getUid(), "");
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            String[] results = result.split("#");
            // A value with no '#' or with extra '#' parts is treated as absent, so the counter
            // restarts instead of misreading the fields.
            if (results.length != 2) {
                return null;
            } else {
                return results;
            }
        }
    }

    public static long getGiftUpdateTime(int liveType) {
        long time = Hawk.get("key_gift_update_time" + liveType, 0L);
        // Returns 0 instead of the stored time while this live type's bit is missing or the stored
        // version is older than the app, so the saved time is ignored until markAppVersionCode
        // runs for it.
        if (needsGiftRefresh(liveType)) {
            return 0L;
        }
        return time;
    }

    public static int getEnterLiveCount() {
        return Hawk.get("key_enter_live_count" + getUid(), 0);
    }

    public static void increaseEnterLiveCount() {
        // Read, add one and write back under the per-user key.
        int enterLiveCount = getEnterLiveCount();
        enterLiveCount++;
        Hawk.put("key_enter_live_count" + getUid(), enterLiveCount);
    }

    public static void saveEnterEffectList(List<HorseEffectUtil.HorseEnterBean> enterBeans) {
        // Stored as a JSON string, not as a Hawk object.
        Hawk.put("key_enter_effect_list", gson.toJson(enterBeans));
    }

    public static List<HorseEffectUtil.HorseEnterBean> getEnterEffectList() {
        String json = Hawk.get("key_enter_effect_list", "");
        // Gson returns null for an empty string, which is what the getter reads when nothing was
        // saved, so that case is turned into a new empty list below.
        List<HorseEffectUtil.HorseEnterBean> list = gson.fromJson(json, new TypeToken<List<HorseEffectUtil.HorseEnterBean>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Blocks a long message from low-level users once it has been sent twice in a row.
     */
    public static boolean isContentAllowed(String content) {
        // Empty or null content is never allowed and does not change the repeat state.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Short messages are always allowed and also reset the repeat tracking, so a short message
        // between two equal long ones breaks the run.
        if (content.length() < 6) {
            Hawk.put("last_content", "");
            Hawk.put("last_content_count", 0);
            return true;
        }
        // Users above level 3 skip the check and leave the stored state untouched.
        if (getUserLevel() > 3) {
            return true;
        }
        String lastContent = Hawk.get("last_content", "");
        int lastCount = Hawk.get("last_content_count", 0);
        // Trace: the first send stores count 1; an equal second send finds 1, stores 2 and passes;
        // an equal third send finds 2, which is above 1, and is refused without further writes.
        if (lastContent.equals(content)) {
            if (lastCount > 1) {
                return false;
            }
            Hawk.put("last_content_count", lastCount + 1);
            return true;
        }
        // Different long content starts a new run with count 1.
        Hawk.put("last_content", content);
        Hawk.put("last_content_count", 1);
        return true;
    }

    public static void saveEvbeRoName(String name) {
        Hawk.put("key_party_room_name" + getUid(), name);
    }

    public static String getEvbeRoName() {
        return Hawk.get("key_party_room_name" + getUid(), "");
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Logs the profile's text form before it is stored.
        YzLogUtils.log("\u6253\u5370\u4e0b\u8be6\u60c5" + userInfo.toString());
        Hawk.put("uinfo", gson.toJson(userInfo));
    }

    public static UserInfo getUserInfo() {
        String defaultJson = "";
        String json = Hawk.get("uinfo", defaultJson);
        // Gson returns null for the empty default, so this yields null when no profile was ever
        // saved or after clearUserInfo.
        return gson.fromJson(json, UserInfo.class);
    }

    public static void clearUserInfo() {
        Hawk.delete("uinfo");
    }

    public static boolean isTypeAgreeFirst() {
        return Hawk.get("key_type_agree_first", true);
    }

    public static void saveTypeAgreeFirst(boolean isTypeAgreeFirst) {
        Hawk.put("key_type_agree_first", isTypeAgreeFirst);
    }

    public static void saveProhibitTime(long prohibitTime) {
        Hawk.put("key_prohibit_time" + getUid(), prohibitTime);
    }

    public static long getProhibitTime() {
        return Hawk.get("key_prohibit_time" + getUid(), 0L);
    }

    public static void recordPickAnchor() {
        // Clears the first-time flag and records the time, which isPickAnchorEnabled compares with
        // today.
        Hawk.put("key_type_pick_anchor", false);
        Hawk.put("key_type_pick_anchor_millis", System.currentTimeMillis());
    }

    public static boolean isTypeAnchorFirst() {
        return Hawk.get("key_type_anchor_first", true);
    }

    public static void saveTypeAnchorFirst(boolean isTypeAnchorFirst) {
        Hawk.put("key_type_anchor_first", isTypeAnchorFirst);
    }

    public static String getUsername() {
        return Hawk.get("key_username", "\u6930\u7c89");
    }

    public static String getDisplayName() {
        UserInfo userInfo = getUserInfo();
        // Shows the name from MysteryPrivilege when the user's level privilege is open, otherwise
        // the saved username.
        String userName = userInfo.isLevelPrivilegeOpen() ? MysteryPrivilege.getMysteryName() : getUsername();
        return userName;
    }

    public static void markNoticeChecked(boolean isChecked) {
        // Stores the flag and the current time together, so isNoticeActive can limit a checked
        // state to the day it was set.
        Hawk.put("key_type_notice_check", isChecked);
        Hawk.put("key_type_notice_millis", System.currentTimeMillis());
    }

    /**
     * The notice check only holds for the day it was set; on a later day it is cleared.
     */
    public static boolean isNoticeActive() {
        long time = Hawk.get("key_type_notice_millis", 0L);
        if (!Hawk.get("key_type_notice_check", false)) {
            return false;
        }
        if (TimeUtils.isToday(time)) {
            return true;
        } else {
            // Writes false and also moves the stored time to now, so later calls return false at
            // the first check.
            markNoticeChecked(false);
            return false;
        }
    }

    public static boolean isTypeAudienceFirst() {
        return Hawk.get("key_type_audience_first", true);
    }

    public static void saveTypeAudienceFirst(boolean isChecked) {
        Hawk.put("key_type_audience_first", isChecked);
    }

    public static long getFirstChargeTime() {
        return Hawk.get("key_user_first_charge_time", 0L);
    }

    public static void saveFirstChargeTimeValue(long firstChargeTime) {
        Hawk.put("key_user_first_charge_time", firstChargeTime);
    }

    public static long getCurrentExperience2() {
        // Reads the value from the stored profile rather than from a separate key.
        return getUserInfo().getCurrentExperience();
    }

    public static long getChargeCoinBalance() {
        UserInfo userInfo = getUserInfo();
        // Returns 0 when no profile is stored.
        if (userInfo == null) {
            return 0;
        }
        return userInfo.getChargeCoinBalance();
    }

    public static boolean isKeyCalled() {
        // Defaults to true for each user; resetKeyCalled stores false.
        return Hawk.get("key_key_called" + getUid(), true);
    }

    public static void resetKeyCalled() {
        Hawk.put("key_key_called" + getUid(), false);
    }

    public static List<Long> getCommentThreeDynamic() {
        // This list is stored as a Hawk object rather than a JSON string, and reads as null when
        // nothing was saved.
        return Hawk.get("key_comment_three_dynamic");
    }

    public static void addCommentThreeDynamic(Long trendsId) {
        List<Long> list = getCommentThreeDynamic();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Appends without checking for duplicates, so the same id can appear more than once.
        list.add(trendsId);
        Hawk.put("key_comment_three_dynamic", list);
    }

    public static void saveCurrentExperience(long experience) {
        // Read-modify-write of the whole stored profile; any other profile field changed in
        // between is overwritten with what was read here.
        UserInfo userInfo = getUserInfo();
        userInfo.setCurrentExperience(experience);
        saveUserInfo(userInfo);
    }

    public static int getManagerSubType() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return 0;
        } else {
            return userInfo.getManagerSubType();
        }
    }

    public static int getUserLevel() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return 0;
        } else {
            return userInfo.getUserLevel();
        }
    }

    public static void updateUserLevel(int userLevel) {
        UserInfo userInfo = getUserInfo();
        // The level goes into the profile through its string setter.
        userInfo.setUserLevel("" + userLevel);
        saveUserInfo(userInfo);
    }

    public static void saveChargeCoinBalance(long coinBalance) {
        // A negative balance is stored as 0.
        if (coinBalance < 0) {
            coinBalance = 0;
        }
        UserInfo userInfo = getUserInfo();
        userInfo.setChargeCoinBalance(coinBalance);
        saveUserInfo(userInfo);

        // Posted only after the profile is saved, so a subscriber that calls getChargeCoinBalance
        // reads the new value.
        EventBus.getDefault().post(new CoinBalanceChangeEvent());
    }

    public static String getOrCreateUuid() {
        // Generated once and then kept; the key is not per user, so every user on the device
        // shares this id.
        String deviceId = Hawk.get("myapp-uuid");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            Hawk.put("myapp-uuid", deviceId);
        }
        return deviceId;
    }

    public static boolean isAllNotificationOpen() {
        return Hawk.get("key_open_all_notification", true);
    }

    public static void saveAllNotificationOpen(boolean isOpen) {
        Hawk.put("key_open_all_notification", isOpen);
    }

    public static boolean isGlobalWindowEnabled() {
        return Hawk.get("enableGlobalWindow", false);
    }

    public static void saveGlobalWindowEnabled(boolean isGlobalWindow) {
        Hawk.put("enableGlobalWindow", isGlobalWindow);
    }

    public static boolean isLocalWindowEnabled() {
        return Hawk.get("enableLocalWindow", true);
    }

    public static void saveLocalWindowEnabled(boolean isLocalWindow) {
        Hawk.put("enableLocalWindow", isLocalWindow);
    }

    public static void saveInputRecord(List<String> records) {
        Hawk.put("key_input_record", gson.toJson(records));
    }

    public static List<String> getInputRecords() {
        String json = Hawk.get("key_input_record", "");
        // Gson returns null for the empty default, so this returns null when nothing was saved.
        return gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveActiveUserDate() {
        // Stores today's date string for the current user.
        String currentDate = TimeUtils.getNowString(dateFormat);
        Hawk.put("key_add_active_user_date" + getUid(), currentDate);
    }

    public static String getActiveUserDate() {
        return Hawk.get("key_add_active_user_date" + getUid(), "");
    }

    public static String getFansClubRenewalTipDate() {
        return Hawk.get("key_user_fans_club_renewal_tip_date" + getUid(), "");
    }

    public static String getFansClubFlowersDate(String roomId) {
        // The key joins uid and room id with no separator between them.
        return Hawk.get("key_user_fans_club_flowers_date" + getUid() + roomId, "");
    }

    public static void saveFansClubFlowersDate(String date, String roomId) {
        Hawk.put("key_user_fans_club_flowers_date" + getUid() + roomId, date);
    }

    public static void saveFansClubRenewalTipDate(String date) {
        Hawk.put("key_user_fans_club_renewal_tip_date" + getUid(), date);
    }

    public static Integer getCurrentSystemMessageCountValue() {
        // The default -1 tells "never saved" apart from a saved count of 0.
        return Hawk.get("key_cuurent_system_message_count", -1);
    }

    public static void saveSystemMessageCount(Integer count) {
        Hawk.put("key_cuurent_system_message_count", count);
    }

    public static int getStoredIntValue(String key) {
        // Generic int read with default 0 under a caller-supplied key, like getStoredInt;
        // saveIntForKey and saveIntPref write such keys.
        return Hawk.get(key, 0);
    }

    /**
     * Counts the days in a row on which the user entered the given live; returns the count
     * once it reaches three, unless the level privilege is open.
     */
    public static int getUniqueWelcomeCount(String liveKey) {
        // Returns 0 without any write when the live key is null, no uid is saved, or no profile is
        // stored.
        if (liveKey == null) {
            return 0;
        }
        long uid = getUid();
        if (uid == 0) {
            return 0;
        }
        UserInfo info = getUserInfo();
        if (info == null) {
            return 0;
        }
        long lastTime = Hawk.get("unique_enter_time_" + liveKey + "=" + uid, 0L);
        // When TimeUtils.isToday accepts the last entry time, 0 is returned and neither value is
        // updated.
        if (TimeUtils.isToday(lastTime)) {
            return 0;
        }
        // 86400000 is one day in milliseconds. If the day after the last entry starts before
        // today, at least one day was skipped, so the run restarts at 1. Example: last entry three
        // days ago starts a new run; last entry yesterday falls through and is counted.
        if (lastTime == 0 || getStartOfDay(lastTime + 86400000L) < getStartOfDay(System.currentTimeMillis())) {
            Hawk.put("unique_enter_time_" + liveKey + "=" + uid, System.currentTimeMillis());
            Hawk.put("unique_welcome_" + liveKey + "=" + uid, 1);
            return 0;
        }
        // Reached only when the last entry was yesterday; entry on day 1 stores 1, day 2 stores 2
        // and returns 0, day 3 stores 3 and returns 3.
        int count = Hawk.get("unique_welcome_" + liveKey + "=" + uid, 0);
        if (!TimeUtils.isToday(lastTime)) {
            Hawk.put("unique_enter_time_" + liveKey + "=" + uid, System.currentTimeMillis());
            count += 1;
            Hawk.put("unique_welcome_" + liveKey + "=" + uid, count);
        }
        if (count < 3) {
            return 0;
        }
        // Checked after the count is stored, so the streak keeps growing even for users whose
        // level privilege is open.
        if (info.isLevelPrivilegeOpen()) {
            return 0;
        }
        return count;
    }

    /**
     * Midnight of the given time in the default time zone, used to compare calendar days rather
     * than 24-hour spans.
     */
    public static long getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Source-only annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarrageType {

    }

    /**
     * Shows a notice unless the user turned it off for this content, or the same content
     * was already shown within the last two minutes.
     */
    public static boolean shouldShowNotice(String eventCode, String content) {
        // Empty or null content is never shown and leaves the stored state unchanged.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String noShowValue = Hawk.get("donotShowNotice" + eventCode, "");
        // Content that equals the value saved by saveDoNotShowNotice for this event code is never
        // shown, whatever the time.
        if (noShowValue.equals(content)) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String showTime = Hawk.get("needShowNotice" + eventCode, "");
        if (TextUtils.isEmpty(showTime)) {
            // Stores "millis=content" for the event code, so the next call can compare both the
            // time and the text.
            Hawk.put("needShowNotice" + eventCode, currentTimeMillis + "=" + content);
            return true;
        }
        long currentDiff = 0;
        int index = showTime.indexOf("=");
        // Without an '=' the index is -1, so the stored time stays 0 and the last content stays
        // empty, and the notice shows.
        if (index > 1) {
            currentDiff = FormatUtils.parseLongOrZero(showTime.substring(0, index));
        }
        String lastContent = "";
        if (index > 1) {
            lastContent = showTime.substring(index + 1, showTime.length());
        }
        boolean sameContent = content.equals(lastContent);
        // Example: shown at time t, the same content at t plus 60 seconds is refused, while at t
        // plus 121 seconds it shows again; refused calls do not update the stored time, so the two
        // minutes count from the last shown notice.
        if (sameContent && currentTimeMillis - currentDiff <= 120 * 1000) {
            return false;
        }
        Hawk.put("needShowNotice" + eventCode, currentTimeMillis + "=" + content);
        return true;
    }

    public static void saveDoNotShowNotice(String eventCode, String content) {
        // Only one suppressed content is kept per event code; a new call replaces the old value.
        Hawk.put("donotShowNotice" + eventCode, content);
    }

    public static int getStoredInt(String key) {
        return Hawk.get(key, 0);
    }

    public static void saveIntForKey(String key, int value) {
        Hawk.put(key, value);
    }

    public static void saveUsername(String username) {
        Hawk.put("key_username", username);
    }

    public static void recordGuardCount(long roomId) {
        // The key joins room id and uid with no separator; each call adds one and moves the stored
        // time to now.
        int count = Hawk.get("key_type_guard_count" + roomId + getUid(), 0);
        Hawk.put("key_type_guard_count" + roomId + getUid(), count + 1);
        Hawk.put("key_type_guard_millis" + roomId + getUid(), System.currentTimeMillis());
    }

    public static boolean isGuardLimitReached(long roomId) {
        long time = Hawk.get("key_type_guard_millis" + roomId + getUid(), 0L);
        int count = Hawk.get("key_type_guard_count" + roomId + getUid(), -1);
        // On a new day, or with no stored time, the count is reset to 0 and the time to now, and
        // the limit is reported as not reached.
        if (!TimeUtils.isToday(time)) {
            Hawk.put("key_type_guard_count" + roomId + getUid(), 0);
            Hawk.put("key_type_guard_millis" + roomId + getUid(), System.currentTimeMillis());
            return false;
        } else {
            // Within the same day the limit counts as reached only when the stored count equals 5.
            return count == 5;
        }
    }

    /**
     * One bit per live type: video 1, party 2 and every other code 4, which fill bits 0 to 2 of
     * the packed version value.
     */
    public static long getLiveTypeFlag(int liveType) {
        if (liveType == LiveType.LIVE_VIDEO.getCode()) {
            return 0x0001;
        } else if (liveType == LiveType.LIVE_PARTY.getCode()) {
            return 0x0002;
        } else {
            return 0x0004;
        }
    }

    /**
     * The stored value keeps the app version code above the lowest three bits,
     * which flag the live types whose gift list is up to date.
     */
    public static boolean needsGiftRefresh(int liveType) {
        // The stored value packs two fields: the AppUtils.getAppVersionCode() value shifted left by three, and in
        // bits 0 to 2 the flag of each live type that has been marked. For example, with m() at
        // 120, marking video gives 961 and then marking party gives 963; checking the third type
        // still returns true because bit 0x04 is clear.
        long currentFlag = getLiveTypeFlag(liveType);
        // Reads 0 when nothing was stored, which has no flag bits set, so every live type needs a
        // refresh.
        long version = Hawk.get("key_app_version_code_new", 0L);
        long existedFlag = version & 0x07;
        if ((currentFlag & existedFlag) == 0) {
            return true;
        }
        // Even with this type's bit set, a stored version field below the current app version code
        // forces a refresh.
        if ((version >> 3) < AppUtils.getAppVersionCode()) {
            return true;
        }
        return false;
    }

    public static void markAppVersionCode(int liveType) {
        long flag = getLiveTypeFlag(liveType);
        long version = Hawk.get("key_app_version_code_new", 0L);
        // When AppUtils.getAppVersionCode() has grown past the stored upper field, the whole value is rebuilt from
        // it, which drops every old flag. Each live type then has to be marked again before
        // needsGiftRefresh returns false for it.
        if ((version >> 3) < AppUtils.getAppVersionCode()) {
            // Shifts the version code left by three to leave bits 0 to 2 free for live type flags.
            version = (AppUtils.getAppVersionCode() << 3);
        }
        // ORs in this type's bit, so the flags of other types marked for the same version code are
        // kept.
        version |= flag;
        Hawk.put("key_app_version_code_new", version);
    }

    public static boolean isYouthModelEnabled() {
        // Requires both AppCache.isScreenShare() and the per-user saved setting.
        return AppCache.isScreenShare() && Hawk.get("key_is_user_enable_youth_model" + getUid(), false);
    }

    public static void saveYouthModelEnabled(boolean isEnabled) {
        Hawk.put("key_is_user_enable_youth_model" + getUid(), isEnabled);
    }

    /**
     * Allows two invites; after that only again on a later day, when the counter is reset.
     */
    public static boolean canShowLiveInvite() {
        // These invite keys are not per user, so the limit is shared by every user on the device.
        long time = Hawk.get("key_type_live_invite_millis", 0L);
        int count = Hawk.get("key_type_live_invite_count", 0);
        // Below two recorded invites the answer is true, whatever day they were recorded on.
        if (count < 2) {
            return true;
        }
        if (TimeUtils.isToday(time)) {
            return false;
        } else {
            // On a later day only the count is reset; the stored time stays until recordLiveInvite
            // runs again.
            Hawk.put("key_type_live_invite_count", 0);
            return true;
        }
    }

    public static void recordLiveInvite() {
        // Stores the time before adding one to the count, so canShowLiveInvite ties the count to
        // the day of the last invite.
        Hawk.put("key_type_live_invite_millis", System.currentTimeMillis());
        int count = Hawk.get("key_type_live_invite_count", 0);
        Hawk.put("key_type_live_invite_count", count + 1);
    }

    public static void saveNimGiftUpdateTime(long giftUpdateTime) {
        Hawk.put("key_nim_gift_update_time", giftUpdateTime);
    }

    public static void clearLocalData() {
        // saveGiftUpdateTime also sets the version flags, so after this needsGiftRefresh is false
        // for video and party while their stored times are 0.
        YzUserManager.saveGiftUpdateTime(0L, LiveType.LIVE_VIDEO.getCode());
        YzUserManager.saveGiftUpdateTime(0L, LiveType.LIVE_PARTY.getCode());
        // Removes every cached gift category row, whatever its live type.
        GreenDaoManager.getInstance().getGiftCategoryBeanDao().deleteAll();
    }

    public static void saveIntPref(String key, int value) {
        Hawk.put(key, value);
    }

    public static void saveNotDisturb(boolean isNotDisturb) {
        Hawk.put("key_not_disturb", isNotDisturb);
    }

    public static boolean isNotDisturb() {
        return Hawk.get("key_not_disturb", false);
    }

    public static void saveAuthenticationState(int state) {
        Hawk.put("authentication_state", state);
    }

    public static int getAuthenticationState() {
        // The default -1 tells "never saved" apart from any saved state.
        return Hawk.get("authentication_state", -1);
    }

    /**
     * Whether this user has opened each guardian type (magic 0, spirit 1, wind 2, future 3),
     * kept per user.
     */
    public static boolean isMagicGuardianOpened() {
        return Hawk.get("key_guardian_opened_0" + getUid(), false);
    }

    public static void setMagicGuardianOpened(boolean opened) {
        Hawk.put("key_guardian_opened_0" + getUid(), opened);
    }

    public static boolean isSpiritGuardianOpened() {
        return Hawk.get("key_guardian_opened_1" + getUid(), false);
    }

    public static void setSpiritGuardianOpened(boolean opened) {
        Hawk.put("key_guardian_opened_1" + getUid(), opened);
    }

    public static boolean isWindGuardianOpened() {
        return Hawk.get("key_guardian_opened_2" + getUid(), false);
    }

    public static void setWindGuardianOpened(boolean opened) {
        Hawk.put("key_guardian_opened_2" + getUid(), opened);
    }

    public static boolean isFutureGuardianOpened() {
        return Hawk.get("key_guardian_opened_3" + getUid(), false);
    }

    public static void setFutureGuardianOpened(boolean opened) {
        // The four guardian keys differ only by the index before the uid, 0 to 3.
        Hawk.put("key_guardian_opened_3" + getUid(), opened);
    }
}
