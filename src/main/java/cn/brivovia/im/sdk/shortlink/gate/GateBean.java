/*
 * Response holder for the gate lookup: a result code, a message and a data string in host:port
 * form, which getIp and getPort split on demand. The split array is cached in ipAndPort, so later
 * calls reuse it. A null data makes both getters return null.
 */
package cn.brivovia.im.sdk.shortlink.gate;

import androidx.annotation.Keep;

import java.util.Arrays;

/**
 * GetMarsGate 的响应数据类对象
 */

@Keep
public class GateBean {

    public int result;
    public String msg;
    public String data;
    public String[] ipAndPort;

    private boolean parseData() {
        if (data == null) {
            return false;
        }
        // Splits only once. For example, data "h:80" gives {"h","80"}, so getIp returns "h" and
        // getPort returns "80".
        if (ipAndPort == null) {
            ipAndPort = data.split(":");
        }
        return true;
    }

    public String getData() {
        return data;
    }

    public String getIp() {
        if (parseData()) {
            return ipAndPort[0];
        }
        return null;
    }

    public String getMsg() {
        return msg;
    }

    public String getPort() {
        if (parseData()) {
            return ipAndPort[1];
        }
        return null;
    }

    public int getResult() {
        return result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "GateBean{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", ipAndPort=" + Arrays.toString(ipAndPort) +
                '}';
    }

}
