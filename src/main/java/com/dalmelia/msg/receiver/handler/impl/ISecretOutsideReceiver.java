/*
 * Collects the base handler with chat apply, cancel, answer, start, create, count-change and
 * price-update callbacks into one type with no members of its own. It shares
 * IChatCountChangeNotifyHandler with ISecretInviteReceiver, so a class implementing both writes
 * that callback once.
 */
package com.dalmelia.msg.receiver.handler.impl;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatAnswerReqHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatApplyReqHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCancelReqHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCountChangeNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatCreateNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.IChatStartNotifyHandler;
import com.dalmelia.msg.receiver.handler.secret.IUpdateChatPriceHandler;

public interface ISecretOutsideReceiver extends IBaseMessageHandler, IChatCountChangeNotifyHandler,
    IChatApplyReqHandler, IChatCancelReqHandler, IUpdateChatPriceHandler, IChatAnswerReqHandler,
    IChatStartNotifyHandler, IChatCreateNotifyHandler {

}
