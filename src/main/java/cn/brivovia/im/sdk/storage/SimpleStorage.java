package cn.brivovia.im.sdk.storage;

/**
 * 轻量级应用内数据存储
 */
public interface SimpleStorage {
    /**
     * 保存 java token
     * @param javaToken
     */
    void saveJavaToken(String javaToken);

    /**
     * 保存 IM token
     * @param imToken
     */
    void saveIMToken(String imToken);

    /**
     * 保存 IM token 保存时间
     * @param imTokenTime
     */
    void saveIMTokenTime(long imTokenTime);

    /**
     * 保存 uid
     */
    void saveUid(long uid);

    /**
     * 设置当前设备的分配服务的token
     *
     * @param deviceToken
     */
    void saveDeviceToken(String deviceToken);

    /**
     * 保存内部 uid
     * @param uidInternal
     */
    void saveUidInternal(long uidInternal);

    /**
     * 分配服务的token
     */
    String getDeviceToken();

    /**
     * java token
     */
    String getJavaToken();

    /**
     * IM 认证 token
     */
    String getIMToken();

    /**
     * IM token 保存本地的时间
     */
    long getIMTokenTime();

    /**
     * 用户 id
     */
    long getUid();

    /**
     * 内部 uid
     */
    long getUidInternal();

    /**
     * 移除 java token
     */
    void removeJavaToken();

    /**
     * 移除 IM token
     */
    void removeIMToken();

    /**
     * 移除 uid
     */
    void removeUid();

    /**
     * 移除 内部使用 uid
     */
    void removeUidInternal();
}
