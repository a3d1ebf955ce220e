/*
 * Throttles entry-effect marquees so each combination of id key, user and value is shown at most
 * once per minute. A shared list of records is loaded lazily from YzUserManager, searched for a
 * match, and then either refreshed in place or extended and saved back.
 */
package com.yz.live.basicres.utils;

import android.text.TextUtils;

import com.yz.live.basicres.YzUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 进场特效跑马灯工具类
 */
public class HorseEffectUtil {



    /**
     * This list is shared across callers and is reloaded from storage whenever it is empty.
     */
    public static List<HorseEnterBean> horseEnterList = new ArrayList<>();


    /**
     * 检测是不是符合条件的跑马灯，每个用户只有每1分钟执行一次跑马灯
     */
    public static boolean canShowHorseEffect(String uid, String value, String key) {
        // An empty uid or key always refuses. An empty value is allowed.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(key)) {
            return false;
        }
        if (horseEnterList == null || horseEnterList.size() == 0) {
            horseEnterList = YzUserManager.getEnterEffectList();
        }
        long time = System.currentTimeMillis();

        HorseEnterBean exitBean = null;
        for (HorseEnterBean bean : horseEnterList) {
            // Parameters are stored crosswise: key goes into the bean's id, uid into its value,
            // and value into its key. These comparisons mirror the constructor call below.
            if (key.equals("" + bean.getId()) && bean.getValue().equals(uid) && TextUtils.equals(bean.getKey(), value)) {
                exitBean = bean;
                break;
            }
        }
        HorseEnterBean horseBean;
        if (exitBean != null) {
            //找到了
            horseBean = exitBean;
            // For example, with enterTime 1,000,000, a call at 1,059,000 gives 999,000, which is
            // not greater, so it returns false. A call at 1,061,000 returns true and restamps the
            // record. The restamp stays in memory only.
            if (time - 60 * 1000 > horseBean.getEnterTime()) {
                horseBean.setEnterTime(System.currentTimeMillis());
                return true;
            } else {
                return false;
            }
        } else {
            horseBean = new HorseEnterBean(key, uid, value, time);
            horseEnterList.add(horseBean);
            //保存到本地
            YzUserManager.saveEnterEffectList(horseEnterList);
            return true;
        }
    }


    /**
     * One throttle record: id, value, key, and the last show time in epoch milliseconds.
     */
    public static class HorseEnterBean{
        public String id;
        public String value;
        public String key;
        public long enterTime;

        public HorseEnterBean(String id,String value,String key,long enterTime){
            this.id=id;
            this.value=value;
            this.key=key;
            this.enterTime=enterTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setEnterTime(long enterTime) {
            this.enterTime = enterTime;
        }

        public long getEnterTime() {
            return enterTime;
        }
    }
}
