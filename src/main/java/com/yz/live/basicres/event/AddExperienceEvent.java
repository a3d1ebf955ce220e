package com.yz.live.basicres.event;

public class AddExperienceEvent {
    public int award;

    public AddExperienceEvent(int award) {
        this.award = award;
    }

    public int getAward() {
        return award;
    }
}
