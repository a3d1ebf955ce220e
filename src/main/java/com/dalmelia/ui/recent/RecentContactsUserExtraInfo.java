/*
 * Plain per-user holder, cached by the user id string in the fragment's userExtraInfoMap.
 * greetEnabled decides which profile page an avatar tap opens; greetCount and inLive only have
 * simple accessors.
 */
package com.dalmelia.ui.recent;

public class RecentContactsUserExtraInfo {
    public int greetCount;
    public boolean greetEnabled;
    public boolean inLive;
    public int getGreetCount() {
        return greetCount;
    }
    public boolean isGreetEnabled() {
        return greetEnabled;
    }
    public void setGreetCount(int greetCount) {
        this.greetCount = greetCount;
    }
    public void setGreetEnabled(boolean greetEnabled) {
        this.greetEnabled = greetEnabled;
    }
    public boolean isInLive() {
        return inLive;
    }
    public void setInLive(boolean inLive) {
        this.inLive = inLive;
    }
}
