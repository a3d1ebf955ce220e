package com.dalmelia.msg.chat;

import androidx.annotation.Keep;

/**
 * IM OSS 图片上传 (uploadSecureImage) 的响应数据，result 为 0 表示成功
 */
@Keep
public class ImgApiBean {

    public int result;
    public Data data;

    public int getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        public String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
