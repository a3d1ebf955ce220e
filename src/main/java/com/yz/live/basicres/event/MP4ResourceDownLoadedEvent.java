/*
 * Event carrying a single url string, with no null check in the constructor.
 */
package com.yz.live.basicres.event;

public class MP4ResourceDownLoadedEvent {

    public String url;

    public MP4ResourceDownLoadedEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
