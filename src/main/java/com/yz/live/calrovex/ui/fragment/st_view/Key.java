/*
 * Gathers string constants that other code uses as keys, so each key is spelled once and shared.
 * The class holds only public static final String fields and has no methods or state. Each value
 * is a compile-time constant, so Java copies it into every class that reads it, and a changed
 * value takes effect only in classes compiled again afterwards. If data was stored under a key,
 * changing the value means the old entry is no longer found through the new string. Keys match
 * exactly, including case and spaces, which matters for the few values that break the usual lower
 * snake case.
 */
package com.yz.live.calrovex.ui.fragment.st_view;

/**
 * Fields are loosely grouped by name prefix (TOURIST_, LOGIN_, WEB_, ROOM_, REDPACK_, VOICE_,
 * DIALOG_), and most values repeat the constant name in lower case.
 */
public class Key {

    //首次安装
    public static final String TOURIST_FIRST_INSTALL = "tourist_first_install";

    //未登录时,首次进入app
    public static final String TOURIST_FIRST_LOGIN = "tourist_first_login";
    //未登录时,首次点击礼物列表展示
    public static final String TOURIST_FIRST_OPEN_GIFT_PANEL = "tourist_first_open_gift_panel";

    public static final String TOURIST_GUIDE_TIME = "tourist_guide_time";

    /**
     * LOGIN_AGREE_ONE, LOGIN_AGREE_DIALOG and KEY_LOGIN_AGREE below hold three different strings,
     * so they name three separate keys even though their names overlap.
     */
    public static final String LOGIN_AGREE_ONE = "login_agree_one";

    /**
     * 登录-同意
     */
    public static final String LOGIN_AGREE_DIALOG = "login_agree_dialog";

    public static final String LOGIN_EFFECT_SET = "login_effect_set";

    /**
     * Unlike most values this one is camelCase; code that spells the key by hand must keep the
     * capital N, or it reaches a different entry.
     */
    public static final String TOTAL_NUM = "totalNum";

    /**
     * Also camelCase, as IMAGE_URL is further down.
     */
    public static final String TARGET_URL = "targetUrl";

    /**
     * POKE_FOLLOW_COUNT and POKE_FOLLOW_DATE are two separate keys with a shared prefix; nothing
     * in this class ties them together, so any pairing is up to the callers.
     */
    public static final String POKE_FOLLOW_COUNT = "poke_follow_count";

    public static final String POKE_FOLLOW_DATE = "poke_follow_date";

    public static final String QUESTION = "question";

    public static final String FONT_SIZE_NEW = "font_size_new";

    public static final String DEFAULT_RED = "default_red";

    public static final String DEFAULT_WHITE = "default_white";

    public static final String DEFAULT_BLUR = "default_blur";

    public static final String PASSWORD = "password";

    public static final String NICKNAME = "nickname";

    public static final String PHOTO = "photo";

    /**
     * IDX holds just idx; WEB_IDX, DIALOG_IDX, SEAL_IDX and BY_LETTER_IDX are separate keys.
     */
    public static final String IDX = "idx";

    public static final String USER_CARD = "user_card";

    public static final String PHONE_ACTION = "phone_action";

    public static final String PLAT_FORM = "plat_form";

    public static final String PHOTO_ISPHOTO = "photo_isphoto";

    public static final String PHONE = "phone";

    public static final String MOUNT_STORE_TYPE= "mount_store_type";

    public static final String CUSTOM_DF_TIME= "custom_df_time";

    public static final String USERIDX= "useridx";

    public static final String ENTER_ROOM_TIME= "enter_room_time";

    public static final String REGISTER = "register";

    public static final String TIP_GAME_CLOSE = "tip_game_close";

    public static final String LIVE_ROOM = "live_room";

    public static final String ENTER_ROOM = "enter_room";

    public static final String TIP_QUICK_SPOT_GAME_CLOSE = "tip_quick_spot_game_close";

    public static final String MESSAGE_FILTER = "message_filter";

    public static final String WEB_TYPE = "web_type";

    public static final String WEB_LEVEL = "web_level";

    public static final String WEB_TITLE = "web_title";

    public static final String WEB_URL = "web_url";

    public static final String AREA_ID = "area_id";

    /**
     * The value keeps the spelling gloal, so it must be matched exactly as written.
     */
    public static final String SELECT_GLOAL_ROAM = "select_gloal_roam";

    /**
     * HOME through ME are single-word values.
     */
    public static final String HOME = "home";

    public static final String DISCOVER = "discover";

    public static final String MESSAGE = "message";

    public static final String FOLLOW = "follow";

    public static final String ME = "me";

    public static final String WEIBO_TITLE = "weibo_title";

    public static final String WEIBO_DESC = "weibo_desc";

    public static final String WEIBO_TYPE = "weibo_type";

    public static final String WEIBO_URL = "weibo_url";

    public static final String WEIBO_PHOTO = "weibo_photo";

    public static final String REQUEST_BUY_GUIDE_TODAY = "request_buy_guide_today";

    public static final String FIRST_HOT1V1_DAILY_TIPS = "first_hot1v1_daily_tips";

    public static final String SUGGEST_FOLLOW_ANCHOR = "suggest_follow_anchor";

    /**
     * The two LOGOUT_NOT_REMIND keys differ only by the _time ending in the value; they are
     * distinct strings, and one being a prefix of the other does not link them.
     */
    public static final String LOGOUT_NOT_REMIND_FOLLOW_ANCHOR_TODAY_TIME = "logout_not_remind_follow_anchor_today_time";
    public static final String LOGOUT_NOT_REMIND_FOLLOW_ANCHOR_TODAY = "logout_not_remind_follow_anchor_today";

    public static final String WEB_ROOM_ID = "web_room_id";

    public static final String WEB_GAME_ID = "web_game_id";

    public static final String WEB_SERVER_ID = "web_server_id";

    public static final String WEB_IDX = "web_idx";

    /**
     * The PEPORT_DIALOG_ keys use that spelling in both name and value.
     */
    public static final String PEPORT_DIALOG_ROOMUSER = "peport_dialog_roomuser";

    public static final String PEPORT_DIALOG_USERID = "peport_dialog_userid";

    public static final String PEPORT_DIALOG_TYPE = "peport_dialog_type";

    public static final String PAY_COIN = "pay_coin";

    public static final String PAY_CASH = "pay_cash";

    /**
     * GIFT_VERSION, BIG_GIFT_VERSION, GAME_VERSION, PROP_VERSION and BIG_PROP_VERSION are five
     * separate keys.
     */
    public static final String GIFT_VERSION = "gift_version";

    public static final String BIG_GIFT_VERSION = "big_gift_version";

    public static final String GAME_VERSION = "game_version";

    public static final String GIFT_CONTINIOUS = "gift_continious";

    public static final String PROP_VERSION = "prop_version";

    public static final String BIG_PROP_VERSION = "big_prop_version";

    public static final String USER_BLOCK = "user_block";

    public static final String USER_BLOCK_CONTENT = "user_block_content";

    public static final String KEY_LOGIN_AGREE = "key_login_agree";

    public static final String RED_PACKET_INDEX = "red_packet_index";

    public static final String RED_PACKET_RANK_LIST = "red_packet_rank_list";

    public static final String RED_PACKET_OWN_CASH = "red_packet_own_cash";


    public static final String REDPACK_INFO = "redpack_info";

    public static final String REDPACK_SHAR = "redpack_shar";

    public static final String REDPACK_MONEY = "redpack_money";

    /**
     * This value equals that of REDPACK_MONEY, so the two constants name one key and anything
     * stored through either is read back through the other.
     */
    public static final String REDPACK_MONEY_Q = "redpack_money";

    public static final String REDPACK_MESSAGE = "redpack_message";

    public static final String REDPACK_TASKID = "redpack_taskid";

    public static final String REDPACK_CASHTYPE = "redpack_cashtype";

    public static final String REDPACK_TYPE = "redpack_type";

    public static final String OPEN_LIVE = "open_live";

    /**
     * The value is upper case and lacks the _KEY ending of the constant name.
     */
    public static final String ROOM_MAOLIAO_RED_REMIND_KEY = "ROOM_MAOLIAO_RED_REMIND";

    public static final String ROOM_TYPE = "room_type";

    public static final String ROOM_GIFT_OPEN_GUIDE = "room_gift_open_guide";

    /**
     * The value mixes cases, room_gift_PANEL_guide, so an all lower case spelling of the same
     * words is a different key.
     */
    public static final String ROOM_GIFT_PANEL_GUIDE = "room_gift_PANEL_guide";

    /**
     * FOLLOW_GIFT_TIP_DF and INTERCEPT_GIFT_TIP_DF hold PascalCase values.
     */
    public static final String FOLLOW_GIFT_TIP_DF = "FollowGiftTipDF";

    public static final String INTERCEPT_GIFT_TIP_DF = "InterceptGiftTipDF";

    public static final String USER_HEAD = "user_head";

    public static final String SHOW_TYPE = "show_type";

    public static final String VIP_DAY = "vip_day";

    public static final String VIP_LEVEL = "vip_level";

    /**
     * The value starts with a space and has two underscores before ml; trimming or retyping it
     * produces a different key.
     */
    public static final String ROOM_ACT_ML_VIDEO = " room_act__ml_video";

    public static final String VOICE_BOSS = "voice_boss";
    public static final String VOICE_AUTO_UP = "voice_auto_up";
    public static final String VOICE_INDEX = "voice_index";
    public static final String VOICE_GIFT_COUNT = "voice_gift_count";
    public static final String BOTTOM_DIALOG_TYPE = "bottom_dialog_type";
    public static final String DIALOG_USER_FRAGMENT = "dialog_user_fragment";
    public static final String DIALOG_SEAL_FRAGMENT = "dialog_seal_fragment";
    /**
     * The value keeps the capital M of isMicing.
     */
    public static final String DIALOG_IS_MICING = "dialog_isMicing";
    public static final String DIALOG_IDX = "dialog_idx";
    public static final String DIALOG_UPMIC_INDEX = "dialog_upmic_index";
    public static final String SEAL_IDX = "seal_idx";
    public static final String FANS_TIP = "fans_tip";

    public static final String IMAGE = "image";

    public static final String MAX_GUARD_RANK = "max_guard_rank";
    public static final String SUMMARY = "summary";
    /**
     * camelCase, like TOTAL_NUM and TARGET_URL.
     */
    public static final String IMAGE_URL = "imageUrl";
    public static final String CAPTCHA = "captcha";
    public static final String SEAL_IS_SEAL = "seal_is_seal";
    public static final String BY_LETTER_IDX = "by_letter_idx";
    public static final String TITLE = "title";
    /**
     * FIRST, FIRST_IN_HOME and FIRST_ENTER_ROOM hold different strings, and TOURIST_FIRST_LOGIN
     * earlier is another key again.
     */
    public static final String FIRST = "first";
    public static final String FIRST_IN_HOME = "first_in_home";
    public static final String FIRST_ENTER_ROOM = "first_enter_room";
    public static final String NO_PHONE = "no_phone";
    public static final String LOGIN_TIME = "login_time";
    public static final String BIND = "bind";
    public static final String MOUNT_LIST = "mount_list";
    public static final String MESSAGE_LOTTERY_READ = "message_lottery_read";
    public static final String NEED_BACK_MAINLAND = "need_back_mainland";
    public static final String SYSTEM_REDDOT = "system_reddot";
    public static final String FOLLOW_REDDOT = "follow_reddot";
    public static final String PRAISE_REDDOT = "praise_reddot";
    public static final String MESSAGE_FILTER_LIVE = "message_filter_live";
    public static final String FOLLOW_LIST = "follow_list";
    public static final String SP_VOICE_GUIDE = "sp_voice_guide";
    /**
     * Upper-case value, unlike its neighbours.
     */
    public static final String GUIDE_MODE_SWITCH = "GUIDE_MODE_SWITCH";
    public static final String SHOW_GAME_EVENT = "show_game_event";
    public static final String LUCKY_GUIDE_LAST_TIME = "lucky_guide_last_time";
    public static final String SP_MULTIP_GUIDE = "sp_multip_guide";
    public static final String VIP_CHARGE_INFO = "vip_charge_info";
    public static final String VIP_CHARGE_SUCCESS = "vip_charge_success";
    /**
     * ROOM, ROOM_USER, ROOM_IS_LIVE and ROOM_ID are plain lower-case names; LIVE_ROOM and
     * ENTER_ROOM earlier are different keys.
     */
    public static final String ROOM = "room";
    public static final String ROOM_USER = "room_user";
    public static final String ROOM_IS_LIVE = "room_is_live";
    public static final String ROOM_ID = "room_id";

    public static final String TO_USERIDX = "to_useridx";

    public static final String BEAUTY_PARAMS = "beauty_params";


    public static final String WEB_BEAUTY="web_beauty";

    public static final String ANCHOR = "anchor";
    public static final String ANCHOR_USER_IDX = "anchor_user_idx";

    public static final String GAME_CENTER_FLAG = "game_center_flag";

    public static final String CAT_HOUSE_ZIP = "cat_house_zip";

    public static final String CAT_HOUSE_ACTION_MSG_LIST = "cat_house_action_msg_list";

    public static final String DIALOG_ROOM_USER_LIST = "dialog_room_user_list";
    public static final String DIALOG_USERINFO = "dialog_userInfo";

    public static final String ROOM_ISCHAT_DIALOG = "room_ischat_dialog";
    public static final String ROOM_USER_LIST = "room_user_list";
    public static final String ROOM_VIP_USER_LIST = "room_vip_user_list";
    /**
     * Both name and value use three o's, so matching code must spell rooom.
     */
    public static final String ROOOM_GUARD_SEAT_DIALOG = "rooom_guard_seat_dialog";
    public static final String ROOM_GUARD_OPEN_RECORD = "room_guard_open_record";
    public static final String ROOM_GUARD_WEIXIN = "room_guard_weixin";//个人微信
    public static final String ROOM_ANCHOR_STARLEVEL = "room_anchor_starlevel";//主播等级
    public static final String ROOM_GUARD_STAR_ID = "room_guard_star_id";
    public static final String ROOM_FROM_TRANSFER = "room_from_transfer";  //是否从中转页进入直播间


    public static final String WEB_SUB = "web_sub";
    public static final String WEB_AD = "web_ad";
    public static final String WEB_EXPLAIN = "web_explain";
    public static final String WEB_ACTIVE = "web_active";
    public static final String WEB_MOUNT = "web_mount";
    public static final String WEB_RANK = "web_rank";
    public static final String WEB_WEEK_STAR_RANK = "web_week_star_rank";
    public static final String WEB_IRON_FANS = "web_iron_fans";
    public static final String WEB_WQJ = "web_wqj";
    public static final String WEB_CONTRIBUTION = "web_contribution";
    public static final String WEB_GAME = "web_game";
    public static final String WEB_PROPS_STORE = "web_props_store";
    public static final String WEB_FULL = "web_full";
    public static final String WEB_RECHARGE = "web_recharge";
    public static final String WEB_EARN = "web_earn";
    public static final String WEB_GRADE = "web_grade";
    public static final String WEB_ORIENTATION = "web_orientation";
    public static final String WEB_RED_DEPOSIT = "web_red_deposit";
    public static final String WEB_USER_AGREEMENT = "web_user_agreement";
    public static final String WEB_PRIVACY_PROTECT = "web_privacy_protect";
    public static final String WEB_ANCHOR_LEVEL = "web_anchor_level";

    /**
     * ANCHOR_IDX, ANCHOR_USER_IDX and TO_USERIDX are separate strings; USERIDX and IDX earlier are
     * yet other keys.
     */
    public static final String ANCHOR_IDX = "anchor_idx";

    public static final String ROOM_EFFECTS_SWITCH = "room_effects_switch";
    public static final String ROOM_RANK = "room_rank";

    public static final String DIALOG_TYPE = "dialog_type";
    public static final String INTIMATE_RANK = "intimate_rank";
    public static final String INTIMATE_RANK_IDX = "intimate_rank_idx";
    public static final String WEB_ANCHOR_SPECIFICATION = "web_anchor_specification";
    public static final String EVENT_HIDE_STATE = "event_hide_state";

    public static final String LIVE_ROOM_MANAGE = "live_room_manage";
    public static final String STICKER_FIRST_REMIND = "sticker_first_remind";
    public static final String STICKER_TEXT = "sticker_text";
    public static final String STICKER_ID_BG = "sticker_id_bg";
    public static final String SPLASH_AD_LIST = "splash_ad_list";

    public static final String WEB_ML_VIDEO = "web_ml_video";

    public static final String ROOM_GAME = "room_game";
    public static final String ROOM_MAGIC = "room_magic";
    public static final String ROOM_LOTTERY = "room_lottery";
    public static final String ROOM_BLIND_BOX = "room_blind_box";
    public static final String ROOM_MAGIC_BOX = "room_magic_box";
    public static final String ROOM_GUARD = "room_guard";
    public static final String ROOM_RED_ACTIVE = "room_red_active";
    public static final String ROOM_TASK = "room_task";


    /**
     * A new key should get a value not used by any constant above, since two constants with one
     * value share an entry, as REDPACK_MONEY and REDPACK_MONEY_Q do.
     */
    public static final String GUIDE_ROOM = "guide_room";
    public static final String GUIDE_LR = "guide_lr";
}
