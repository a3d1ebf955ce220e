package cn.brivovia.im.sdk.login;

import androidx.annotation.Keep;

/**
 * 登录网关时上报的客户端信息，GateMessageTask 写入 Gate.ClientInfo
 */
@Keep
public class ClientInfoProviderBean {

    public int modelType;
    public String packageName;
    public int systemVersion;
    public String phoneModel;
    public int appVersion;
    public String systemName;
    public String identifier;
    public String channel;
}
