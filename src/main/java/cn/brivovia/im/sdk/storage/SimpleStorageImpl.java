/*
 * Keeps the user's tokens, ids and IM token time in a single-process MMKV store, reached through
 * one lazily created instance. Saves write through immediately. Getters fall back to "" for
 * strings and 0 for longs when a key is absent. The remove methods delete a key, so later reads
 * return those defaults.
 */
package cn.brivovia.im.sdk.storage;

import com.tencent.mmkv.MMKV;

public class SimpleStorageImpl implements SimpleStorage {

    public MMKV kv;
    /**
     * Every key below is built from this prefix; for example, KEY_UID becomes "im_sdk_key_uid".
     */
    public static final String KEY_PREFIX = "im_sdk_";
    public final static String KEY_UID = KEY_PREFIX + "key_uid";
    public final static String KEY_UID_INTERNAL = KEY_PREFIX + "key_uid_internal";
    public final static String KEY_JAVA_TOKEN = KEY_PREFIX + "key_java_token";
    public final static String KEY_IM_TOKEN = KEY_PREFIX + "key_im_token";
    public final static String KEY_IM_TOKEN_TIME = KEY_PREFIX + "key_im_token_time";
    public final static String KEY_DEVICE_TOKEN = KEY_PREFIX + "key_im_device_token";

    public static volatile SimpleStorageImpl instance;
    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock give
     * one shared instance even when threads race on first use.
     */
    public static SimpleStorageImpl getInstance() {
        if (instance == null) {
            synchronized (SimpleStorageImpl.class) {
                if (instance == null) {
                    instance = new SimpleStorageImpl();
                }
            }
        }
        return instance;
    }

    public SimpleStorageImpl() {
        // With no mode argument, "IMSdk" opens in MMKV's default single-process mode, separate
        // from the "MultiProcess" store. MMKV must already be initialized.
        this.kv = MMKV.mmkvWithID("IMSdk");
    }

    public void saveDeviceToken(String deviceToken) {
        kv.encode(KEY_DEVICE_TOKEN, deviceToken);
    }

    /**
     * 设置 java token
     * @param javaToken
     */
    public void saveJavaToken(String javaToken) {
        kv.encode(KEY_JAVA_TOKEN, javaToken);
    }

    /**
     * 设置当前 IM token
     */
    public void saveIMToken(String imToken) {
        kv.encode(KEY_IM_TOKEN, imToken);
    }

    /**
     * 设置当前IM token创建时间
     */
    public void saveIMTokenTime(long tokenTime) {
        kv.encode(KEY_IM_TOKEN_TIME, tokenTime);
    }

    /**
     * 设置uid
     */
    public void saveUid(long uid) {
        kv.encode(KEY_UID, uid);
    }

    /**
     * 内部 uid
     * @param uid
     */
    public void saveUidInternal(long uid) {
        kv.encode(KEY_UID_INTERNAL, uid);
    }

    public String getDeviceToken() {
        return kv.decodeString(KEY_DEVICE_TOKEN, "");
    }

    public String getJavaToken() {
        return kv.decodeString(KEY_JAVA_TOKEN, "");
    }

    /**
     * 获取当前IM token
     */
    public String getIMToken() {
        return kv.decodeString(KEY_IM_TOKEN, "");
    }

    /**
     * 获取当前IM token创建时间
     */
    public long getIMTokenTime() {
        // Yields 0 when no time was ever saved, which a caller cannot tell apart from a stored 0.
        return kv.decodeLong(KEY_IM_TOKEN_TIME, 0);
    }

    /**
     * 获取当前uid
     */
    public long getUid() {
        // After removeUid, this falls back to 0.
        return kv.decodeLong(KEY_UID, 0);
    }

    public long getUidInternal() {
        return kv.decodeLong(KEY_UID_INTERNAL, 0);
    }

    public void removeJavaToken() {
        // Deleting the key means getJavaToken returns "" afterwards, not null.
        kv.removeValueForKey(KEY_JAVA_TOKEN);
    }

    public void removeIMToken() {
        kv.removeValueForKey(KEY_IM_TOKEN);
    }

    public void removeUid() {
        kv.removeValueForKey(KEY_UID);
    }

    @Override
    public void removeUidInternal() {
        kv.removeValueForKey(KEY_UID_INTERNAL);
    }


}
