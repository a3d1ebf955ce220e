/*
 * Declares operations that close specific live, voice and party activities and check whether some
 * of them are in the task.
 */
package com.yz.live.basicres.utils;

public interface ILiveActivityCheck {

    void closeVoiceActivity();

    void closeLiveActivity();

    void closeVoiceRoomAnchorActivity();

    void closePartyAnchorActivity();

    void closePartyActivity();

    boolean isLiveActivityInTask();

    boolean isEvbeRoInTask();
}
