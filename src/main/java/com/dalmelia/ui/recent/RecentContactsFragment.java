/*
 * Recent-contacts list screen. It binds the presenter to a shared per-user extra-info map and
 * starts the first full load only once a logged-in user exists. It then keeps the list in step
 * with EventBus events for sent, read, deleted, call and greet-deleted messages. Row changes go
 * through postTask with a Positionable keyed by target ID. Its resolveTask receives the row index,
 * or -1, and returns the follow-up the base fragment should perform: nothing, a sort, or a
 * removal. Item clicks are routed by view ID to the callback, the greet screen, a profile route or
 * deletion.
 */
package com.dalmelia.ui.recent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.util.Lg;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalmelia.msg.userinfo.UserInfoTask;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.dalmelia.ui.primsg.GreetDeleteEvent;
import com.dalmelia.ui.primsg.ReadEvent;
import com.dalmelia.ui.primsg.RecentContactsDeleteEvent;
import com.dalmelia.ui.primsg.SendEvent;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.NimAnchorInfo;
import com.yz.live.basicres.entity.SystemMessageClearEvent;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.event.ImChatCallEvent;
import com.yz.live.basicres.event.ReadAllEvent;
import com.yz.live.basicres.event.RefreshUserInfoEvent;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.YzNimUtils;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecentContactsFragment extends RecentContactsBaseFragment<RecentContactsView> implements RecentContactsView {

    public static final String TAG = "RecentContactsFragment2";

    /**
     * The anchor is stored under the "object" argument key, which getAnchorInfo reads back. With a
     * null anchor no arguments are set and getAnchorInfo returns null.
     */
    public static RecentContactsFragment newInstance(@Nullable NimAnchorInfo anchorInfo) {
        RecentContactsFragment frg = new RecentContactsFragment();
        if (null != anchorInfo) {
            Bundle args = new Bundle();
            args.putSerializable("object", anchorInfo);
            frg.setArguments(args);
        }
        return frg;
    }

    public OnClickItemCallback clickCallback;

    private RecentContactsPresenter getPresenter2() {
        return (RecentContactsPresenter) getPresenter();
    }


    /**
     * Filled as a side effect of getAnchorInfo and handed to the presenter in createPresenter. Its
     * value there depends on getAnchorInfo having run first; otherwise it is 0.
     */
    public long anchorUid;
    public NimAnchorInfo anchorInfo;
    /**
     * Set when loadData runs without a user, so the next RefreshUserInfoEvent performs the skipped
     * refreshAll.
     */
    public boolean notLoggedIn;
    /**
     * Becomes true after extra info has been saved once. From then on, each RefreshUserInfoEvent
     * requests it again for every known user.
     */
    public boolean needsExtraInfoRefresh;

    public void setOnClickItemCallback(OnClickItemCallback callback) {
        clickCallback = callback;
    }

    @Override
    public NimAnchorInfo getAnchorInfo() {
        Bundle argument = getArguments();
        if (argument != null) {
            anchorInfo = (NimAnchorInfo) argument.getSerializable("object");
            if (anchorInfo != null) {
                anchorUid = anchorInfo.getUid();
                Lg.debug(TAG, "获取主播信息:" + anchorUid + " --- " + anchorInfo.getAccount());
                ImUserInfoBean info = userInfoDb.queryById(anchorUid);
                // An anchor with no cached info triggers a background user-info request, but the
                // anchor is still returned.
                if (info == null) {
                    IMClient.getInstance().sendTask(new UserInfoTask(anchorUid));
                }
            }
            return anchorInfo;
        }
        return null;
    }

    public final UserDb<ImUserInfoBean> userInfoDb = new UserInfoBeanDb();

    @Override
    public RecentContactsBasePresenter<RecentContactsView> createPresenter() {
        // Passing userExtraInfoMap means this fragment, the presenter and its comparator all read
        // and write one map.
        RecentContactsPresenter presenter = new RecentContactsPresenter(anchorUid, userExtraInfoMap);
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void loadData() {
        notLoggedIn = YzUserManager.getUserInfo() == null;
        if (!notLoggedIn) {
            refreshAll();
        }
    }

    /**
     * Records the current time under KEY_IGNORE_TIME, posts ReadAllEvent and refreshes the total
     * count. If a row for "-623893" exists, its srcId is cleared and that row redrawn.
     */
    public void checkNotBusy() {
        if (adapter == null) return;
        SPUtils.getInstance().put("KEY_IGNORE_TIME", MsgHelper.getCurrentTime());
        EventBus.getDefault().post(new ReadAllEvent());
        YzNimUtils.refreshTotalCount(this);
        postTask(new Positionable(FormatUtils.parseLongOrZero("-623893")) {
            @Override
            public PendingTask resolveTask(int index) {
                if (index != -1) {
                    getChatList().get(index).setSrcId(0L);
                    adapter.notifyItemChanged(index);
                }
                return PendingTask.NONE;
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view does not repeat a deferred load or extra-info refresh.
        notLoggedIn = false;
        needsExtraInfoRefresh = false;
    }

    @Override
    public void onFetchAllSuccess(List<ImChatBean> chatList, List<String> uids, boolean isSort) {
        super.onFetchAllSuccess(chatList, uids, isSort);
        // Only a load that was not sorted triggers sendFeedMessage2, and only after the base class
        // has applied the data.
        if (!isSort) {
            getPresenter2().sendFeedMessage2();
        }
    }

    @Override
    public void onChatMessageReceived(ImChatBean chat) {
        // Greet conversations of an authorized user do not update a row; only the auto-greet count
        // is refreshed.
        if (getPresenter2().isGreetAuthorized(chat.getTargetId())) {
            getPresenter2().refreshAutoGreetCount();
        } else {
            updateChat(chat);
        }
    }

    @Override
    public void onItemChildClick(int viewId, int position) {
        final ImChatBean chat = getChatList().get(position);
        long targetId = chat.getTargetId();
        if (viewId == R.id.rl_greet_root) {
            startActivity(new Intent(getContext(), RecentContactsGreetAct.class));
        } else if (viewId == R.id.tv_delete) {
            // Deletes from the database, then posts RecentContactsDeleteEvent, the event type that
            // onReceiveRecentContactsDeleteEvent handles by removing the row.
            getPresenter2().deleteChatByUserId(targetId);
            EventBus.getDefault().post(new RecentContactsDeleteEvent(targetId));
        } else if (viewId == R.id.content || viewId == R.id.tv_chat_anchor) {
            // With no callback set, taps on the content or chat button do nothing.
            if (null != clickCallback) {
                if (targetId == FormatUtils.parseLongOrZero("-10086")) {
                    clickCallback.onClickSystem();
                    return;
                }
                ImUserInfoBean userInfo = userInfoDb.queryById(targetId);
                // Without cached info the tap only shows a toast and requests the info, so a later
                // tap, once the info has arrived, opens the chat.
                if (userInfo == null) {
                    ToastUtils.showShort("获取用户信息失败");
                    IMClient.getInstance().sendTask(new UserInfoTask(targetId));
                    return;
                }
                clickCallback.onClickItem(targetId, userInfo.getAppId());
            }
        } else if (viewId == R.id.iv_avatar) {
            RecentContactsUserExtraInfo info = userExtraInfoMap.get(String.valueOf(targetId));
            // Users that fetchUserExtraInfo marked greetEnabled (those in the living-IDs response)
            // go through checkJump2. Others, and users with no entry, open the OthersCenter route.
            if (info == null || !info.isGreetEnabled()) {
                ARouter.getInstance().build("/user/OthersCenter").withLong("uid", targetId).navigation(getContext());
            } else {
                CheckJumpUtils.checkJump2(targetId);
            }
        }
    }

    // 接收消息发送事件
    @Subscribe
    public void onReceiveSendEvent(SendEvent event) {
        ImChatBean imChatBean = event.getImChatBean();
        ImUserInfoBean userInfo = userInfoDb.queryById(imChatBean.getTargetId());
        // Missing info is requested, but the row is updated anyway.
        if (userInfo == null) {
            ToastUtils.showShort("获取用户信息失败");
            IMClient.getInstance().sendTask(new UserInfoTask(imChatBean.getTargetId()));
        }
        updateChat(imChatBean);
    }

    // 接收消息已读事件
    @Subscribe
    public void onReceiveReadEvent(ReadEvent event) {
        if (getPresenter2().isGreetAuthorized(event.targetId)) {
            getPresenter2().refreshAutoGreetCount();
        } else {
            refreshItem(event.targetId);
        }
    }

    // 接收系统消息清空事件
    @Subscribe
    public void onReceiveSystemMessageClearEvent(SystemMessageClearEvent event) {
        postTask(new Positionable(FormatUtils.parseLongOrZero("-10086")) {
            @Override
            public PendingTask resolveTask(int index) {
                if (index != -1) {
                    ImChatBean chat = getChatList().get(index);
                    chat.setSrcId(0L);
                    adapter.notifyItemChanged(index);
                }
                return PendingTask.NONE;
            }
        });
    }

    // 接收删除会话事件
    @Subscribe
    public void onReceiveRecentContactsDeleteEvent(RecentContactsDeleteEvent event) {
        removeChat(event.getConversationId());
    }

    // 接收刷新用户信息事件
    @Subscribe
    public void onReceiveRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        // Runs the load that loadData skipped when no user was present, once only.
        if (notLoggedIn) {
            refreshAll();
            notLoggedIn = false;
        }
        if (needsExtraInfoRefresh) {
            // Passes a copy of the key set rather than a live view of the map.
            enqueueUserExtraInfo(new ArrayList<>(userExtraInfoMap.keySet()));
        }
    }

    // 接收Im通话消息事件
    @Subscribe
    public void onImChatCallEvent(ImChatCallEvent event) {
        updateChat(event.getImChatBean());
    }

    // 接收删除打招呼消息事件
    @Subscribe
    public void onReceiveGreetDeleteEvent(GreetDeleteEvent event) {
        getPresenter2().refreshAutoGreetCount();
    }

    @Override
    public void onSaveUserExtraInfoSuccess() {
        super.onSaveUserExtraInfoSuccess();
        needsExtraInfoRefresh = true;
    }

    @Override
    public void onUpdateAutoGreetSuccess(final ImChatBean chat) {
        postTask(new Positionable(chat.getTargetId()) {
            @Override
            public PendingTask resolveTask(int index) {
                if (index != -1) {
                    // An srcId of 0 or below removes both the extra info and the row. Example: an
                    // existing row receiving srcId 0 is removed, an absent chat with srcId 5 is
                    // appended and a sort requested, and an absent chat with srcId 0 is ignored.
                    if (chat.getSrcId() <= 0L) {
                        userExtraInfoMap.remove(String.valueOf(chat.getTargetId()));
                        return removeItemAt(index);
                    }
                    getChatList().set(index, chat);
                    adapter.notifyItemChanged(index);
                } else {
                    if (chat.getSrcId() > 0L) {
                        getChatList().add(chat);
                        return PendingTask.SORT;
                    }
                }
                return PendingTask.NONE;
            }
        });
    }

    /**
     * Implemented by the host to open a conversation by user and app ID, or to open the system
     * conversation.
     */
    public interface OnClickItemCallback {
        void onClickItem(long userId, long appId);

        void onClickSystem();
    }

}
