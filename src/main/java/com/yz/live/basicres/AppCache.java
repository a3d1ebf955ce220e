/*
 * Process-wide mutable state kept in public static fields, with getters and setters that mostly
 * read or write one field directly. A few accessors do more. The user id, emulator flag and
 * package name are filled lazily on first read. The login channel falls back to multi-process
 * storage and then to "gw". The floating-window info is reset before it is replaced, and status
 * flags are kept as a bit set. Two helpers shorten Chinese province and city names against fixed
 * lists; no method locks and only initDone is volatile.
 */
package com.yz.live.basicres;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.lahm.library.EasyProtectorLib;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.entity.FetchUserIconUrlResponseBean;
import com.yz.live.basicres.entity.FloatWindowStreamInfo;
import com.yz.live.basicres.utils.YzLogUtils;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.Map;

public class AppCache {

    public static int pageMode;

    /**
     * 用户ID
     */
    public static int userId = -1;

    /**
     * token
     */
    public static String accessToken;

    /**
     * 渠道
     */
    public static String channel;

    public static int channelType;

    /**
     * 页面index
     */
    public static int pageIndex;

    /**
     * 是否debug
     */
    public static boolean debugMode;
    /**
     * Volatile, so a write made on one thread is visible to readers on other threads; it starts
     * false.
     */
    public volatile static boolean initDone = false;
    /**
     * SplashActivity clears it before it opens the next page
     */
    public static boolean breakMainInit;

    /**
     * 设备信息
     */
    public static String deviceInfo;

    /**
     * 登录用的渠道
     */
    public static String loginChannel = "gw";

    /**
     * 是否是主播模式
     */
    public static boolean anchor;

    public static boolean screenShare;

    public static String liveRoomId;

    public static String sessionId;

    public static int gridColumns;

    public static int liveStatus;

    /**
     * 是否登录过
     */
    public static boolean loggedIn;
    public static boolean extraFlag;
    public static boolean playing;
    public static boolean pushing;

    public static boolean micMuted;
    public static boolean recording;

    public static int roomType;
    public static double latitude;
    public static double longitude;
    public static String defaultText = "";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
    /**
     * Computed once when the class loads. The prefix is "debug" when
     * BaseApplication.isAppEnabled() is true and "release" otherwise, followed by the version name
     * and "(build" plus the version code and ")". For example, version 1.2.0 with code 45 and the
     * flag true gives debug1.2.0(build45).
     */
    public static String buildInfo = BaseApplication.isAppEnabled() ? "debug" + AppUtils.getAppVersionName() + "(build" + AppUtils.getAppVersionCode() + ")" : "release" + AppUtils.getAppVersionName() + "(build" + AppUtils.getAppVersionCode() + ")";
    public static boolean mirror = false;

    public static int netType;
    public static String nickname = "";

    public static long startTime;
    public static long lastUpdateTime;
    public static int targetVersion;
    public static long lastClickTime;

    /**
     * Not initialized in this class, so it is null until something assigns it.
     */
    public static Map<String, FetchUserIconUrlResponseBean.IconContain> iconCache;

    /**
     * 只在要被使用的时候才检测并填充
     */
    public static Boolean emulatorFlag;

    /**
     * setFloatWindowInfo resets the previous object before storing a new one; assigning this field
     * directly skips that reset.
     */
    public static FloatWindowStreamInfo floatWindowInfo;

    /**
     * Single-bit values for statusFlags, so any combination fits in one int and each flag can be
     * set or cleared on its own: adding 2 and then 8 gives 10, and removing 2 then leaves 8.
     */
    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_2 = 2;
    public static final int FLAG_BIT_4 = 4;
    public static final int FLAG_BIT_8 = 8;
    public static final int FLAG_BIT_16 = 16;
    public static final int FLAG_BIT_32 = 32;
    public static int statusFlags;

    public static int getRoomType() {
        return roomType;
    }

    public static boolean isPlaying() {
        return playing;
    }

    /**
     * All four checks must pass: the info exists, windowType is non-zero, streamId is non-empty
     * and the stream list is non-null; an empty list still counts as valid.
     */
    public static boolean isFloatWindowValid() {
        return floatWindowInfo != null &&
                floatWindowInfo.windowType != 0 &&
                !TextUtils.isEmpty(floatWindowInfo.streamId) &&
                floatWindowInfo.zegoStreamInfos != null;
    }

    /**
     * windowType 2 maps to publishing here and 1 to playing in isFloatWindowPlaying, and both
     * first require a valid window.
     */
    public static boolean isFloatWindowPublishing() {
        return isFloatWindowValid() && floatWindowInfo.windowType == 2;
    }

    public static boolean isFloatWindowPlaying() {
        return isFloatWindowValid() && floatWindowInfo.windowType == 1;
    }

    public static boolean isRecording() {
        return recording;
    }

    public static boolean isMirror() {
        return mirror;
    }

    public static boolean isScreenShare() {
        return screenShare;
    }

    public static boolean isAnchor() {
        return anchor;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isEmulator() {
        // Null means not yet checked. The first call runs the EasyProtectorLib emulator check
        // once, and its callback logs the detail string. The result is cached for later calls.
        // setEmulatorFlag can preset the value, in which case the check never runs.
        if (emulatorFlag == null) {
            emulatorFlag = EasyProtectorLib.checkIsRunningInEmulator(Utils.getApp(), s -> {
                YzLogUtils.log("模拟器信息" + s);
            });
        }
        return emulatorFlag;
    }

    /**
     * Returns null until isEmulator or setEmulatorFlag has run; unlike isEmulator, it never
     * triggers the check.
     */
    public static Boolean getEmulatorFlag() {
        return emulatorFlag;
    }

    public static boolean isPushing() {
        return pushing;
    }

    /**
     * The old object is reset in place (type 0, no stream id, list cleared and dropped), so anyone
     * still holding it sees it as invalid. Passing null just clears. Passing the current object
     * clears it and stores the emptied object back.
     */
    public static void setFloatWindowInfo(FloatWindowStreamInfo streamInfo) {
        if (floatWindowInfo != null) {
            floatWindowInfo.windowType = 0;
            floatWindowInfo.streamId = null;
            if (floatWindowInfo.zegoStreamInfos != null) {
                floatWindowInfo.zegoStreamInfos.clear();
                floatWindowInfo.zegoStreamInfos = null;
            }
        }
        floatWindowInfo = streamInfo;
    }

    public static void removeStatusFlag(int flag) {
        // Clears only the given bits: flags 10 with flag 2 give 8, and removing a bit that is not
        // set changes nothing.
        statusFlags &= (~flag);
        YzLogUtils.log("状态记录" + statusFlags);
    }

    public static void setLastClickTime(long lastClickTime) {
        AppCache.lastClickTime = lastClickTime;
    }

    /**
     * A non-null channel other than "gw" wins. Otherwise the value saved in multi-process storage
     * is used, and a missing or empty one falls back to "gw". Setting "gw" or null therefore
     * always leads to a storage read.
     */
    public static String getLoginChannel() {
        if (null != loginChannel && !loginChannel.equals("gw")) {
            return loginChannel;
        }
        String storedChannel = MultiProcessStorageImpl.getInstance().getChannel();
        return TextUtils.isEmpty(storedChannel) ? "gw" : storedChannel;
    }

    public static void setLoginChannel(String channel) {
        // Storage is written before the field, so other processes reading storage see the same
        // channel this one uses.
        MultiProcessStorageImpl.getInstance().saveChannel(channel);
        loginChannel = channel;
    }

    public static void setAnchor(boolean anchor) {
        AppCache.anchor = anchor;
    }

    public static void setLiveRoomId(String liveRoomId) {
        AppCache.liveRoomId = liveRoomId;
    }

    public static String getFloatWindowStreamId() {
        return floatWindowInfo != null ? floatWindowInfo.streamId : null;
    }

    public static FloatWindowStreamInfo getFloatWindowInfo() {
        return floatWindowInfo;
    }

    public static void setLiveStatus(int liveStatus) {
        AppCache.liveStatus = liveStatus;
    }

    public static void setPageIndex(int pageIndex) {
        AppCache.pageIndex = pageIndex;
    }

    public static String getLiveRoomId() {
        // Null is turned into an empty string, so callers never receive null from this getter.
        return liveRoomId == null ? "" : liveRoomId;
    }

    public static long getStartTime() {
        return AppCache.startTime;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static int getTargetVersion() {
        return targetVersion;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getNetType() {
        return netType;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static String packageName;

    public static String getPackageName2() {
        // Filled from the application context on the first call and cached for all later calls.
        if (packageName == null) {
            packageName = Utils.getApp().getPackageName();
        }
        return packageName;
    }

    public static String getNickname() {
        return nickname;
    }

    public static int getGridColumns() {
        return gridColumns;
    }

    public static int getStatusFlags() {
        return statusFlags;
    }

    public static int getLiveStatus() {
        return liveStatus;
    }

    public static int getPageIndex() {
        return pageIndex;
    }

    public static boolean isMicMuted() {
        return micMuted;
    }

    public static void setMirror(boolean mirror) {
        AppCache.mirror = mirror;
    }

    public static int getPageMode() {
        return pageMode;
    }

    public static void setTargetVersion(int targetVersion) {
        AppCache.targetVersion = targetVersion;
    }

    public static void setMicMuted(boolean micMuted) {
        AppCache.micMuted = micMuted;
    }

    public static void setGridColumns(int gridColumns) {
        AppCache.gridColumns = gridColumns;
    }

    public static int getChannelType() {
        return channelType;
    }

    public static String getEncodedDeviceInfo() {
        // Base64 of the bytes in the platform default charset, with no line breaks; null or empty
        // info gives an empty string rather than an encoded value.
        return TextUtils.isEmpty(deviceInfo) ? "" : android.util.Base64.encodeToString(deviceInfo.getBytes(), android.util.Base64.NO_WRAP).trim();
    }

    public static void setRoomType(int roomType) {
        AppCache.roomType = roomType;
    }

    public static void setRecording(boolean recording) {
        AppCache.recording = recording;
    }

    public static int getUserId() {
        // -1 means not yet known, so the first read asks YzUserManager.getAuthenticationState and
        // caches the answer. If that answer is itself -1, the next read asks again. setUserId(-1)
        // also forces a fresh lookup.
        if (userId == -1) {
            userId = YzUserManager.getAuthenticationState();
        }
        return userId;
    }

    public static void setRetryCount(int retryCount) {
        AppCache.retryCount = retryCount;
    }

    public static void setDeviceInfo(String deviceInfo) {
        AppCache.deviceInfo = deviceInfo;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setChannel(String channel) {
        AppCache.channel = channel;
    }

    public static void setNickname(String nickname) {
        AppCache.nickname = nickname;
    }

    public static void setStartTime(long startTime) {
        AppCache.startTime = startTime;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setChannelType(int channelType) {
        AppCache.channelType = channelType;
    }

    public static void setDebugMode(boolean debugMode) {
        AppCache.debugMode = debugMode;
    }

    public static void setNetType(int netType) {
        AppCache.netType = netType;
    }

    public static void setPushing(boolean pushing) {
        AppCache.pushing = pushing;
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public static void setAccessToken(String accessToken) {
        AppCache.accessToken = accessToken;
    }

    public static void setEmulatorFlag(boolean emulatorFlag) {
        AppCache.emulatorFlag = emulatorFlag;
    }

    public static void setLongitude(double longitude) {
        AppCache.longitude = longitude;
    }

    public static int retryCount;

    public static void setUserId(int userId) {
        AppCache.userId = userId;
    }

    public static void setScreenShare(boolean screenShare) {
        AppCache.screenShare = screenShare;
    }

    /**
     * Matched by substring in extractRegionName when the name ends in neither 省 nor 市.
     */
    public final static String[] autonomousRegions = new String[]{"广西", "内蒙古", "西藏", "宁夏", "新疆"};

    public final static String[] specialRegions = new String[]{"香港", "澳门"};

    @NonNull
    public static String extractRegionName(@NonNull String regionName) {
        String simplifyRegionName;
        // Only a trailing 省 or 市 selects a branch, but replaceAll removes every occurrence of that
        // character: 广东省 becomes 广东, and a name containing 省 twice loses both.
        if (regionName.endsWith("省")) {
            simplifyRegionName = regionName.replaceAll("省", "");
        } else if (regionName.endsWith("市")) {
            simplifyRegionName = regionName.replaceAll("市", "");
        } else {
            // With no suffix, the first listed autonomous region found inside the name is
            // returned, so 广西壮族自治区 becomes 广西. Failing that, a 香港 or 澳门 substring is returned, and
            // failing both the name comes back unchanged.
            simplifyRegionName = extractAutonomousRegion(regionName);
            if (simplifyRegionName == null) {
                simplifyRegionName = extractSpecialRegion(regionName);
                if (simplifyRegionName == null) {
                    simplifyRegionName = regionName;
                }
            }
        }
        return simplifyRegionName;
    }

    @NonNull
    public static String simplifyCityName(@NonNull String regionName) {
        String simplifyRegionName;
        // Cities lose every 市 (北京市 becomes 北京). Otherwise 香港 or 澳门 is extracted, and anything else
        // is returned as is. Provinces and autonomous regions are not simplified by this method.
        if (regionName.endsWith("市")) {
            simplifyRegionName = regionName.replaceAll("市", "");
        } else {
            simplifyRegionName = extractSpecialRegion(regionName);
            if (simplifyRegionName == null) {
                simplifyRegionName = regionName;
            }
        }
        return simplifyRegionName;
    }

    private static String extractAutonomousRegion(@NonNull String s) {
        for (String autonomousRegion : autonomousRegions) {
            // The first match in array order wins, and a name with no match yields null, which the
            // callers treat as "try the next list".
            if (s.contains(autonomousRegion)) {
                return autonomousRegion;
            }
        }
        return null;
    }

    private static String extractSpecialRegion(@NonNull String s) {
        for (String autonomousRegion : specialRegions) {
            if (s.contains(autonomousRegion)) {
                return autonomousRegion;
            }
        }
        return null;
    }

    public static void setPageMode(int pageMode) {
        AppCache.pageMode = pageMode;
    }

    public static void addStatusFlag(int flag) {
        // ORs the bits in, so adding a flag that is already set changes nothing; each change is
        // logged with the full resulting value.
        statusFlags |= flag;
        YzLogUtils.log("状态记录" + statusFlags);
    }

    public static String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    public static void setPlaying(boolean playing) {
        AppCache.playing = playing;
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        AppCache.lastUpdateTime = lastUpdateTime;
    }

    public static void setLatitude(double latitude) {
        AppCache.latitude = latitude;
    }

    /**
     * Switches and prices from the server's configure reply (AppConfigureHelper). The barrage
     * prices arrive as text; text that is not a number counts as 0.
     */
    public static String innerRoom;
    public static String allRoom;
    public static boolean coreIndex;
    public static boolean uploadBuy;
    public static boolean bindMobile;
    public static boolean wishPoolSwitch;
    public static int firstChargeAlterCountdown;
    public static int firstPackageAlterCountdown;
    public static boolean voiceCallEnabled;

    public static void setInnerRoom(String innerRoom) {
        AppCache.innerRoom = innerRoom;
    }

    public static void setAllRoom(String allRoom) {
        AppCache.allRoom = allRoom;
    }

    public static int getBarragePrice() {
        // Parsed on every call rather than cached, so a later setInnerRoom takes effect at once;
        // getAllBarragePrice reads allRoom the same way.
        return FormatUtils.parseIntOrZero(innerRoom);
    }

    public static int getAllBarragePrice() {
        return FormatUtils.parseIntOrZero(allRoom);
    }

    public static void setCoreIndex(boolean coreIndex) {
        AppCache.coreIndex = coreIndex;
    }

    public static void setUploadBuy(boolean uploadBuy) {
        AppCache.uploadBuy = uploadBuy;
    }

    public static void setBindMobile(boolean bindMobile) {
        AppCache.bindMobile = bindMobile;
    }

    public static void setWishPoolSwitch(boolean wishPoolSwitch) {
        AppCache.wishPoolSwitch = wishPoolSwitch;
    }

    public static void setFirstChargeAlterCountdown(int firstChargeAlterCountdown) {
        AppCache.firstChargeAlterCountdown = firstChargeAlterCountdown;
    }

    public static void setFirstPackageAlterCountdown(int firstPackageAlterCountdown) {
        AppCache.firstPackageAlterCountdown = firstPackageAlterCountdown;
    }

    /**
     * Kept in memory only, unlike setLoginChannel, which also writes to storage.
     */
    public static void saveVoiceCallStatus(boolean voiceCallEnabled) {
        AppCache.voiceCallEnabled = voiceCallEnabled;
    }
}
