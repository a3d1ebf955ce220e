/*
 * Shows one conversation's dynamic-notification messages in a RecyclerView, reading the local chat
 * database in pages of PAGE_SIZE and prepending older pages on up-fetch. onViewCreated registers
 * with MsgReceiver for live messages and for the end of offline sync, reads targetId, then builds
 * the list; onDestroyView unregisters and drops pending posts. queryMessages is the single path to
 * the database: it sorts a page by time, updates the conversation on page 0 and posts a ReadEvent.
 * Scrolling to the newest row is deferred through posted RecyclerViewTask runs, and up-fetch is
 * enabled only after that first scroll. currentPage is shared: up-fetch increments it and the
 * offline-end reload resets it.
 */
package com.dalmelia.ui.primsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brivovia.im.sdk.util.Lg;

import com.blankj.utilcode.util.LogUtils;
import com.dalmelia.msg.chat.ChatApi;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.tencent.mars.sample.wrapper.remote.NanoMarsTaskWrapper;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.yz.live.basiclib.utils.MyKeyboardUtils;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.event.EmojiShowEvent;
import com.yz.live.cpservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sollelio.Comm;

/**
 * 动态消息
 */


public class DynamicMsgFrag extends RxFragment {

    public final String                        tag              = DynamicMsgFrag.class.getSimpleName();
    public View                                rootView;
    public RecyclerView                        recyclerView;
    public DynamicMsgAdapter                        adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. It
     * carries UI posts and is cleared in onDestroyView.
     */
    public Handler handler = new Handler();

    public static final String KEY_TARGET_ID      = "key_target_id";
    /**
     * Conversation id read from the arguments; received messages for any other target are ignored.
     */
    public               long   targetId;
    public static final int     PAGE_SIZE          = 20;
    public static final int TOUCH_DELAY_MS = 200;
    /**
     * A single task reused for every scheduled post. Each post runs whatever listener was set
     * last, and onDestroyView sets that listener to null.
     */
    public RecyclerViewTask         scrollTask;
    /**
     * Created lazily on the first touch and reused for later touches.
     */
    public Runnable touchRunnable;

    public interface OnRecyclerViewTaskListener {
        void onTaskEnd();
    }

    /**
     * Both id and account go into the arguments bundle, but this class reads back only
     * KEY_TARGET_ID.
     */
    public static DynamicMsgFrag newInstance(long targetId, String targetAccount) {
        DynamicMsgFrag dynamicMsgFragment = new DynamicMsgFrag();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TARGET_ID, targetId);
        bundle.putString(KEY_TARGET_ACCOUNT, targetAccount);
        dynamicMsgFragment.setArguments(bundle);
        return dynamicMsgFragment;
    }

    /**
     * Page index passed to chatDb.queryPage. It is 0 for the first load, and each up-fetch
     * requests the next index, whose rows are prepended above.
     */
    public int                                   currentPage = 0;
    public static final String                   KEY_TARGET_ACCOUNT = "key_target_account";
    public               MsgReceiver.OnOfflineEndListener offlineEndListener =
            new MsgReceiver.OnOfflineEndListener() {
                @Override
                public void onOfflineEnd() {
                    // Posted to the RecyclerView so the reload runs on the UI thread.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Restarts paging and replaces the whole list with the first page,
                            // then jumps to the newest message at the bottom.
                            currentPage = 0;
                            List<ImChatBean> imChatBeans = queryMessages();
                            adapter.setNewInstance(imChatBeans);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(adapter.getData().size() - 1);
                        }
                    });
                }
            };




    public               List<ImChatBean>                messageList  = new ArrayList<>();
    public LongSparseArray<NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder>> taskMap = new LongSparseArray<>();

    /**
     * Storage used for message pages and read-state updates; userDb supplies the partner profile.
     */
    public ChatDb<ImChatBean> chatDb = new ChatBeanDb();
    public UserDb<ImUserInfoBean> userDb = new UserInfoBeanDb();

    public MsgReceiver.OnReceiveCallback receiveCallback = new MsgReceiver.OnReceiveCallback() {
        @Override
        public void onReceiveMsg(final ImChatBean bean) {
            Activity activity = getActivity();
            // Once the fragment is detached there is no activity to post to, so the message is
            // dropped.
            if (activity == null) return;
            if (bean == null) return;
            // 不是当前会话的聊天消息
            if (bean.getTargetId() != targetId) return;
            // 需要阅读回执
            if (bean.getNeedReadReceipt()) {
                Lg.debug(tag, "发送已读回执");
                // The record is given state 3 and saved before display, the same value
                // queryMessages writes for the whole conversation on page 0.
                bean.setState(3);
                chatDb.update(bean);
            }
            // Adapter changes go through runOnUiThread, so they happen on the UI thread whichever
            // thread delivers the callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passing true means the list only follows the new message if the user is
                    // already at the bottom.
                    appendMessage(true, bean);
                }
            });
        }

        @Override
        public void onReceiveMsgState(final ImChatBean bean) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    messageList.remove(bean);
                    // Cancels the pending send for this sequence number; the false argument is
                    // passed through unchanged.
                    ChatApi.cancelSending(bean.getSequenceNumber(), false);
                    if (ImChatBean.isRead(bean)) {
                        // For a read message, the message's time is handed to the adapter as
                        // ownerId.
                        adapter.setOwnerId(bean.getTime());
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.pri_msg_dynamic_frag, container, false);
    }

    public MyKeyboardUtils.OnSoftInputChangedListener softInputListener;


    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null && softInputListener != null) {
            MyKeyboardUtils.removeOnSoftInputChangedListener(activity, softInputListener);
        }
        super.onDestroyView();
        // Clearing the listener and removing the posted task keeps a pending scroll from running
        // against the destroyed view.
        if (scrollTask != null) {
            scrollTask.setListener(null);
            if (recyclerView != null) {
                recyclerView.removeCallbacks(scrollTask);
            }
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including touch runnables
            // and loadMoreIfReady retries.
            handler.removeCallbacksAndMessages(null);
        }
        MsgReceiver.removeReceiveCallback(receiveCallback);

        MsgReceiver.removeOfflineEndListener(offlineEndListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        MsgReceiver.addOfflineEndListener(offlineEndListener);
        MsgReceiver.addReceiveCallback(receiveCallback);
        // Requires arguments such as those newInstance sets; a missing key yields 0.
        targetId = getArguments().getLong(KEY_TARGET_ID, 0);
        // The first page is loaded synchronously, which also runs the page-0 update and posts a
        // ReadEvent.
        initRecyclerView(queryMessages());
    }

    private boolean isAtBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int bottom = adapter.getData().size() - 1;
        // Example: with 20 rows the last index is 19, so seeing row 19 counts as at the bottom. An
        // empty list gives -1, which NO_POSITION also meets.
        return (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= bottom);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecyclerView(List<ImChatBean> imChatBeans) {
        recyclerView = rootView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each ACTION_DOWN posts another delayed run, so rapid taps can post
                // EmojiShowEvent more than once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchRunnable == null) {
                        touchRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                EventBus.getDefault().post(new EmojiShowEvent(0));
                            }
                        };
                    }
                    handler.postDelayed(touchRunnable, TOUCH_DELAY_MS);
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling still works.
                return false;
            }
        });
        // The partner profile is looked up by the same targetId.
        ImUserInfoBean userInfo = userDb.queryById(targetId);
        adapter = new DynamicMsgAdapter(imChatBeans, userInfo);
        // Up-fetch goes through loadMoreIfReady and is only enabled in the callback below, after
        // the first scroll to the bottom.
        adapter.getUpFetchModule().setOnUpFetchListener(() -> loadMoreIfReady());
        // 设置适配器
        recyclerView.setAdapter(adapter);
        // 列表滑动到底部
        scheduleTaskThenNotify(new OnRecyclerViewTaskListener() {
            @Override
            public void onTaskEnd() {
                //开放下拉加载
                adapter.getUpFetchModule().setUpFetchEnable(true);
            }
        });
    }

    private void loadMoreIfReady() {
        // RecyclerView rejects adapter changes while it computes layout, so the load retries every
        // 100 ms until layout finishes.
        if (recyclerView.isComputingLayout()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreIfReady();
                }
            }, 100);
        } else {
            //直接获取数据
            loadPreviousPage();
        }
    }

    /**
     * 加载更多数据
     */
    private void loadPreviousPage() {
        LogUtils.d("测试下拉加载,startUpFetch...");
        //上拉加载下一页
        currentPage = currentPage + 1;
        // The fetching flag brackets the synchronous query so the module does not trigger another
        // load meanwhile.
        adapter.getUpFetchModule().setUpFetching(true);
        List<ImChatBean> imChatBeans = queryMessages();
        int offset = imChatBeans == null ? 0 : imChatBeans.size();
        if (offset > 0) {
            // Prepending at 0 makes the adapter keep its newest time-header reference for later
            // appends.
            adapter.addData(0, imChatBeans);
        }
        adapter.getUpFetchModule().setUpFetching(false);
        //不可再继续上拉
        if (offset < PAGE_SIZE) {
            adapter.getUpFetchModule().setUpFetchEnable(false);
        }
    }

    /**
     * Scrolls to the newest row with no follow-up callback.
     */
    private void scheduleRecyclerTask() {
        scheduleTaskThenNotify(null);
    }

    private void scheduleTask(OnRecyclerViewTaskListener onRecyclerViewTaskListener) {
        if (scrollTask == null) {
            scrollTask = new RecyclerViewTask();
        }
        // Replaces the listener of the shared task before posting it.
        scrollTask.setListener(onRecyclerViewTaskListener);
        // Posting defers the run to a later UI pass instead of running it inline.
        recyclerView.post(scrollTask);
    }

    /**
     * 加载指定页码数据
     */
    private List<ImChatBean> queryMessages() {
        LogUtils.d("mTargetId    "+targetId+"   mCurrentPage    "+currentPage+"    PAGE_SIZE   "+PAGE_SIZE);
        // Each page is sorted by ascending time so the oldest row is at the top. Example: times
        // 100 and 40 compare to 60, so 40 sorts first.
        List<ImChatBean> imChatBeans = chatDb.queryPage(targetId, currentPage, PAGE_SIZE);
        Collections.sort(imChatBeans, new Comparator<ImChatBean>() {
            @Override
            public int compare(ImChatBean first, ImChatBean second) {
                return (int) (first.getTime() - second.getTime());
            }
        });
        if (currentPage == 0) {
            // 将当前聊天这 未阅读消息变为已读
            chatDb.updateTargetAll(targetId, 3);
        }

            // Posted on every page load, up-fetch pages included.
            EventBus.getDefault().post(new ReadEvent(0, targetId));

        return imChatBeans;
    }

    private void scheduleTaskThenNotify(@Nullable final OnRecyclerViewTaskListener listener) {
        // Two posts: the first scrolls to the newest row, then the caller's listener is posted
        // again, so it runs one UI pass after the scroll request.
        scheduleTask(new OnRecyclerViewTaskListener() {
            @Override
            public void onTaskEnd() {
                scrollToLatest();
                if (listener != null) {
                    scheduleTask(listener);
                }
            }
        });
    }

    private void scrollToLatest() {
        if (recyclerView != null && adapter != null) {
            int size = adapter.getData().size() - 1;
            // An empty list gives -1, clamped to 0.
            if (size < 0) {
                size = 0;
            }
            recyclerView.scrollToPosition(size);
        }
    }

    public static class RecyclerViewTask implements Runnable {
        public OnRecyclerViewTaskListener listener;

        /**
         * The private constructor limits creation to code inside DynamicMsgFrag.
         */
        private RecyclerViewTask() {

        }

        private void setListener(OnRecyclerViewTaskListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // With a null listener, as after onDestroyView, the run does nothing.
            if (this.listener != null) {
                listener.onTaskEnd();
            }
        }
    }

    private void appendMessage(boolean scrollToLatest, ImChatBean bean) {
        // shouldScroll is false only when scrollToLatest is true and the list is not at the
        // bottom. It is checked before the add, so the new row does not count toward the bottom.
        boolean shouldScroll = scrollToLatest && !isAtBottom() ?false:true;
        adapter.addData(bean);
        if (shouldScroll) {
            scheduleRecyclerTask();
        }
    }

}
