package com.yz.live.calrovex.event;

public class ShowRuleFragmentEvent {
    public boolean show;

    public ShowRuleFragmentEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
