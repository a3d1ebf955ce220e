package com.yz.live.calrovex.bean;

import com.yz.live.calrovex.contract.LiveApiContract;

/**
 * The title and URL come from the ActivityCenterViewBean interface the view lists by.
 */
public class ActivityCenterApiBean implements LiveApiContract.ActivityCenterViewBean {
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
