package com.zalveren.Statistics;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Sends the payload once. requestType 0 posts to the upload endpoint, and any other value posts to
 * the download endpoint.
 */
public class HttpRequestManager extends Thread {

    //请求数据
    public String payload;
    //数据提交类型，0为上行数据，其他为下行数据
    public int requestType;
    public String pingHost;
    public boolean measureDelay;

    public HttpRequestManager(String payload, int type, String pingHost, boolean measureDelay) {
        this.payload = payload;
        this.requestType = type;
        this.pingHost = pingHost;
        this.measureDelay = measureDelay;
    }

    /**
     * Returns the body on HTTP 200, "-1" on any other status and "err: " plus the message on
     * IOException. Bytes are sent in the platform default charset, and only a 3 s connect timeout
     * is set.
     */
    public static String postData(String url, String data, String encode) {
        Log.d("chyInfo", "数据上传开始");
        try {
            StringBuilder urlParam = new StringBuilder();
            urlParam.append(data);
            byte[] postData = urlParam.toString().getBytes();
            String result = null;
            URL serverURL = new URL(url);
            HttpURLConnection con = (HttpURLConnection) serverURL.openConnection();
            con.setConnectTimeout(3000);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "text/html");
            con.setRequestProperty("Content-Length", String.valueOf(postData.length));
            OutputStream outputStream = con.getOutputStream();
            outputStream.write(postData);
            int response = con.getResponseCode();
            if (response == 200) {
                InputStream inputStream = con.getInputStream();
                result = readStream(inputStream);
                Log.d("chyInfo", "数据上传成功:" + result);
            } else {
                result = "-1";
                Log.d("chyInfo", "数据上传失败:" + response);
            }
            return result;
        } catch (IOException e) {
            return "err: " + e.getMessage().toString();
        }
    }

    @Override
    public void run() {

        if (measureDelay) {
            int delay = PingNetWork.pingHost(pingHost);
            if (delay != -1) {
                // Replaces the JSON field "Delay":value in place. The comma after it must lie
                // within 15 characters of the opening quote. Example: "Delay":0, gives offset 9,
                // and "Delay":0 becomes "Delay":37. replace() changes every copy of that text.
                int delayIndex = payload.indexOf("Delay");
                int firstIndex = delayIndex - 1;
                int offset = payload.substring(firstIndex, firstIndex + 15).indexOf(",");
                String needReplace = payload.substring(firstIndex, firstIndex + offset);
                payload = payload.replace(needReplace, "\"Delay\":" + Integer.toString(delay));
            }
        }
        try {
            // Resolved on every run. If the lookup fails, the run ends without sending anything.
            String address = InetAddress.getByName("statistics-server.example").getHostAddress();
            if (requestType == 0) {
                postData("http://" + address + ":3032/Server/UpUserData", payload, "utf-8");
            } else {
                postData("http://" + address + ":3032/Server/DownUserData", payload, "utf-8");
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads to end of stream. If a read fails, the bytes already read are kept. Text is decoded
     * with the platform default charset.
     */
    public static String readStream(InputStream _inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        //读取长度
        int len = -1;
        //当流数据没有读取完的时候就继续读取
        try {
            while ((len = _inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //返回读取到的数据
        return new String(byteArrayOutputStream.toByteArray());
    }
}
