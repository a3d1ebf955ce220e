package com.yz.live.basicres.event;

public class RefreshRecommendListEvent {
    public int selectedTab;

    public RefreshRecommendListEvent(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public int getSelectedTab() {
        return selectedTab;
    }
}
