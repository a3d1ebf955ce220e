/*
 * Builds one analytics event record. Field initializers capture device, app, channel, the cached
 * device id and the creation time, then the constructor adds network type, IP address and user id.
 * Callers then fill the event fields eventId, page, eventSourceId, type and duration through the
 * setters.
 */
package com.yz.live.basicres.entity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.Utils;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.hawk.Hawk;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.YzUserManager;

public class TrackPointBean {

    public String deviceType = Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE;
    public String platform = "android";
    public String systemVersion = "Android" + Build.VERSION.RELEASE;
    public String deviceId = getDeviceId();
    public String mobileOperator = PhoneUtils.getSimOperatorName();
    public String netType;
    public String channel = WalleChannelReader.getChannel(Utils.getApp());
    public String appName = "HiLive";
    public String bundleId = "com.yz.live";
    /**
     * Both appVersion and buildNumber are fixed strings, "21" and "1.0.0"; neither is read from
     * the installed package.
     */
    public String appVersion = String.valueOf(21);
    public String buildNumber = "1.0.0";
    public String eventId;
    /**
     * ts is taken when the object is built, so a record filled in later keeps its creation time.
     */
    public long ts = System.currentTimeMillis();
    public String ip ;
    public String uid ;
    public String page;
    public String eventSourceId;
    public int type;
    public long duration;

    @SuppressLint("MissingPermission")
    public TrackPointBean() {
        // This local type shadows the int field type, so the constructor leaves the field at 0
        // until setType() is called.
        NetworkUtils.NetworkType type =  NetworkUtils.getNetworkType();
        netType = type.name();
        // Wi-Fi reads its address from NetworkUtils.getIpAddressByWifi(). Other network types use
        // getIPAddress(true), which asks for IPv4. Any exception leaves ip as "" rather than null.
        try {
            if (type  == NetworkUtils.NetworkType.NETWORK_WIFI) {
                ip = NetworkUtils.getIpAddressByWifi();
            } else {
                ip = NetworkUtils.getIPAddress(true);
            }
        }catch (Exception e){
            e.printStackTrace();
            ip = "";
        }
        uid = String.valueOf(YzUserManager.getUid());
    }

    public long getTs() {
        return ts;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventSourceId(String eventSourceId) {
        this.eventSourceId = eventSourceId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        String deviceId = Hawk.get("deviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = QCompatUtils.getDeviceIdentifier();
            Hawk.put("deviceId", deviceId);
        }
        return deviceId;
    }
}
