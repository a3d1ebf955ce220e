/*
 * Runs either a ping latency measurement or a host-name lookup on its own thread and posts the
 * result to a Handler. messageType selects the job. For STATISTICS_RESOLVE_DOMAIN the resolved
 * address goes in Message.obj; for any other type, arg1 carries requestId and arg2 carries the
 * ping average in whole milliseconds.
 */
package com.zalveren.Statistics;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class PingNetWork extends Thread {
    //转换域名消息
    public static final int STATISTICS_RESOLVE_DOMAIN = 2;
    // 目标地址
    public String target;

    // ping服务器IP
    public static int pingHost(String data) {

        BufferedReader bufferedReader = null;
        Process process = null;
        String delay = "";
        int avg = 0;
        try {
            process = Runtime.getRuntime().exec("ping -c 3 -w 5 " + data);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("avg")) {
                    int i = line.indexOf("/", 20);
                    int j = line.indexOf(".", i);
                    delay = line.substring(i + 1, j);
                }
            }
            if ("".equals(delay)) {
                Log.d("chyInfo", "延迟:超时");
                return avg;
            } else {
                avg = Integer.parseInt(delay);
                return avg;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("chyInfo", "延迟:超时");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return avg;
    }

    public int messageType = -1;
    public Handler handler = null;
    public int requestId;

    public PingNetWork(int type, Handler handler, String target, int id) {
        messageType = type;
        this.handler = handler;
        this.target = target;
        this.requestId = id;
    }

    /**
     * handler must be non-null. The message is built fresh on this worker thread and delivered on
     * the handler's thread.
     */
    @Override
    public void run() {
        int timeDelay;
        Message msg = new Message();
        msg.what = messageType;
        if (messageType == STATISTICS_RESOLVE_DOMAIN) {
            msg.obj = resolveHost(target);
        } else {
            timeDelay = pingHost(target);
            msg.arg1 = requestId;
            msg.arg2 = timeDelay;
            Log.d("chyInfo", "延迟:" + timeDelay);
        }
        handler.sendMessage(msg);
    }

    // 从播放地址解析出域名的ip地址
    public static String resolveHost(String url) {
        try {
            if (url.contains("http://") || url.contains("rtmp://")) {
                url = Uri.parse(url).getHost();
                Log.d("chyInfo", "视频服务器域名地址为：" + url);
                url = InetAddress.getByName(url).getHostAddress();
                Log.d("chyInfo", "视频服务器IP地址为：" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("chyInfo", "域名解析出错");
        }
        return url;
    }
}
