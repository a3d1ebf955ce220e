/*
 * Collects the app's shared constants in one final class: storage keys, extra and lookup keys,
 * analytics event names, task status strings, validation regexes, result codes and web page
 * addresses. Most fields are compile-time String or int constants, which Java copies into every
 * class that reads them, so a changed value reaches those classes only after they are recompiled,
 * and reading one does not initialize this class. The other fields are computed once, when the
 * class is first initialized: the environment-dependent ones choose a test or an online value from
 * BaseApplication.isOnlineEnv(), and ROOM_ENTER_TEXTS reads string resources through
 * Utils.getApp(). The application must therefore be reachable by then, and a later environment
 * switch leaves these values unchanged. The one non-final field, CACHED_VALUE_T5, is a shared
 * static slot that starts as null.
 */
package com.yz.live.basicres;

import com.blankj.utilcode.util.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * 参数设置
 */
public final class AppConstants {

    /**
     * RESULT_CODE_3002, THREE_THOUSAND_CODE and THREE_THOUSAND_ONE_CODE are the distinct ints
     * 3002, 3000 and 3001, so each can be matched by == in its own branch.
     */
    public final static int RESULT_CODE_3002 = 3002;

    /**
     * CHANNEL_TYPE and CHANNEL_KEY further down hold the same string, so a value written under one
     * name is read back under the other.
     */
    public final static String CHANNEL_TYPE = "channel";
    /**
     * FLAG_YES and FLAG_YES_CODE are both "Y", and FLAG_NO, FLAG_NO_CODE and FLAG_NO_ALT are all
     * "N". An equals test gives the same result whichever name is used, and it is case-sensitive,
     * so a lowercase "y" matches none of them.
     */
    public final static String FLAG_YES = "Y";
    public final static String FLAG_NO = "N";
    public static final String FLAG_YES_CODE = "Y";
    public static final String FLAG_NO_CODE = "N";
    public static final String FLAG_NO_ALT = "N";


    //SPK DB Key
    public final static String KEY_ACCESS_TOKEN = "key_access_token";
    /**
     * The stored entry is identified by each key's string value, not by the field name. Renaming a
     * field is harmless, but changing a value leaves data saved under the old string unreachable
     * through the field.
     */
    public final static String KEY_USERNAME = "key_username";
    public final static String KEY_USER_ROLE = "key_user_role";
    public final static String KEY_INVITE_ID = "key_invite_id";
    public final static String KEY_NICKNAME = "key_nickname";
    public final static String KEY_AVATAR = "key_avatar";
    public final static String KEY_NIM_IM_ACCOUNT = "key_nim_im_account";
    public final static String KEY_NIM_IM_TOKEN = "key_nim_im_token";
    public final static String KEY_NOTIFY_STATE = "key_notify_state";
    /**
     * The key string carries a "_new" suffix, so reads through this field find only entries
     * written under that exact suffixed string.
     */
    public final static String KEY_APP_VERSION_CODE = "key_app_version_code_new";
    public final static String KEY_KEY_CALLED = "key_key_called";
    public final static String KEY_RECORD_OPEN_EVENT = "key_record_open_event";
    public final static String KEY_GIFT_UPDATE_TIME = "key_gift_update_time";
    public final static String KEY_NIM_GIFT_UPDATE_TIME = "key_nim_gift_update_time";
    public final static String KEY_USER_MOBILE = "key_user_mobile";
    public final static String KEY_USER_AREA = "key_user_area";
    public final static String KEY_EVENT_NAME = "key_event_name";
    public final static String KEY_NOT_FINISH = "key_not_finish";
    public final static String KEY_INPUT_RECORD = "key_input_record";


    public final static String KEY_TYPE_AUDIENCE_FIRST = "key_type_audience_first";
    public final static String KEY_TYPE_ANCHOR_FIRST = "key_type_anchor_first";
    public final static String KEY_TYPE_AGREE_FIRST = "key_type_agree_first";
    public final static String KEY_TYPE_LIVE_INVITE_COUNT = "key_type_live_invite_count";
    public final static String KEY_TYPE_LIVE_INVITE_MILLIS = "key_type_live_invite_millis";
    public final static String KEY_TYPE_PICK_ANCHOR_MILLIS = "key_type_pick_anchor_millis";
    public final static String KEY_TYPE_PICK_ANCHOR = "key_type_pick_anchor";
    public final static String KEY_TYPE_NOTICE_CHECK = "key_type_notice_check";
    public final static String KEY_TYPE_GUARD_COUNT = "key_type_guard_count";
    public final static String KEY_TYPE_GUARD_MILLIS = "key_type_guard_millis";
    public final static String KEY_TYPE_NOTICE_MILLIS = "key_type_notice_millis";

    public final static String KEY_NOT_DISTURB = "key_not_disturb";
    public final static String KEY_NOTIFICATION_STATE = "key_notification_state";
    public final static String KEY_PROHIBIT_TIME = "key_prohibit_time";

    //Oppo推送参数Key
    public final static String KEY_OPPO_PUSH_REGISTER_CODE = "key_oppo_push_register_code";
    public final static String KEY_OPPO_PUSH_BIND_USER = "key_oppo_push_bind_user";

    public final static String NOTIFICATION_PUSH_ID_KEY = "notification_push_id";
    public final static String NOTIFICATION_CLICK_ACTION = "notification_click_action";
    public final static String NOTIFICATION_CONTENT_KEY = "notification_content";
    public final static String NOTIFICATION_RENEWAL_CLICK_ACTION = "notification_renewal_click_action";


    // 充值
    public static final String KEY_RECHARGE_NUM = "key_recharge_num";
    public static final String KEY_RECHARGE_COINS_NUM = "key_recharge_coins_num";
    public final static String KEY_RECHARGE_HINT = "key_recharge_hint";

    public final static String KEY_PARTY_ROOM_NAME = "key_party_room_name";

    public final static String KEY_PAGE_SELECT = "key_page_select";

    public final static String KEY_QIANGDU = "key_qiangdu";

    public final static String KEY_BIG_BG = "key_big_bg";

    public final static String KEY_DAYAN = "key_dayan";

    public final static String KEY_LIANXING = "key_lianxing";

    public final static String KEY_BIYI = "key_biyi";

    public final static String KEY_LVJING = "key_lvjing";

    public final static String KEY_GAOGUANG = "key_gaoguang";

    public final static String KEY_COMMENT_THREE_DYNAMIC = "key_comment_three_dynamic";


    // 签到和领取任务奖励的时间
    public static final String KEY_USER_SIGN_IN_DATE = "key_user_sign_in_date";
    public static final String KEY_RECEIVE_RETURN_REWARD_DATE = "key_receive_return_reward_date";
    public static final String KEY_STATUS_LOGIN = "key_status_login";
    public static final String KEY_FENNEN = "key_fennen";
    public static final String KEY_KEY_AGREEMENT = "key_agreement";
    public static final String KEY_USER_FIRST_CHARGE = "key_user_first_charge";
    public static final String KEY_USER_FIRST_CHARGE_TIME = "key_user_first_charge_time";
    public static final String KEY_IS_MOBILE_LOGIN_TYPE = "key_is_mobile_login_type";
    public static final String KEY_USER_FANS_CLUB_RENEWAL_TIP_DATE = "key_user_fans_club_renewal_tip_date";
    public static final String KEY_USER_ENABLE_YOUTH_MODEL_TIP_DATE = "key_user_enable_youth_model_tip_date";
    public static final String KEY_IS_USER_ENABLE_YOUTH_MODEL = "key_is_user_enable_youth_model";
    public static final String KEY_USER_FANS_CLUB_FLOWERS_DATE = "key_user_fans_club_flowers_date";
    public static final String KEY_BYTE_DANCE_VERSION = "key_byte_dance_version";
    public static final String KEY_IS_ATTENTION = "key_is_attention";
    public static final String KEY_USER_RECEIVE_AWARD = "key_user_receive_award";
    public static final String KEY_SHOULIAN = "key_shoulian";
    public static final String KEY_XIAOLIAN = "key_xiaolian";
    public static final String KEY_ZHAILIAN = "key_zhailian";
    public static final String KEY_MEIBAI = "key_meibai";
    public static final String KEY_HONGRUN = "key_hongrun";
    public static final String KEY_XIABA = "key_xiaba";
    public static final String KEY_MOPI = "key_mopi";
    public static final String KEY_ETOU = "key_etou";
    public static final String KEY_SESSION_TOKEN = "key_session_token";
    public static final String KEY_XSRF_TOKEN = "key_xsrf_token";
    public static final String KEY_LIVE_RED_PACKAGE = "key_live_red_package";
    public static final String KEY_HOME_RED_PACKAGE = "key_home_red_package";
    public static final String KEY_ACTOR_ID = "key_actor_id";

    /**
     * The key string is spelled "key_cuurent_system_message_count", which differs from the field
     * name. Lookups must keep that exact spelling to reach entries already saved with it.
     */
    public static final String KEY_CURRENT_SYSTEM_MESSAGE_COUNT = "key_cuurent_system_message_count";
    public static final String KEY_ENTER_LIVE_COUNT = "key_enter_live_count";
    public static final String KEY_SECRET_ROOM_AUTO_RENEWAL = "key_secret_room_auto_renewal";
    /**
     * Unlike its neighbours, this key string is upper case. String keys compare case-sensitively,
     * so the lowercase form would name a separate entry.
     */
    public static final String KEY_SECRET_ROOM_ONCE_TIME = "KEY_SECRET_ROOM_ONCE_TIME";
    public static final String KEY_ADD_ACTIVE_USER_DATE = "key_add_active_user_date";
    /**
     * The key string begins "key_userkey_", so it does not start with KEY_ENTER_EFFECT_LIST on the
     * next line. A prefix match on that key would not find it.
     */
    public static final String KEY_ENTER_EFFECT_LIST_SKIP_ADV = "key_userkey_enter_effect_list_skip_adv";
    public static final String KEY_ENTER_EFFECT_LIST = "key_enter_effect_list";
    public static final String KEY_GIFT_LIST = "key_gift_list";
    public static final String KEY_GIFT_RESPONSE = "key_gift_response";
    public static final String KEY_NIM_GIFT_RESPONSE = "key_nim_gift_response";

    //Other Key
    public final static String KEY_GUIDE_TYPE = "key_guide_type";

    public static final String KEY_OPEN_ALL_NOTIFICATION = "key_open_all_notification";


    //TAG
    public static final String CALL_BACK_TAG = "call_back";
    /**
     * The four call tags combine a medium, video or voice, with a place, chat or center. All four
     * values are distinct, so one tag identifies both at once.
     */
    public static final String VIDEO_CALL_CHAT = "video_call_chat";
    public static final String VOICE_CALL_CHAT = "voice_call_chat";
    public static final String VIDEO_CALL_CENTER = "video_call_center";
    public static final String VOICE_CALL_CENTER = "voice_call_center";

    /**
     * USER_ID_KEY is "user_id" and UID_KEY below is "uid". A value put under one of these keys is
     * not found under the other.
     */
    public static final String USER_ID_KEY = "user_id";
    public static final String ANCHOR_ID_KEY = "anchor_id";
    public static final String POSITION_IN_CHANNEL = "position_in_channel";
    public static final String PWD_ACTION = "pwd";
    /**
     * Each action string is distinct from the others, so an equals test against any one of them
     * matches only that action.
     */
    public static final String REG_ACTION = "reg";
    public static final String BIND_ACTION = "bind";
    public static final String CHANGE_BIND_ACTION = "change_bind";
    public static final String DOWNLOAD_ACTION = "download";
    public static final String LOGOUT_ACCOUNT_ACTION = "logout_account";

    public static final String YE_QU_ACTION = "ye_qu";
    public static final String FLOGIN_ACTION = "flogin";

    public static final String TASK_FRAGMENT_TAG = "TaskFragment";
    public static final String INTENT_TYPE_KEY = "intent_type";
    /**
     * These route paths begin with "/" and must be passed exactly as written. BOUND_PHONE_PATH
     * ends in "bindedPhone", so it is a separate route from BIND_PHONE_PATH.
     */
    public static final String BIND_PHONE_PATH = "/user/bindPhone";
    public static final String CHANGE_PHONE_PATH = "/user/changePhone";
    public static final String VERIFY_PHONE_PATH = "/user/verifyPhone";
    public static final String BOUND_PHONE_PATH = "/user/bindedPhone";
    /**
     * Gender uses two encodings here: the strings "M" and "F", and below them the ints
     * GENDER_UNKNOWN (0) and GENDER_MALE (1). Converting between them needs an explicit mapping,
     * and the int set has no female value.
     */
    public static final String MALE_CODE = "M";
    public static final String FEMALE_CODE = "F";

    //取值时KEY
    public static final String UINFO_KEY = "uinfo";
    public static final String LM_NAME = "lm_name";
    public static final String LM_AVATAR = "lm_avatar";
    public static final String LM_PRIVILEGE_MYSTERY = "lm_privilege_mystery";
    public static final String UID_KEY = "uid";
    /**
     * UID_KEY_ALT equals UID_KEY and TYPE_KEY_ALT equals TYPE_KEY, so data put under either name
     * of a pair is read back under the other.
     */
    public static final String UID_KEY_ALT = "uid";
    public static final String TYPE_KEY = "type";
    public static final String TYPE_KEY_ALT = "type";
    public static final String VISION_TYPE_KEY = "vision_type";
    public static final String LIVE_CACHE_TYPE_KEY = "live_cache_type";
    public static final String URL_KEY = "url";
    public static final String NAME_KEY = "name";
    public static final String CHANNEL_KEY = "channel";
    public static final String ORIGIN_KEY = "origin";
    public static final String GENDER_KEY = "gender";
    public static final String ICON_URL_KEY = "iconurl";
    public static final String AUTHENTICATION_STATE_KEY = "authentication_state";
    /**
     * Unlike the other lookup keys in this group, this one carries the "key_" prefix: its string
     * is "key_traffic_state", not "traffic_state".
     */
    public static final String TRAFFIC_STATE_KEY = "key_traffic_state";
    public static final String ACTIVE_STATUS_KEY = "active_status";

    //消息模板
    // [nickName] 正在开播，快去捧场吧。
    public static final String LIVE_STARTED_TEMPLATE = "[%s] 正在开播，快去捧场吧。";
    // [nickName] 直播已结束，点击查看精彩瞬间。
    public static final String LIVE_ENDED_TEMPLATE = "[%s] 直播已结束，点击查看精彩瞬间。";
    // [nickName] 分享了一个精彩瞬间，快去看看吧。
    public static final String SHARE_HIGHLIGHT_TEMPLATE = "[%s] 分享了一个精彩瞬间，快去看看吧。";
    // [nickName] 前来开播，快来围观吧！
    public static final String COME_WATCH_TEMPLATE = "[%s] 前来开播，快来围观吧！";

    /**
     * SYSTEM_TARGET_ID below is assigned this constant, so both always hold the same string, and
     * changing this value changes the system notice account as well.
     */
    public static final String MINUS_10086_STRING = "-10086";
    public static final String MINUS_623893_STRING = "-623893";
    /**
     * 3 × 24 × 60 × 60 is computed in int as 259200, and multiplying by 1000L widens the result to
     * long, giving 259,200,000 ms. Without the L, a 25-day version (2,160,000,000) would overflow
     * int, whose maximum is 2,147,483,647.
     */
    public static final long THREE_DAYS_MILLIS = 3 * 24 * 60 * 60 * 1000L;

    /**
     * Only unknown (0) and male (1) have int constants here. The string encoding is MALE_CODE and
     * FEMALE_CODE above.
     */
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    /**
     * 任务系统Status标识
     */
    public static final String NEVER_STATUS = "never";
    /**
     * Each status value is distinct and lowercase, so an equals test against a differently cased
     * string such as "DONE" fails.
     */
    public static final String DONE_STATUS = "done";
    public static final String UNSET_STATUS = "unset";
    public static final String PASSED_STATUS = "passed";
    public static final String DOING_STATUS = "doing";
    public static final String AUDITING_STATUS = "auditing";
    public static final String REFUSED_STATUS = "refused";
    public static final String FAIL_STATUS = "fail";
    public static final String NAME_EXIST_STATUS = "name_exist";
    /**
     * 任务Event
     */
    public static final String TASK_KEY_PREFIX = "_key_task_";
    /**
     * Event names are sent as their string values, and several values differ from their field
     * names; for example, ROOM_TASK_CENTER_CHAT_EVENT's value contains "pull_down". Search by
     * value when tracing a logged event back to its field.
     */
    public static final String SIGN_CLOSE_EVENT = "sign_close";
    public static final String SIGN_PULL_DOWN_EVENT = "sign_pull_down";
    //用户界面:任务中心，签到
    public static final String TASK_CENTER_SIGN_EVENT = "task_center_sign";
    //用户界面:任务中心，发送消息
    public static final String SENDING_PRIVATE_MESSAGES_EVENT = "sending_private_messages";
    //用户界面:任务中心，聊天
    public static final String TASK_CENTER_GO_CHAT_EVENT = "task_center_go_chat";
    //用户界面:任务中心，分享
    public static final String TASK_CENTER_GO_SHARE_EVENT = "task_center_go_share";
    //用户界面:任务中心，下拉-聊天
    public static final String TASK_CENTER_PULL_DOWN_CHAT_EVENT = "task_center_pull_down_chat";
    //用户界面:任务中心，下拉-分享
    public static final String TASK_CENTER_PULL_DOWN_SHARE_EVENT = "task_center_pull_down_share";
    //用户界面:任务中心，送礼
    public static final String TASK_CENTER_GO_SEND_GIFT_EVENT = "task_center_go_send_gift";
    //用户界面:任务中心，充值
    public static final String TASK_CENTER_GO_RECHARGE_EVENT = "task_center_go_recharge";
    //用户界面:任务中心，下拉-充值
    public static final String TASK_CENTER_PULL_DOWN_RECHARGE_EVENT = "task_center_pull_down_recharge";
    //滑动切换房间
    public static final String SLIDE_TO_CHANGE_ROOMS_EVENT = "slide_to_change_rooms";
    //用户界面:任务中心，下拉-送礼
    public static final String TASK_CENTER_PULL_DOWN_SEND_GIFT_EVENT = "task_center_pull_down_send_gift";
    //用户界面:任务中心，等级宝箱
    public static final String TASK_CENTER_PULL_DOWN_LEVEL_CHEST_EVENT = "task_center_pull_down_level_chest";
    //用户界面:进入任务中心
    public static final String ENTER_TASK_CENTER_EVENT = "enter_task_center";

    /**
     * This value differs from ENTER_TASK_CENTER_EVENT only by the "room_" part, so the two entry
     * points produce separate event names.
     */
    public static final String ENTER_ROOM_TASK_CENTER_EVENT = "enter_room_task_center";
    /**
     * 用户界面:送礼
     */
    public static final String SEND_GIFT_EVENT = "send_gift";
    public static final String SEND_GIFT_FAIL_EVENT = "send_gift_fail";
    public static final String SEND_BACKPACK_GIFT_FAIL_EVENT = "send_backpack_gift_fail";

    /**
     * 用户界面:房间-任务中心，签到
     */
    public static final String ROOM_TASK_CENTER_SIGN_EVENT = "room_task_center_sign";
    /**
     * 用户界面:房间-任务中心，聊天
     */
    public static final String ROOM_TASK_CENTER_CHAT_EVENT = "room_task_center_pull_down_chat";
    /**
     * 用户界面:房间-任务中心，分享
     */
    public static final String ROOM_TASK_CENTER_SHARE_EVENT = "room_task_center_pull_down_share";
    /**
     * 用户界面:房间-任务中心，送礼
     */
    public static final String ROOM_TASK_CENTER_SEND_GIFT_EVENT = "room_task_center_pull_down_send_gift";
    /**
     * 用户界面:房间-任务中心，充值
     */
    public static final String ROOM_TASK_CENTER_RECHARGE_EVENT = "room_task_center_pull_down_recharge";
    /**
     * 用户界面:房间-任务中心，等级宝箱
     */
    public static final String ROOM_TASK_CENTER_LEVEL_CHEST_EVENT = "room_task_center_pull_down_level_chest";
    /**
     * 用户界面:房间-任务中心，去充值
     */
    public static final String ROOM_TASK_CENTER_GO_RECHARGE_EVENT = "room_task_center_go_recharge";

    /**
     * FISH_GIFT_ID holds the key name "fish_gift_id", not a gift id.
     */
    public final static String FISH_GIFT_ID = "fish_gift_id";


    /**
     * 用户界面:粉丝团，充值
     */
    public static final String OPEN_RECHARGE_FROM_FANS_CLUB_EVENT = "open_recharge_from_fans_club";
    /**
     * The fans-club recharge names are two distinct strings: the "open_" one and the "click_" one
     * never compare equal.
     */
    public static final String CLICK_FANS_CLUB_RECHARGE_EVENT = "click_fans_club_recharge";
    public static final String CLICK_ANCHOR_AVATAR_EVENT = "click_anchor_avatar";
    public static final String CLICK_ANCHOR_FOLLOW_EVENT = "click_anchor_follow";


    /**
     * 用户界面: 进入页面
     */
    public static final String ENTER_NEWEST_EVENT = "enter_newest";
    public static final String ENTER_NEAR_EVENT = "enter_near";
    public static final String ENTER_FOLLOW_EVENT = "enter_follow";
    public static final String ENTER_OTHER_EVENT = "enter_other";
    public static final String ENTER_LIVE_ROOM_EVENT = "enter_live_room";
    public static final String ENTER_HOME_EVENT = "enter_home";



    /**
     * 用户界面:注册，登录
     */
    public static final String CLICK_REGISTER_EVENT = "click_register";
    public static final String ENTER_REGISTER_EVENT = "enter_register";
    public static final String CLICK_LOGIN_EVENT = "click_login";
    public static final String ENTER_LOGIN_EVENT = "enter_login";
    public static final String CLICK_WEIXIN_EVENT = "click_weixin";
    public static final String CLICK_QQ_EVENT = "click_qq";

    /**
     * 用户界面:礼物消息
     */
    public static final String CLICK_GIFT_BUTTON_EVENT = "click_gift_button";
    public static final String CLICK_MESSAGE_BUTTON_EVENT = "click_message_button";
    public static final String CLICK_SEND_GIFT_EVENT = "click_send_gift";
    public static final String CLICK_SEND_MESSAGE_EVENT = "click_send_message";
    public static final String CLICK_DANMU_BUTTON_EVENT = "click_danmu_button";
    /**
     * MAX_AGE_18 and AGE_19 are the adjacent ints 18 and 19. For whole-number ages, age >
     * MAX_AGE_18 and age >= AGE_19 give the same result; for example, age 18 fails both and age 19
     * passes both.
     */
    public static final int MAX_AGE_18 = 18;
    public static final int AGE_19 = 19;


    //登录平台
    public static final String WX_PLATFORM = "WX";
    /**
     * The platform codes "WX", "WB", "QQ" and "SYS" are upper case, ANDROID_PLATFORM is "Android",
     * and the hhr and gw tags are lower case. Each must be matched with the exact case shown.
     */
    public static final String WB_PLATFORM = "WB";
    public static final String QQ_PLATFORM = "QQ";
    public static final String HHR_TAG = "hhr";
    public static final String GW_TAG = "gw";
    public static final String SYS_PLATFORM = "SYS";
    public static final String ANDROID_PLATFORM = "Android";

    /**
     * The tags run f_yy_001 to f_yy_009 and then f_yy_0010 and f_yy_0011. Building a tag as
     * "f_yy_" plus a three-digit padded number would give "f_yy_010", which matches neither, so
     * use the constants themselves.
     */
    public static final String F_YY_001_TAG = "f_yy_001";
    public static final String F_YY_002_TAG = "f_yy_002";
    public static final String F_YY_003_TAG = "f_yy_003";
    public static final String F_YY_004_TAG = "f_yy_004";
    public static final String F_YY_005_TAG = "f_yy_005";
    public static final String F_YY_006_TAG = "f_yy_006";
    public static final String F_YY_007_TAG = "f_yy_007";
    public static final String F_YY_008_TAG = "f_yy_008";
    public static final String F_YY_009_TAG = "f_yy_009";
    public static final String F_YY_0010_TAG = "f_yy_0010";
    public static final String F_YY_0011_TAG = "f_yy_0011";

    /**
     * Chooses one of two three-element lists once, at class initialization, from
     * BaseApplication.isOnlineEnv(). Arrays.asList returns a fixed-size list: set works, but add
     * or remove throws UnsupportedOperationException. For example, contains("12") is true only
     * when the online list was chosen.
     */
    public static final List<String> PLATFORM_ID_LIST = !BaseApplication.isOnlineEnv()
            ? Arrays.asList("113", "114", "115")
            : Arrays.asList("10", "12", "13");

    /**
     * SOURCE_ZERO_ALT, SOURCE_ONE_ALT and SOURCE_TWO_B repeat the values 0, 1 and 2. A switch
     * cannot carry case labels for both a constant and its twin, because Java rejects duplicate
     * case labels.
     */
    public final static int SOURCE_ZERO = 0;
    public final static int SOURCE_ONE = 1;
    public final static int SOURCE_TWO = 2;
    public final static int SOURCE_THREE = 3;
    public final static int SOURCE_ZERO_ALT = 0;
    public final static int SOURCE_ONE_ALT = 1;
    public final static int SOURCE_TWO_B = 2;

    /**
     * 正则验证
     */
    public final static String PHONE_NUMBER_REGEX = "^[1]\\d{10}$";
    /**
     * LETTERS_ONLY_REGEX and DIGITS_ONLY_REGEX use *, so the empty string matches both, and a
     * caller that needs at least one character must check the length separately. "abc" passes the
     * letters pattern, "ab1" fails it, and accented letters fail because only ASCII A–Z and a–z
     * are allowed.
     */
    public final static String LETTERS_ONLY_REGEX = "^[A-Za-z]*$";
    public final static String DIGITS_ONLY_REGEX = "^[0-9]*$";
    /**
     * Requires exactly 15 characters: a nonzero digit, seven more digits, a month from 00 to 12, a
     * two-digit day up to 31, and three final digits (1 + 7 + 2 + 2 + 3).
     */
    public final static String ID_CARD_NUMBER_REGEX = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"; // 旧版身份证
    /**
     * Requires exactly 18 characters: a nonzero digit and five digits, a four-digit year starting
     * with a nonzero digit, a month, a day, three digits, and a final character that is a digit, X
     * or x (6 + 4 + 2 + 2 + 3 + 1).
     */
    public final static String ID_CARD_REGEX_FULL = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";


    /**
     * 常用值补充
     */
    public static String CACHED_VALUE_T5;
    /**
     * Accepts 11 digits made of one of the listed three-digit prefixes and eight more digits.
     * "13912345678" matches through 13[0-9], but "16612345678" fails because no branch starts with
     * 16. PHONE_NUMBER_REGEX above accepts that second number, since it checks only for a leading
     * 1 followed by ten digits.
     */
    public static final String MOBILE_PREFIX_REGEX = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0-3,5-9])|(18[0-9])|(147))\\d{8}$";

    public static final String BUILD_VERSION_TAG = "113_9";

    /**
     * APP_NAME and APP_NAME_ALT hold the same string, so either one compares equal with the other.
     */
    public final static String APP_NAME = "StreamApp";
    public final static String APP_NAME_ALT = "StreamApp";
    public final static String DEFAULT_PASSWORD = "123456";
    public final static String DEFAULT_NICKNAME_TEXT = "椰粉";
    public static final String ONE_STRING = "1";

    public static final boolean DEFAULT_FALSE = false;
    public static final boolean DEFAULT_FALSE_B = false;
    public static final boolean DEFAULT_TRUE = true;

    /**
     * The prefix ends in "/", so a stream name is appended directly: prefix + "abc" puts exactly
     * one slash before "abc".
     */
    public static final String LIVE_PUSH_URL_PREFIX = "rtmp://live.push.broadcast.example/live/";

    public static final String ID_CARD_SVGA_A = "https://static.streamhub.example/idCardPath/11c064f8-553f-4794-aaca-5f746542ae8b.svga";
    public static final String ID_CARD_SVGA_B = "https://static.streamhub.example/idCardPath/a92a899d-cee0-4eb1-8cfd-ff5f501565c8.svga";
    public static final String ID_CARD_SVGA_C = "https://static.streamhub.example/idCardPath/d023cc00-5334-4c53-a80d-930d136bb402.svga";
    public static final String ID_CARD_SVGA_D = "https://static.streamhub.example/idCardPath/84dbae35-9ef0-4d4f-9829-430d068f7af0.svga";
    public static final String ID_CARD_SVGA_E = "https://static.streamhub.example/idCardPath/f61ec432-6969-413a-bfe9-b3e41933aafc.svga";
    public static final String ID_CARD_SVGA_F = "https://static.streamhub.example/idCardPath/986c19af-577c-4199-bf32-a44b36a371bd.svga";
    public static final String ID_CARD_SVGA_G = "https://static.streamhub.example/idCardPath/17406e1c-2f36-4509-afeb-0b0e703bd3d1.svga";
    public static final String ID_CARD_SVGA_H = "https://static.streamhub.example/idCardPath/7a869497-6e93-4fda-a652-791db7c239dd.svga";

    public static final String ID_CARD_SVGA_I = "https://static.streamhub.example/idCardPath/8bcc1ac8-30e3-4442-a360-8cd361c8476d.svga";
    public static final String ID_CARD_SVGA_I2 = "https://static.streamhub.example/idCardPath/360268fd-ba25-445b-82f5-d3db284c6ea9.svga";

    public static final String ID_CARD_SVGA_S = "https://static.streamhub.example/idCardPath/bfa5d0ed-b667-472d-b850-1985a7451d83.svga";
    public static final String ID_CARD_SVGA_T = "https://static.streamhub.example/idCardPath/14e3fe54-b789-4d5a-b33b-dad017e724ef.svga";
    public static final String ID_CARD_SVGA_U = "https://static.streamhub.example/idCardPath/a017193f-3ef3-48c5-aadf-e16c3d2bd470.svga";
    public static final String ID_CARD_SVGA_V = "https://static.streamhub.example/idCardPath/5c996c51-1a94-4b3f-ba2f-ca09bb975615.svga";
    public static final String ID_CARD_SVGA_W = " https://static.streamhub.example/idCardPath/bc052413-eeeb-4dfa-a0ff-71f722f6363a.svga";
    public static final String ID_CARD_SVGA_X = "https://static.streamhub.example/idCardPath/43e319b8-930d-4c0d-bba6-5905006d7d3f.svga";
    public static final String ID_CARD_SVGA_Y = "https://static.streamhub.example/idCardPath/68a1964e-bebf-40a0-bd2a-b4f902cedd91.svga";
    public static final String ID_CARD_SVGA_Z = "https://static.streamhub.example/idCardPath/807de745-f865-4184-bd14-175bd22798dd.svga";


    /**
     * This key string starts with "yz_" rather than "key_", so any handling keyed on the "key_"
     * prefix does not reach it.
     */
    public static final String RESOURCE_DOWNLOAD_STATUS_KEY = "yz_resource_download_status";

    /**
     * Holds 13 names in one comma-separated string with no spaces, so split(",") yields 13 entries
     * that need no trimming. The names mix cases (INNERROOM, coreIndex, VOICE_ANSWERED_SWITCH), so
     * any match against them must use the exact case. To add a name, append "," plus the name.
     */
    public static final String ROOM_CONFIG_KEYS = "INNERROOM,ALLROOM,coreIndex,isUploadBuy,bindMobile,youthMode,wishPoolSwitch,videoInvitation,systemDelayTime,messageScrollRate,firstChargeAlterCountdown,firstPackageAlterCountdown,VOICE_ANSWERED_SWITCH";

    /**
     * Built at class initialization by reading five string resources through Utils.getApp(). The
     * texts are in the locale active at that moment and are not rebuilt if the language changes
     * later. Valid indexes are 0 to 4, and the elements are writable like those of the arrays
     * further down.
     */
    public static final String[] ROOM_ENTER_TEXTS = new String[]{Utils.getApp().getString(R.string.jincheng_le),
            Utils.getApp().getString(R.string.laile_huanying),
            Utils.getApp().getString(R.string.shining_entrance),
            Utils.getApp().getString(R.string.laopengcheng_le),
            Utils.getApp().getString(R.string.inti_jinzhibojian)
    };

    /**
     * These ints are named after their values only; for example, TWO_INT_A is 2 and FIFTEEN_INT_C
     * is 15. Twins with equal values are interchangeable in arithmetic but collide as switch case
     * labels.
     */
    public static final int TWO_INT_A = 2;
    public static final int ONE_INT_A = 1;
    public static final int ONE_INT_B = 1;
    public static final int ONE_INT_C = 1;
    public static final int TWO_INT_B = 2;
    public static final int FOUR_INT = 4;
    public static final int ZERO_INT_B = 0;
    public static final int ZERO_INT_C = 0;
    public static final int ZERO_INT_D = 0;
    public static final long ZERO_LONG_ALT = 0L;
    public static final int MINUS_ONE_A = -1;

    public static final int TWENTY_INT_A = 20;
    public static final int TWENTY_INT_B = 20;
    public static final int TWENTY_FIVE_INT = 25;
    public static final int FIFTEEN_INT_A = 15;
    public static final int FIFTEEN_INT_B = 15;
    public static final int FIFTEEN_INT_C = 15;
    public static final int THIRTY_FIVE_INT_A = 35;
    public static final int THIRTY_FIVE_INT_B = 35;
    public static final int THIRTY_FIVE_INT_C = 35;
    public static final int TEN_INT_A = 10;
    public static final int TEN_INT_B = 10;
    public static final int TEN_INT_C = 10;
    public static final int SEVENTY_INT = 70;

    //三千消息码
    public static final int THREE_THOUSAND_CODE = 3000;
    public static final int THREE_THOUSAND_ONE_CODE = 3001;


    /**
     * API BASE URL
     */
    //测试域名
    public static final String TEST_API_BASE_URL = "https://test-api.streamhub.example/";
    //线上域名
    public static final String API_BASE_URL = "https://api.streamhub.example/";

    /**
     * Like the other ternary fields below, this is evaluated once at class initialization. The
     * negated test puts the test-environment value first and the online value second.
     */
    public static final String UM_API_URL = !BaseApplication.isOnlineEnv() ?
            "http://um.metrics.example/api/lie/false" : "http://um.metrics.example/api/lie/beautiful";

    /**
     * CONFIG_ID_PRIMARY and CONFIG_ID_SECONDARY call isOnlineEnv(), so they are not compile-time
     * constants. The alias fields that copy them must stay below them, because a simple-name
     * reference from an earlier field would be an illegal forward reference, and those aliases are
     * read at run time rather than inlined into callers.
     */
    public static final String CONFIG_ID_PRIMARY = !BaseApplication.isOnlineEnv() ?
            "1343" : "101456";

    public static final String CONFIG_ID_SECONDARY = !BaseApplication.isOnlineEnv() ?
            "10171" : "335";

    /**
     * Official IM accounts, compared as decimal strings. The feedback account is CONFIG_ID_PRIMARY
     * under four names and the dynamic-message account CONFIG_ID_SECONDARY under two. System
     * notices come from "-10086". FOLLOW_CHANNEL and FRIENDS_CHANNEL are the ids of the follow and
     * friends entries in the conversation list.
     */
    public static final String APP_ID_T4 = CONFIG_ID_PRIMARY;
    public static final String FEEDBACK_ACCOUNT = CONFIG_ID_PRIMARY;
    public static final String OFFICIAL_FEEDBACK_ID = CONFIG_ID_PRIMARY;
    public static final String SERVICE_TARGET_ID = CONFIG_ID_PRIMARY;
    public static final String DYNAMIC_MSG_ACCOUNT = CONFIG_ID_SECONDARY;
    public static final String DYNAMIC_MSG_ID = CONFIG_ID_SECONDARY;
    /**
     * SYSTEM_TARGET_ID copies a compile-time constant, so, unlike the feedback and dynamic-message
     * aliases above, it is itself a constant and is inlined wherever it is read.
     */
    public static final String SYSTEM_TARGET_ID = MINUS_10086_STRING;
    /**
     * These channel ids are strings, so compare them with equals: the int -10001 never equals the
     * string "-10001".
     */
    public static final String FOLLOW_CHANNEL = "-10001";
    public static final String FRIENDS_CHANNEL = "-10002";

    /**
     * A banner jump url containing either key opens in the translucent web view.
     */
    public static final String TRANSLUCENT_URL_KEY = "luckyBag";
    /**
     * Both key strings appear with the same case in LUCKY_BAG_URL and MILLION_GRAND_PRIX_URL
     * below, in their test and online forms alike.
     */
    public static final String TRANSLUCENT_URL_KEY_ALT = "MillionGrandPrix";

    /**
     * The base chosen by isOnlineEnv() ends in "/" and the appended relative path does not start
     * with one, so the result has exactly one slash between them. LOVE_GUARD_RULE_URL is built the
     * same way.
     */
    public static final String LUCKY_RULE_URL = (!BaseApplication.isOnlineEnv() ? TEST_API_BASE_URL : API_BASE_URL)
            + "wordMiDec/luckyRule.html";

    public static final String LOVE_GUARD_RULE_URL = (!BaseApplication.isOnlineEnv() ? TEST_API_BASE_URL : API_BASE_URL)
            + "wordMiDec/loveGuardRule.html";

    /**
     * The test and online values differ in scheme (http versus https) and in the first path
     * segment as well as in the host. Edit each branch in full rather than swapping only the host.
     */
    public static final String TASK_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/task.html" :
            "https://wap.streamhub.example/wordMiDec/task.html";

    public static final String LEVEL_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/level.html" :
            "https://wap.streamhub.example/wordMiDec/level.html";

    public static final String CHARGE_PAGE_URL = BaseApplication.isOnlineEnv() ?
            "https://static.streamhub.example/h5/appH5Page/charge/index.html"
            : "https://static.streamhub.example/h5/appH5Page/charge/index.html";

    public static final String FAQ_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/wordMiDec/#/questions" :
            "https://wap.streamhub.example/wordMiDec/#/questions";

    /**
     * Here the test is not negated, so the online value comes first and the test value second, the
     * reverse of most neighbours. GIFT_WALL_RULE_URL and PARTY_PEAK_RANK_URL use the same order,
     * so mind which branch is which when editing.
     */
    public static final String SWEET_PASS_URL_VALUE =  BaseApplication.isOnlineEnv() ?
            "https://wap.streamhub.example/bangdan/#/sweetPass" :
            "http://test-wap.streamhub.example/lottery/#/sweetPass";

    public static final String NEWS_SO_DOWNLOAD_URL =
            "https://newscdn.mediastore.example/app_test/7e14c040-aaa6-4ba3-a68d-3f82d95703b8.so";

    /**
     * The full file name, including the "lib" prefix and ".so" suffix. System.loadLibrary expects
     * the bare name "rxffmpeg-core", while System.load expects a full path to the file.
     */
    public static final String RX_FFMPEG_SO_NAME = "librxffmpeg-core.so";

    public static final String NEWS_SVGA_URL_J =
            "https://newscdn.mediastore.example/app_test/f5b43ef8-107e-45a9-916e-7c79ad7603b2.svga";
    public static final String NEWS_SVGA_URL_N =
            "https://newscdn.mediastore.example/app_test/dfcede9e-5efd-42f2-9503-64d064631799.svga";
    public static final String NEWS_SVGA_URL_O =
            "https://newscdn.mediastore.example/app_test/a4b6a32e-4dc0-408f-ab92-ce9423c5f61e.svga";
    public static final String NEWS_SVGA_URL_P =
            "https://newscdn.mediastore.example/app_test/2dc384ce-31aa-4f15-829d-615e1f449dac.svga";
    public static final String NEWS_SVGA_URL_Q =
            "https://newscdn.mediastore.example/app_test/58a07364-bcdb-4bde-925f-dfb073033255.svga";
    public static final String NEWS_SVGA_URL_R =
            "https://newscdn.mediastore.example/app_test/e26d942e-b92b-4441-85e0-7903047a6f4b.svga";

    public static final String SENSE_LICENSE_URL = "https://static.streamhub.example/verify/SenseME.lic";


    public static final String EFFECT_GIFT_SVGA_K =
            "https://static.streamhub.example/effectGiftPath/b15cf67b-f55b-4d5d-bb06-d2c1d8421907.svga";

    public static final String EFFECT_GIFT_SVGA_L =
            "https://static.streamhub.example/effectGiftPath/464051a5-18bc-456a-a6a6-b19b5b3b8be6.svga";

    public static final String EFFECT_GIFT_SVGA_M =
            "https://static.streamhub.example/effectGiftPath/9d9efd5f-e266-4c30-b902-fa4947546bb9.svga";

    public static final String ANCHOR_AGREEMENT_URL = !BaseApplication.isOnlineEnv() ?
            "http://test.cdn.livestage.example/h5/AnchorAgreement/index.html" : "https://static.streamhub.example/h5/AnchorAgreement/index.html";

    public static final String ANCHOR_STANDARD_URL = !BaseApplication.isOnlineEnv() ?
            "http://test.cdn.livestage.example/h5/AnchorStandard/index.html" : "https://static.streamhub.example/h5/AnchorStandard/index.html";

    /**
     * Ends with an empty "language=" query parameter, so the caller appends the language code
     * directly; for example, appending "en" gives a value ending "language=en".
     * SERVICE_AGREEMENT_URL below ends the same way.
     */
    public static final String PRIVACY_TERMS_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/appLive/#/PrivacyTerms?language=" : "https://wap.streamhub.example/appLive/#/PrivacyTerms?language=";

    public static final String SERVICE_AGREEMENT_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/appLive/#/ServiceAgreement?language=" : "https://wap.streamhub.example/appLive/#/ServiceAgreement?language=";

    public static final String COMMUNITY_CONVENTION_URL = !BaseApplication.isOnlineEnv() ?
            "http://test.cdn.livestage.example/h5/communityConvention/index.html" : "https://static.streamhub.example/h5/communityConvention/index.html";

    public static final long ZERO_LONG = 0L;
    public static final int MINUS_ONE_B = -1;
    public static final String EMPTY_STRING_A = "";
    public static final String EMPTY_STRING_B = "";
    public static final String EMPTY_STRING_C = "";

    /**
     * This array holds three entries and EFFECT_GIFT_SVGA_ARRAY_B holds six. Index only
     * within those lengths. Both arrays are public and writable, so replacing an element changes
     * it for every reader.
     */
    public static final String[] EFFECT_GIFT_SVGA_ARRAY_A = new String[]{"https://static.streamhub.example/effectGiftPath/880690bc-a25b-47a9-814b-af0f9403e975.svga",
            "https://static.streamhub.example/effectGiftPath/9f8db8d9-b6a0-4e1f-b30b-6b23d8b368f9.svga",
            "https://static.streamhub.example/effectGiftPath/971f87a6-fcc4-45f7-935e-e4dc27fff72b.svga"};
    public static final String[] EFFECT_GIFT_SVGA_ARRAY_B = new String[]{"https://static.streamhub.example/effectGiftPath/5f3000ce-339c-48b6-a97f-15ed1ea0604e.svga",
            "https://static.streamhub.example/effectGiftPath/b78a6ec2-5e73-4c32-b648-f256e217569a.svga",
            "https://static.streamhub.example/effectGiftPath/edb1d8e7-eac2-4651-bda4-f2686261272a.svga",
            "https://static.streamhub.example/effectGiftPath/9c4a3ef1-2174-4e94-9296-9afe94702ed4.svga",
            "https://static.streamhub.example/effectGiftPath/1a1fb030-c7fa-4a7b-aafa-0921b95bcde6.svga",
            "https://static.streamhub.example/effectGiftPath/4b6b0ac0-705e-4234-b1b7-12d8dd1de73b.svga"};


    public static final int ZERO_INT_ALT = 0;


    public static final String WITHDRAW_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            " https://test-wap.streamhub.example/appLive/#/withdraw" :
            "https://wap.streamhub.example/appLive/#/withdraw";

    /**
     * Webview urls
     */

    public static final String WEEKLY_GIFT_URL = !BaseApplication.isOnlineEnv() ?
            " https://test-wap.streamhub.example/bangdan/#/WeeklyGift" :
            "https://wap.streamhub.example/bangdan/#/WeeklyGift";

    public static final String MID_AUTUMN_FESTIVAL_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/#/2020Mid-autumnFestival" :
            "https://wap.streamhub.example/bangdan/#/2020Mid-autumnFestival";

    public static final String NEW_YEAR_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/#/newYear" :
            "https://wap.streamhub.example/luckBox/#/newYear";

    public static final String FANS_RULE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/#/fansrule" :
            "https://wap.streamhub.example/wordMiDec/#/fansrule";

    public static final String GUARDIAN_RULE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/#/guardrule" :
            "https://wap.streamhub.example/wordMiDec/#/guardrule";

    public static final String LOVE_RULE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/wordMiDec/loveRule.html" :
            "https://wap.streamhub.example/wordMiDec/loveRule.html";

    public static final String AUCTION_RULE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/auctionrule.html" :
            "https://wap.streamhub.example/wordMiDec/auctionrule.html";

    public static final String CHAT_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test.livestage.example/appLiving/#/chat" :
            "https://h5.evbero.example/#/chat";

    public static final String FANS_CHART_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/anchorsChart/#/fansChart" :
            "https://wap.streamhub.example/rankingList/#/fansChart";

    public static final String VOW_POOL_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/lottery/vowPool.html" :
            "https://wap.streamhub.example/wordMiDec/vowPool.html";

    public static final String BLACK_HOUSE_URL = !BaseApplication.isOnlineEnv() ?
            "http://test-wap.streamhub.example/wordMiDec/blackHouseDes.html" :
            "https://wap.streamhub.example/wordMiDec/blackHouseDes.html";

    public static final String PROFIT_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/rankingList/#/profit" :
            "https://wap.streamhub.example/rankingList/#/profit";

    //PK等级Url
    public static final String PK_LEVEL_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/lottery/#/pkLevelS1" :
            "https://wap.streamhub.example/wordMiDec/#/pkLevelS1";

    //PK规则Url
    public static final String PK_RULES_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/wordMiDec/pkRules.html" :
            "https://wap.streamhub.example/wordMiDec/pkRules.html";


    //礼物墙规则
    public static final String GIFT_WALL_RULE_URL = BaseApplication.isOnlineEnv() ?
            "https://wap.streamhub.example/wordMiDec/#/giftWallRule":
            "http://test-wap.streamhub.example/lottery/#/giftWallRule";

    public static final String ACCOUNT_PAGE_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/appPageAccount/#/account" :
            "https://wap.streamhub.example/appPageAccount/#/account";

    public static final String SHOPPING_MALL_RULE_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/wordMiDec/shoppingmallrule.html" :
            "https://wap.streamhub.example/wordMiDec/shoppingmallrule.html";

    /**
     * Both branches contain "luckyBag", the exact value of TRANSLUCENT_URL_KEY.
     */
    public static final String LUCKY_BAG_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/lottery/#/luckyBag" :
            "https://wap.streamhub.example/bangdan/#/luckyBag";

    /**
     * Both branches contain "MillionGrandPrix", the exact value of TRANSLUCENT_URL_KEY_ALT.
     */
    public static final String MILLION_GRAND_PRIX_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/lottery/#/MillionGrandPrix" :
            "https://wap.streamhub.example/bangdan/#/MillionGrandPrix";

    public static final String NOBLE_DES_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/wordMiDec/#/nobelDes" :
            "https://wap.streamhub.example/wordMiDec/#/nobelDes";

    public static final String PARTY_GIVE_RANK_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-rank.streamhub.example/partyGive" :
            "http://rank.evbero.example/partyGive";

    public static final String CHARMING_CORE_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/appPageAccount/#/charmingCore" :
            "https://wap.streamhub.example/appPageAccount/#/charmingCore";

    //在线人数
    public static final String ONLINE_NUM_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-wap.streamhub.example/bangdan/#/onlineNum" :
            "https://wap.streamhub.example/bangdan/#/onlineNum";

    /**
     * The test is not negated, so the online value comes first here, unlike CONSUME_RANK_URL
     * below.
     */
    public static final String PARTY_PEAK_RANK_URL = BaseApplication.isOnlineEnv() ?
            "http://rank.evbero.example/partyPeak" :
            "https://test-rank.streamhub.example/partyPeak";


    public static final String CONSUME_RANK_URL = !BaseApplication.isOnlineEnv() ?
            "https://test-rank.streamhub.example/consume" :
            "http://rank.evbero.example/consume";
}
