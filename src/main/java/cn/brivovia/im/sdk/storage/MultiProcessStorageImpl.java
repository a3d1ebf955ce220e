/*
 * Persists the TCP address and push registration values in an MMKV store opened in multi-process
 * mode, so all of the app's processes share one file. Each save writes its key at once, and each
 * getter reads it back.
 */
package cn.brivovia.im.sdk.storage;

import com.tencent.mmkv.MMKV;

public class MultiProcessStorageImpl implements MultiProcessStorage {

    public MMKV kv;
    public final static String KEY_TCP_IP = "tcp_ip";
    public final static String KEY_TCP_PORT = "tcp_port";
    public final static String KEY_REGISTER_ID = "key_register_id";
    public final static String KEY_REGISTER_BRAND = "key_register_brand";
    public final static String KEY_CHANNEL = "key_channel";

    public static volatile MultiProcessStorageImpl instance;
    /**
     * Double-checked locking: volatile publishes the fully built instance, and the second null
     * check inside the lock stops two threads that both saw null from each creating one.
     */
    public static MultiProcessStorageImpl getInstance() {
        if (instance == null) {
            synchronized (MultiProcessStorageImpl.class) {
                if (instance == null) {
                    instance = new MultiProcessStorageImpl();
                }
            }
        }
        return instance;
    }

    public MultiProcessStorageImpl() {
        // The store ID plus MULTI_PROCESS_MODE is what lets processes share data; MMKV has to be
        // initialized before this runs.
        kv = MMKV.mmkvWithID("MultiProcess", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * im 推送渠道
     * @param channel
     */
    public void saveChannel(String channel) {
        kv.encode(KEY_CHANNEL, channel);
    }

    public void saveRegisterBrand(String brand) {
        kv.encode(KEY_REGISTER_BRAND, brand);
    }

    /**
     * 推送的token
     * @param registerId
     */
    public void saveRegisterId(String registerId) {
        kv.encode(KEY_REGISTER_ID, registerId);
    }

    @Override
    public void saveTcpIp(String val) {
        kv.encode(KEY_TCP_IP, val);
    }

    @Override
    public void saveTcpPort(String val) {
        kv.encode(KEY_TCP_PORT, val);
    }

    public String getChannel() {
        return kv.decodeString(KEY_CHANNEL, "");
    }

    public String getRegisterBrand() {
        return kv.decodeString(KEY_REGISTER_BRAND, "");
    }

    public String getRegisterId() {
        return kv.decodeString(KEY_REGISTER_ID, "");
    }

    @Override
    public String getTcpIp() {
        // No default is passed here, unlike the channel and register getters, so this returns null
        // rather than "" until saveTcpIp has stored a value.
        return kv.decodeString(KEY_TCP_IP);
    }


    @Override
    public String getTcpPort() {
        return kv.decodeString(KEY_TCP_PORT);
    }


}
