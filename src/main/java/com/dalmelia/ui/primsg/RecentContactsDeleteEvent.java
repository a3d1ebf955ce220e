/*
 * Event object holding one conversation id, fixed at construction.
 */
package com.dalmelia.ui.primsg;

public class RecentContactsDeleteEvent {

    public final long conversationId;

    public RecentContactsDeleteEvent(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationId() {
        return conversationId;
    }
}
