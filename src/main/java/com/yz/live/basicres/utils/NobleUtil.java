/*
 * Helpers for the noble rank feature: they parse and compare expiry times in "yyyy-MM-dd HH:mm:ss"
 * form, check rank ids against thresholds, map ids to rank names and effect URLs, and fill an SVGA
 * dynamic entity with avatar, name and caption bitmaps. Rank ids are compared as plain integers,
 * so the level checks treat a higher id as a higher rank. Expiry is judged against the device
 * clock.
 */
package com.yz.live.basicres.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.yz.live.basicres.R;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NobleUtil {

    /**
     * 解析时间
     *
     * @param time "2024-10-22 15:55:33"
     */
    public static long parseTime(String time) {
        // An empty or null time yields 0, which the expiry checks then treat as already expired.
        if (TextUtils.isEmpty(time)) return 0;
        // A fresh SimpleDateFormat per call keeps the non-thread-safe formatter from being shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return TimeUtils.string2Millis(time, sdf);
    }

    /**
     * 格式化time
     *
     * @param time "2024-10-22 15:55:33"
     * @return "2024.10.22"
     */
    public static String formatDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return TimeUtils.millis2String(parseTime(time), sdf);
    }

    /**
     * 是否未到期
     *
     * @param endTime "2024-10-22 15:55:33"
     */
    public static boolean isNotExpired(String endTime) {
        // The comparison is strictly before the end time, and an empty end time parses to 0 and so
        // counts as expired.
        return System.currentTimeMillis() < parseTime(endTime);
    }

    /**
     * 判断爵位有效：ID > 0 且 未到期
     *
     * @param nobleId    爵位ID (0=无效)
     * @param endTime    到期时间字符串，格式 "yyyy-MM-dd HH:mm:ss"，用于比对当前时间
     * @return true=有效爵位，false=无效
     */
    public static boolean isNobleValid(int nobleId, String endTime) {
        return isNobleIdValid(nobleId) && isNotExpired(endTime);
    }

    /**
     * 判断爵位ID有效：ID > 0
     *
     * @param nobleId 爵位ID (0=无效)
     * @return true=有效爵位，false=无效
     */
    public static boolean isNobleIdValid(int nobleId) {
        return nobleId > 0;
    }

    /**
     * 获取当前用户爵位，未登录或已到期时返回0
     */
    public static int getCurrentNobleId() {
        UserInfo userInfo = YzUserManager.getUserInfo();
        if (userInfo == null)
            return 0;
        // Only the expiry is checked here and the stored id is returned as is; a missing user or a
        // passed end time yields 0.
        return isNotExpired(userInfo.getNobilityEndTime()) ? userInfo.getNobilityId() : 0;
    }

    /**
     * 是否大于等于2级
     */
    public static boolean isAtLeastLevel2(int nobleId) {
        // Example: NOBLE_ID_4 passes the level 2 and level 3 checks but not level 5.
        return nobleId >= Id.NOBLE_ID_2;
    }

    /**
     * 是否大于等于3级
     */
    public static boolean isAtLeastLevel3(int nobleId) {
        return nobleId >= Id.NOBLE_ID_3;
    }

    /**
     * 是否大于等于5级
     */
    public static boolean isAtLeastLevel5(int nobleId) {
        return nobleId >= Id.NOBLE_ID_5;
    }

    /**
     * 是否大于等于7级
     */
    public static boolean isAtLeastLevel7(int nobleId) {
        return nobleId >= Id.NOBLE_ID_7;
    }

    /**
     * 根据爵位ID返回对应的等级称呼
     */
    public static String getRankName(int nobleId) {
        // Ids outside 1 to 7, including 0, fall through to the unknown-rank string.
        switch (nobleId) {
            case Id.NOBLE_ID_1:
                return Utils.getApp().getResources().getString(R.string.weizi1);
            case Id.NOBLE_ID_2:
                return Utils.getApp().getResources().getString(R.string.weizi2);
            case Id.NOBLE_ID_3:
                return Utils.getApp().getResources().getString(R.string.weizi3);
            case Id.NOBLE_ID_4:
                return Utils.getApp().getResources().getString(R.string.weizi4);
            case Id.NOBLE_ID_5:
                return Utils.getApp().getResources().getString(R.string.weizi5);
            case Id.NOBLE_ID_6:
                return Utils.getApp().getResources().getString(R.string.weizi6);
            case Id.NOBLE_ID_7:
                return Utils.getApp().getResources().getString(R.string.weizi7);
            default:
                return Utils.getApp().getResources().getString(R.string.weizhi); // 未知等级
        }
    }

    public static SVGADynamicEntity buildNobleEntity(int rang, boolean isRenewal, boolean isMystery, String nickName, String avatar) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // The avatar slot is chosen in order: the mystery image, then the default header when no
        // URL is given, then the URL itself. Each image shows only where the played animation has
        // a layer with the matching key.
        if (isMystery) {
            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(Utils.getApp().getResources(), MysteryPrivilege.getMysteryWithBgRes()), "img_315");
        } else if (TextUtils.isEmpty(avatar)) {
            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_default_header), "img_315");
        } else {
            dynamicEntity.setDynamicImage(avatar, "img_315");
        }
        dynamicEntity.setDynamicImage(LevelUtils.createTextBitmap(Utils.getApp(), isMystery ? MysteryPrivilege.getMysteryName() : nickName), "img_311");
        // Example: isRenewal true with rank 3 gives "续费" + the rank-3 name + "贵族"; false uses "开通"
        // instead.
        dynamicEntity.setDynamicImage(LevelUtils.createTextBitmap(Utils.getApp(), isRenewal ? "续费" + getRankName(rang) + "贵族" : "开通" + getRankName(rang) + "贵族"), "img_313");
        return dynamicEntity;
    }

    public static String getNobleSvgaUrl(int rang) {
        // Rank 1 and any unknown id share the default effect.
        switch (rang) {
            case Id.NOBLE_ID_2:
                return "https://cdn.media.example/app_test/dfcede9e-5efd-42f2-9503-64d064631799.svga";
            case Id.NOBLE_ID_3:
                return "https://cdn.media.example/app_test/2dc384ce-31aa-4f15-829d-615e1f449dac.svga";
            case Id.NOBLE_ID_4:
                return "https://cdn.media.example/app_test/a4b6a32e-4dc0-408f-ab92-ce9423c5f61e.svga";
            case Id.NOBLE_ID_5:
                return "https://static.live.example/effectGiftPath/b15cf67b-f55b-4d5d-bb06-d2c1d8421907.svga";
            case Id.NOBLE_ID_6:
                return "https://static.live.example/effectGiftPath/464051a5-18bc-456a-a6a6-b19b5b3b8be6.svga";
            case Id.NOBLE_ID_7:
                return "https://static.live.example/effectGiftPath/9d9efd5f-e266-4c30-b902-fa4947546bb9.svga";
            default:
                return "https://cdn.media.example/app_test/58a07364-bcdb-4bde-925f-dfb073033255.svga";
        }
    }


    /**
     * 爵位ID常量
     */
    public interface Id {
        /**
         * Ids ascend with rank, which the isAtLeastLevel checks rely on.
         */
        int NOBLE_ID_1 = 1;
        int NOBLE_ID_2 = 2;
        int NOBLE_ID_3 = 3;
        int NOBLE_ID_4 = 4;
        int NOBLE_ID_5 = 5;
        int NOBLE_ID_6 = 6;
        int NOBLE_ID_7 = 7;
    }

}
