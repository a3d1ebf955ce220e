/*
 * Game entry whose constructor sets name, icon, url and bgUrl. The big_image, mini_image and
 * sub_no fields stay null until assigned directly.
 */
package com.yz.live.basicres.entity;

public class GameBean {
    public String name;
    public int icon;
    public String url;
    public String big_image;
    public int bgUrl;
    public String mini_image;
    public String sub_no;

    public GameBean(String name, int icon, String url, int bgUrl) {
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.bgUrl = bgUrl;
    }
}
