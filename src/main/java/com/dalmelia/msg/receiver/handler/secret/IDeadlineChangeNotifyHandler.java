/*
 * Callback contract for a changed deadline, passed as a raw long with the experiment group id.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

public interface IDeadlineChangeNotifyHandler extends IBaseMessageHandler {
    void onDeadlineChangeNotify(long deadline, long expGroupID);
}
