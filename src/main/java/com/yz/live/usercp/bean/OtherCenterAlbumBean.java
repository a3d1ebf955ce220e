/*
 * One entry of a user's album as returned by fetchAlbum. It holds a media URL, a numeric type and
 * a private flag.
 */
package com.yz.live.usercp.bean;

public class OtherCenterAlbumBean {

    /**
     * A raw integer code; no mapping to named types is defined in this class.
     */
    public int dynamicType;
    public String mediaUrl;
    public boolean secretFlag;//是否私密

    public int getDynamicType() {
        return dynamicType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public boolean isSecretFlag() {
        return secretFlag;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setSecretFlag(boolean secretFlag) {
        this.secretFlag = secretFlag;
    }
}
