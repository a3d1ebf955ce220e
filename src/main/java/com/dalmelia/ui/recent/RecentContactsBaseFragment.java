/*
 * Keeps a recent-chat list in a RecyclerView in step with incoming messages, message states, user
 * info and live-status events, and routes every change through a busy/idle gate around presenter
 * work. Changes are wrapped as Positionable tasks. When idle, a task is resolved at once against
 * positionMap, which maps a contact id to its row; while busy, it is queued. Each presenter
 * request sets the state busy, and the fragment sets it idle in onFetchAllSuccess,
 * onSaveUserExtraInfoSuccess and onSortDataSuccess; only the sort callback drains the queue. Each
 * resolved task returns a PendingTask naming the follow-up request, which dispatchTask turns into
 * fetchAll, fetchUserExtraInfo, sortData or indexData.
 */
package com.dalmelia.ui.recent;

import android.util.LongSparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.entity.NimAnchorInfo;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.event.LiveStatusConfigChangeEvent;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

public abstract class RecentContactsBaseFragment<V extends RecentContactsBaseView> extends BaseFragment implements RecentContactsBaseView {
    public static final String KEY_IGNORE_TIME = "KEY_IGNORE_TIME";
    public static final int STATE_BUSY = 1;
    public static final int STATE_IDLE = 2;
    /**
     * Shared with the adapter, which receives this same map in setupRecyclerView; keys are contact
     * ids written as decimal strings.
     */
    public final Map<String, RecentContactsUserExtraInfo> userExtraInfoMap = new ConcurrentHashMap();
    public RecyclerView recyclerView;
    public RecentContactsAdapter adapter;
    /**
     * Maps a contact id to its row index; resolveTask reads it with -1 for unknown ids, and
     * onSortDataSuccess replaces the whole array.
     */
    public LongSparseArray<Integer> positionMap = new LongSparseArray();
    public int state = STATE_IDLE;
    /**
     * Created on first use; tasks posted while busy wait here in arrival order until
     * runPendingTasks drains them.
     */
    public LinkedList<Positionable> pendingTasks;
    /**
     * A set, so an id queued twice is fetched once; flushPendingUsers sends its contents and
     * clears it.
     */
    public final Set<String> pendingUserIds = new HashSet();
    public RecentContactsBasePresenter<V> presenter;

    public final MsgReceiver.OnOfflineEndListener offlineEndListener = new MsgReceiver.OnOfflineEndListener(){
        @Override
        public void onOfflineEnd() {
            if (isInitialize) {
                RecentContactsBaseFragment.this.refreshAll();
            }
        }
    };

    public final MsgReceiver.OnReceiveCallback receiveCallback = new MsgReceiver.OnReceiveCallback() {
        @Override
        public void onReceiveMsg(final ImChatBean bean) {
            if (isInitialize) {
                onChatMessageReceived(bean);
            }
        }

        @Override
        public void onReceiveMsgState(final ImChatBean bean) { // 消息状态回调
            if (isInitialize) {
                // Posted to the view's UI thread; isInitialize is checked again inside because the
                // view may be destroyed before the runnable runs.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isInitialize) {
                            postTask(new Positionable(bean.getTargetId()) {
                                @Override
                                public PendingTask resolveTask(int position) {
                                    // -1 means the contact has no row in positionMap, so the state
                                    // change is dropped.
                                    if (position != -1) {
                                        RecentContactsBaseFragment.this.getChatList().get(position).setState(bean.getState());
                                        adapter.notifyItemChanged(position);
                                    }

                                    return PendingTask.NONE;
                                }
                            });
                        }

                    }
                });
            }
        }
    };

    public final MsgReceiver.OnUserInfoCallback userInfoCallback = new MsgReceiver.OnUserInfoCallback() {
        @Override
        public void onReceiveUserInfo(List<ImUserInfoBean> userInfoModelList) {
            // Only a list that passes ObjectUtils.isNotEmpty causes a redraw.
            if (isInitialize && ObjectUtils.isNotEmpty(userInfoModelList)) {
                // Redraws every row rather than mapping the received users to positions.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isInitialize) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    };

    public abstract RecentContactsBasePresenter<V> createPresenter();

    public abstract void onChatMessageReceived(ImChatBean bean);

    @Override
    public int getContentViewLayoutID() {
        return R.layout.pri_msg_recent_contact_frag;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The view must be found first, and the adapter created before callbacks are registered or
        // data is loaded, since both paths use the adapter.
        setupRecyclerView();
        registerReceivers();
        loadData();
    }

    private void registerReceivers() {
        MsgReceiver.addReceiveCallback(receiveCallback);
        MsgReceiver.addUserInfoCallback(userInfoCallback);
        MsgReceiver.addOfflineEndListener(offlineEndListener);
    }

    private void unregisterReceivers() {
        MsgReceiver.removeReceiveCallback(receiveCallback);
        MsgReceiver.removeUserInfoCallback(userInfoCallback);
        MsgReceiver.removeOfflineEndListener(offlineEndListener);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentContactsAdapter(getAnchorInfo(), userExtraInfoMap);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(view.getId(), position));
        recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        refreshAll();
    }

    /**
     * onFetchAllSuccess is the callback that clears the busy state after this request.
     */
    private void requestFetchAll() {
        checkNotBusy();
        setBusy();
        getPresenter().fetchAll();
    }

    /**
     * Allows one presenter request at a time: a request while busy throws, so every request path
     * must start from idle.
     */
    private void checkNotBusy() {
        if (state == STATE_BUSY) {
            throw new UnsupportedOperationException("状态异常,当前状态不允许操作");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops MsgReceiver from calling into a torn-down view; resetting to idle
        // lets loadData start again if the view is recreated, since a leftover busy state would
        // make requestFetchAll throw.
        super.onDestroyView();
        unregisterReceivers();
        clearCaches();
        setIdle();
    }

    private void setBusy() {
        state = STATE_BUSY;
    }

    private void setIdle() {
        state = STATE_IDLE;
    }

    private void clearCaches() {
        if (!userExtraInfoMap.isEmpty()) {
            userExtraInfoMap.clear();
        }
        if (positionMap != null) {
            positionMap.clear();
        }
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            pendingTasks.clear();
        }
        if (!pendingUserIds.isEmpty()) {
            pendingUserIds.clear();
        }
    }

    /**
     * The presenter is created lazily on first request and reused afterwards.
     */
    public RecentContactsBasePresenter<V> getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    public void onFetchAllSuccess(List<ImChatBean> chats, List<String> pendingUserIds, boolean isAnchor) {
        // Idle must be set before the follow-up request, or checkNotBusy would throw.
        setIdle();
        adapter.setNewInstance(chats);
        adapter.notifyDataSetChanged();

        //派送用户信息请求
        if (!pendingUserIds.isEmpty()) {
            // Missing user info is fetched first and onSaveUserExtraInfoSuccess then sorts, so
            // both branches end in sortData.
            requestUserExtraInfo(pendingUserIds);
        } else {
            requestRefresh();
        }
    }

    @Subscribe
    public void onReceiveLiveStatusConfigChangeEvent(LiveStatusConfigChangeEvent event) {
        // Example: an event for target 42 with inLive true and no map entry stores a new entry
        // under "42" and refreshes that row; a second identical event finds the same value and
        // does nothing.
        RecentContactsUserExtraInfo extraInfo = userExtraInfoMap.get(String.valueOf(event.getTargetId()));
        boolean changed = true;
        if (extraInfo == null) {
            RecentContactsUserExtraInfo newInfo = new RecentContactsUserExtraInfo();
            newInfo.setInLive(event.isInLive());
            userExtraInfoMap.put(String.valueOf(event.getTargetId()), newInfo);
        } else if (extraInfo.isInLive() != event.isInLive()) {
            extraInfo.setInLive(event.isInLive());
        } else {
            changed = false;
        }
        if (changed) {
            refreshItem(event.getTargetId());
        }
    }

    @Override
    public void onSaveUserExtraInfoSuccess() {
        setIdle();
        requestRefresh();
    }

    private void requestRefresh() {
        checkNotBusy();
        setBusy();
        getPresenter().sortData(getChatList());
    }

    @Override
    public void onSortDataSuccess(LongSparseArray<Integer> positionMap, boolean needNotifyDataSetChanged) {
        setIdle();
        // The new row index is adopted before the queue is drained, so queued tasks resolve
        // against positions that match the sorted list.
        this.positionMap = positionMap;
        if (needNotifyDataSetChanged) {
            adapter.notifyDataSetChanged();
        }

        runPendingTasks();
    }

    private void requestUserExtraInfo(List<String> userIdList) {
        checkNotBusy();
        setBusy();
        getPresenter().fetchUserExtraInfo(userIdList);
    }

    /**
     * POS leads here; it re-indexes the list through indexData after a row removal.
     */
    private void requestSort() {
        checkNotBusy();
        setBusy();
        getPresenter().indexData(getChatList());
    }

    /**
     * Example: with queue [refreshItem(A), removeChat(B), updateChat(C)], A's row is redrawn
     * (NONE), B's row is removed (POS) and the loop stops, leaving C queued; the higher-valued of
     * the two results is dispatched.
     */
    private void runPendingTasks() {
        if (pendingTasks != null) {
            PendingTask pendingTask = PendingTask.NONE;

            // keep only the highest-priority follow-up task
            while (!pendingTasks.isEmpty()) {
                LiveRoomLogger.getInstance().logMessage("测试遍历闪退->排序完执行post任务");
                PendingTask task = resolveTask(pendingTasks.removeFirst());
                if (task.getValue() > pendingTask.getValue()) {
                    pendingTask = task;
                }
                // a removal shifts later rows; the rest wait for fresh positions
                if (task == PendingTask.POS) {
                    break;
                }
            }

            dispatchTask(pendingTask);
        }
    }

    public abstract void onItemChildClick(int viewId, int position);

    /**
     * Tasks change this list directly and then notify the adapter themselves.
     */
    public List<ImChatBean> getChatList() {
        return adapter.getData();
    }

    /**
     * The base version returns null, and that value is handed to the adapter.
     */
    public NimAnchorInfo getAnchorInfo() {
        return null;
    }

    public void refreshAll() {
        // The refresh is queued like any other change, so calling it while busy waits for the
        // queue instead of reaching checkNotBusy.
        postTask(new NonePositionable() {
            @Override
            public PendingTask createTask() {
                return PendingTask.REFRESH_ALL;
            }
        });
    }

    public void enqueueUserExtraInfo(final List<String> userIdList) {
        // The ids are added only when the task yields USER_EXTRA_INFO, and flushPendingUsers then
        // sends everything gathered so far in one request.
        postTask(new NonePositionable() {
            @Override
            public PendingTask createTask() {
                RecentContactsBaseFragment.this.pendingUserIds.addAll(userIdList);
                return PendingTask.USER_EXTRA_INFO;
            }
        });
    }

    public void removeChat(long contactId) {
        // The extra info is dropped at once, while the row removal waits for a valid position; an
        // unknown id yields NONE.
        userExtraInfoMap.remove(String.valueOf(contactId));
        postTask(new Positionable(contactId) {
            @Override
            public PendingTask resolveTask(int pos) {
                return pos != -1 ? RecentContactsBaseFragment.this.removeItemAt(pos) : PendingTask.NONE;
            }
        });
    }

    public void refreshItem(long contactId) {
        postTask(new Positionable(contactId) {
            @Override
            public PendingTask resolveTask(int pos) {
                if (pos != -1) {
                    RecentContactsBaseFragment.this.adapter.notifyItemChanged(pos);
                }
                return PendingTask.NONE;
            }
        });
    }

    private PendingTask resolveTask(Positionable task) {
        // Looks up the task's id in positionMap, passing -1 when the id has no row.
        return task.resolveTask(positionMap.get(task.getId(), -1));
    }

    /**
     * Every later row shifts up by one, so positionMap is stale after this; POS asks for
     * re-indexing before more positional tasks run.
     */
    public PendingTask removeItemAt(int position) {
        getChatList().remove(position);
        adapter.notifyDataSetChanged();
        return PendingTask.POS;
    }

    public void updateChat(ImChatBean bean) {
        // Example: a message from contact 7 with no row appends the bean and asks for SORT. If "7"
        // is not in userExtraInfoMap, the id is queued and USER_EXTRA_INFO replaces SORT, and the
        // sort follows in onSaveUserExtraInfoSuccess.
        postTask(new Positionable(bean.getTargetId()) {
            @Override
            public PendingTask resolveTask(int pos) {
                PendingTask resolve = PendingTask.NONE;
                if (pos != -1) {
                    RecentContactsBaseFragment.this.getChatList().set(pos, bean);
                    RecentContactsBaseFragment.this.adapter.notifyItemChanged(pos);
                } else {
                    RecentContactsBaseFragment.this.getChatList().add(bean);
                    resolve = PendingTask.SORT;
                }

                if (!RecentContactsBaseFragment.this.userExtraInfoMap.containsKey(String.valueOf(bean.getTargetId()))) {
                    RecentContactsBaseFragment.this.pendingUserIds.add(String.valueOf(bean.getTargetId()));
                    resolve = PendingTask.USER_EXTRA_INFO;
                }

                return resolve;
            }
        });
    }

    public void postTask(Positionable task) {
        // While idle, the task resolves and its follow-up request starts at once; while busy, it
        // is queued because the running request may replace positionMap.
        if (state == STATE_IDLE) {
            LiveRoomLogger.getInstance().logMessage("测试遍历闪退->立即执行post任务");
            dispatchTask(resolveTask(task));
        } else {
            if (pendingTasks == null) {
                pendingTasks = new LinkedList();
            }

            pendingTasks.add(task);
        }

    }

    /**
     * Each branch starts one presenter request, so this is reached only from idle; NONE starts
     * nothing.
     */
    private void dispatchTask(PendingTask pendingTask) {
        // SORT maps to sortData via requestRefresh, and POS maps to indexData via
        // requestSort.
        if (pendingTask == PendingTask.SORT) {
            requestRefresh();
        } else if (pendingTask == PendingTask.POS) {
            requestSort();
        } else if (pendingTask == PendingTask.USER_EXTRA_INFO) {
            flushPendingUsers();
        } else if (pendingTask == PendingTask.REFRESH_ALL) {
            requestFetchAll();
        }

    }

    /**
     * The set is copied into a new list before clearing, so the request keeps the ids; an empty
     * set starts no request and leaves the state idle.
     */
    private void flushPendingUsers() {
        if (!pendingUserIds.isEmpty()) {
            requestUserExtraInfo(new ArrayList(pendingUserIds));
            pendingUserIds.clear();
        }

    }
}
