/*
 * Declares one abstract callback that receives a LiveRoom.UpdatedUserInfo message.
 */
package com.dalmelia.msg.receiver.handler.normal;

import valnorex.LiveRoom;

public interface IUpdatedUserInfoHandler extends IBaseMessageHandler {

    void onUpdateUserInfo(LiveRoom.UpdatedUserInfo updateUserInfo);

}
