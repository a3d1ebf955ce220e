package com.yz.live.basicres.event;

import com.yz.live.basicres.YzUserManager;

/**
 * A seat action that the room's web page asks for through JsApi: event 1 invites userId to a seat,
 * 2 takes userId off the seat, 3 opens userId's card (name, levelPrivilegeOpen). Read from the
 * page's JSON.
 */
public class EvbeRoJsBridgeEvent {
    public int event;
    public long userId;
    public String name;
    public boolean levelPrivilegeOpen;

    public int getEvent() {
        return event;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isLevelPrivilegeOpen() {
        return levelPrivilegeOpen;
    }

    /**
     * Roles 1 to 3 (owner, host, manager) may act on anyone; any other role may take only itself
     * off a seat or open a card.
     */
    public static boolean hasPermissions(int role, EvbeRoJsBridgeEvent event) {
        if (role == 1 || role == 2 || role == 3) {
            return true;
        }
        return event.event == 3 || (event.event == 2 && event.userId == YzUserManager.getUid());
    }
}
