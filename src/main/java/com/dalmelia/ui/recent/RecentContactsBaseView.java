/*
 * Callbacks the recent-contacts presenter calls on the main thread after fetching chats,
 * recomputing positions (refresh true after a sort), and storing per-user extra info.
 */
package com.dalmelia.ui.recent;

import android.util.LongSparseArray;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.entity.db.ImChatBean;

import java.util.List;

public interface RecentContactsBaseView extends BaseView {

    void onFetchAllSuccess(List<ImChatBean> chatList, List<String> uids, boolean isSort);

    void onSortDataSuccess(LongSparseArray<Integer> indexMap, boolean refresh);

    void onSaveUserExtraInfoSuccess();
}
