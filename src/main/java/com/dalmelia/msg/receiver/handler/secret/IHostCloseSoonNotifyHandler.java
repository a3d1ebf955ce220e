/*
 * Callback contract for handlers that receive a parsed HostCloseSoonNotify message, with no group
 * id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

public interface IHostCloseSoonNotifyHandler extends IBaseMessageHandler {
    void onHostCloseSoonNotify(SecretRoom.HostCloseSoonNotify hostCloseSoonNotify);
}
