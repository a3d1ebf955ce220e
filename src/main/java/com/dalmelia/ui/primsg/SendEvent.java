/*
 * Wraps a single ImChatBean for passing as an event; @Keep holds the class through code shrinking.
 */
package com.dalmelia.ui.primsg;

import androidx.annotation.Keep;

import com.yz.live.basicres.entity.db.ImChatBean;

@Keep
public class SendEvent {
    public ImChatBean mImChatBean;

    public SendEvent(ImChatBean imChatBean) {
        this.mImChatBean = imChatBean;
    }

    public ImChatBean getImChatBean() {
        return mImChatBean;
    }
}
