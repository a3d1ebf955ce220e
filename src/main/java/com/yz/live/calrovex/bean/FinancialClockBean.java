/*
 * Holds a notice's content: the actor as a LiveUserBean, a main and a sub text, and an effect
 * resource URL. It is a plain data holder, and every field is public with a matching getter and
 * setter that carry no logic.
 */
package com.yz.live.calrovex.bean;

import com.yz.live.basicres.entity.LiveUserBean;

public class FinancialClockBean {

    public LiveUserBean actor;
    public String mainContent;
    public String subContent;
    public String effectSourceUrl;

    public LiveUserBean getActor() {
        return actor;
    }

    public String getEffectSourceUrl() {
        return effectSourceUrl;
    }

    public String getMainContent() {
        return mainContent;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setActor(LiveUserBean actor) {
        this.actor = actor;
    }

    public void setEffectSourceUrl(String effectSourceUrl) {
        this.effectSourceUrl = effectSourceUrl;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

}
