/*
 * Event object that holds one paster url, set once at construction.
 */
package com.yz.live.calrovex.ui.widget.paster.event;

public class PasterDownLoadEvent {
    public String url;

    public PasterDownLoadEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
