/*
 * Adds the callback that refreshAutoGreetCount uses to deliver the rebuilt summary row.
 */
package com.dalmelia.ui.recent;

import com.yz.live.basicres.entity.db.ImChatBean;

public interface RecentContactsView extends RecentContactsBaseView {
    void onUpdateAutoGreetSuccess(ImChatBean imChatBean);
}
