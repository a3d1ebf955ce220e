/*
 * Shows only the chats whose target the presenter reports as greet-authorized, backed by a
 * RecentContactsGreetPresenter that shares the fragment's userExtraInfoMap. EventBus read events
 * refresh a row and send events remove one. A row click either deletes the chat, hands the user id
 * to the host's callback, or opens a profile page.
 */
package com.dalmelia.ui.recent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalmelia.ui.primsg.GreetDeleteEvent;
import com.dalmelia.ui.primsg.ReadEvent;
import com.dalmelia.ui.primsg.SendEvent;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.cpservice.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecentContactsGreetFragment extends RecentContactsBaseFragment<RecentContactsBaseView> {

    public interface OnClickItemCallback {
        void onClickItem(long userId);
    }

    public OnClickItemCallback clickItemCallback;

    public static RecentContactsGreetFragment checkNotBusy() {
        return new RecentContactsGreetFragment();
    }

    public void setOnClickItemCallback(OnClickItemCallback onClickItemCallback) {
        this.clickItemCallback = onClickItemCallback;
    }

    @Override
    public void onChatMessageReceived(ImChatBean msg) {
        // Incoming messages from targets that are not greet-authorized are dropped, so ordinary
        // chats never appear in this list.
        if (getPresenter().isGreetAuthorized(msg.getTargetId())) {
            updateChat(msg);
        }
    }

    @Override
    public RecentContactsBasePresenter<RecentContactsBaseView> createPresenter() {
        // The presenter gets the same map instance as the fragment, so removals made in
        // onItemChildClick are seen by it too.
        RecentContactsGreetPresenter presenter = new RecentContactsGreetPresenter(userExtraInfoMap);
        presenter.attachView(this);
        return presenter;
    }

    @Subscribe
    public void onReceiveReadEvent(ReadEvent event) {
        if (getPresenter().isGreetAuthorized(event.targetId)) {
            refreshItem(event.targetId);
        }
    }

    @Subscribe
    public void onReceiveSendEvent(SendEvent event) {
        // Any sent message removes its target from this list, whatever the target.
        removeChat(event.getImChatBean().getTargetId());
    }

    @Override
    public void onItemChildClick(int viewId, int position) {
        ImChatBean item = getChatList().get(position);
        long userId = item.getTargetId();
        // Delete removes the chat in three places before posting GreetDeleteEvent: the database
        // via the presenter, the cached extra info keyed by the id as a string, and the visible
        // list.
        if (viewId == R.id.tv_delete) {
            getPresenter().deleteChatByUserId(userId);
            userExtraInfoMap.remove(String.valueOf(userId));
            removeChat(userId);
            EventBus.getDefault().post(new GreetDeleteEvent());
        } else if (viewId == R.id.content) {
            if (clickItemCallback != null) {
                clickItemCallback.onClickItem(userId);
            }
        } else if (viewId == R.id.iv_avatar) {
            RecentContactsUserExtraInfo userExtraInfo = userExtraInfoMap.get(String.valueOf(userId));
            // Users with cached extra info and greeting enabled go through checkJump2; users
            // without a cache entry, or with greeting off, open the other-user page through
            // ARouter with the id as uid.
            if (userExtraInfo != null && userExtraInfo.isGreetEnabled()) {
                CheckJumpUtils.checkJump2(userId);
            } else {
                ARouter.getInstance().build("/user/OthersCenter").withLong("uid", userId).navigation(getContext());
            }
        }
    }

}
