package cn.brivovia.im.sdk.storage;

/**
 * 应用内多进程共享数据
 */
public interface MultiProcessStorage {

    /**
     * 连接 ip
     *
     * @param ip
     */
    void saveTcpIp(String ip);
    /**
     * 端口号
     *
     * @param port
     */
    void saveTcpPort(String port);

    /**
     * IM 服务器 ip
     */
    String getTcpIp();

    /**
     * IM 端口
     */
    String getTcpPort();

}
