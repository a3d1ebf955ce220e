/*
 * Holds a configuration response whose payload arrives as an encrypted string and turns it, on
 * first request, into a list of app settings. getDecriptData decodes and decrypts zegoData through
 * EncryptUtils, parses the JSON with the shared Gson instance into ZegoRealConfigBean entries, and
 * caches the list in zegoRealConfigBean. Each entry likewise converts its comma-separated hex
 * appKey into a byte array once and keeps it in appKeyConvert.
 */
package com.yz.live.basicres.entity;

import cn.brivovia.im.sdk.util.EncryptUtils;

import com.google.gson.reflect.TypeToken;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.net.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**Zego配置
 */
public class ZegoConfigBean extends BaseResponse.ErrorResponse{
    //Zego加密的数据
    public String zegoData;
    //Zego实际数据
    public List<ZegoRealConfigBean> zegoRealConfigBean;

    /**
     * zegoData解密
     */
    public List<ZegoRealConfigBean> getDecriptData(){
        if (zegoData == null) return null;
        // The list is built only once; a later setZegoData does not clear it, so the first
        // payload's list is returned until zegoRealConfigBean is reset to null.
        if (zegoRealConfigBean == null) {
            String decData = new String(EncryptUtils.decrypt(EncryptUtils.decode(zegoData)));
            Type type = new TypeToken<ArrayList<ZegoRealConfigBean>>(){}.getType();
            zegoRealConfigBean = YzUserManager.gson.fromJson(decData,type);
        }
        return zegoRealConfigBean;
    }

    public String getZegoData(){
        return zegoData;
    }

    public void setZegoData(String data){
        this.zegoData=data;
    }

    public static class ZegoRealConfigBean{

        public long appId;
        public String appKey;
        public byte[] appKeyConvert;
        public int roomType;

        public ZegoRealConfigBean() {
        }


        public ZegoRealConfigBean(long appid, String appkey, int room_type) {
            this.appId = appid;
            this.appKey = appkey;
            this.roomType = room_type;
        }


        public long getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public byte[] getAppKeyConvert(){
            // Each comma-separated piece becomes one byte, e.g. "0x01,0xfe" gives {1, -2}; an
            // empty appKey splits into one empty piece and parseByte throws NumberFormatException.
            if (appKeyConvert == null&&appKey!=null) {
                String[] sKeys = appKey.split(",");
                appKeyConvert = new byte[sKeys.length];
                for (int i = 0; i < sKeys.length; i++) {
                    byte b = parseByte(sKeys[i]);
                    appKeyConvert[i] = b;
                }
            }
            return appKeyConvert;
        }

        public int getRoomType() {
            return roomType;
        }


        public void setAppId(long appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public byte parseByte(String hexKey){
            // Strips a leading 0x or 0X, parses base 16 and keeps the low 8 bits, so "ff" gives
            // 255 then -1; spaces are not trimmed and make the parse throw.
            return Integer.valueOf(hexKey.replaceAll("^0[x|X]", ""), 16).byteValue();
        }
    }
}
