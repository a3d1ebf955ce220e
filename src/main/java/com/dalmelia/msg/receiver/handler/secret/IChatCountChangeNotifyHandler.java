/*
 * Callback contract for handlers told that the chat count changed, given as an int.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

public interface IChatCountChangeNotifyHandler extends IBaseMessageHandler {
    void onChatCountChangeNotify(int chatCount);
}
