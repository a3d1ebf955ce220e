/*
 * Drives one room's chat display: a RecyclerView of MessageBeans shown through
 * CommentCompatAdapter, a danmu layer, and two entry banner layouts. The constructor builds the
 * adapter and the danmu view and registers for EventBus events. The host must then set a CallBack,
 * which supplies the Handler for delayed scrolls and carries out dialogs and effects. addMessage
 * sends entry messages (type 2) to effects and banners and lets only some of them into the list,
 * while other types always go in; setMessages replaces the list and later flings to its end.
 * release tears everything down and nulls the views.
 */
package com.yz.live.calrovex.audio.evbero.util;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.yz.live.basiclib.helper.RecyclerViewFlinger;
import com.yz.live.basiclib.widget.danmu.DanMuParentView;
import com.yz.live.basiclib.widget.danmu.DanMuView;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.event.ShowTaskEvent;
import com.yz.live.basicres.utils.CheckJumpUtils;
import com.yz.live.basicres.utils.EventBusInject;
import com.yz.live.basicres.utils.HorseEffectUtil;
import com.yz.live.basicres.utils.NobleUtil;
import com.yz.live.basicres.widget.FixLinearLayoutManager;
import com.yz.live.basicres.widget.anim.YzAnimationView;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.event.LiveRecyclerViewActionDownEvent;
import com.yz.live.calrovex.ui.adapter.chatroom.ActionMsgAdapter;
import com.yz.live.calrovex.ui.adapter.chatroom.CommentCompatAdapter;
import com.yz.live.calrovex.utils.danmu.DanMuHelper;
import com.yz.live.calrovex.utils.danmu.DanmakuEntity;
import com.yz.live.calrovex.widget.ComeMsgGroupLinearLayout;
import com.yz.live.calrovex.widget.ComeMsgHighLevelLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvbeRoMsgHelper {

    public List<MessageBean> messages;

    public ComeMsgHighLevelLinearLayout highLevelLayout;
    public ComeMsgGroupLinearLayout groupLayout;
    public CommentCompatAdapter adapter;
    public DanMuView danMuView;
    public DanMuParentView danMuParent;
    public DanMuHelper danMuHelper;
    public final String roomId;
    public RecyclerView recyclerView;

    /**
     * The DanMuView must already sit inside a DanMuParentView, because its parent is cast to that
     * type here.
     */
    public EvbeRoMsgHelper(ComeMsgHighLevelLinearLayout highLevelLayout, ComeMsgGroupLinearLayout levelLayout, RecyclerView recyclerView, final DanMuView danMuView, String roomId) {
        this.highLevelLayout = highLevelLayout;
        this.groupLayout = levelLayout;
        this.recyclerView = recyclerView;
        this.danMuView = danMuView;
        this.danMuParent = (DanMuParentView) danMuView.getParent();
        this.roomId = roomId;
        initViews();
        EventBusInject.registerSubscriber(this);
    }

    private void initViews() {
        initAdapter();
        initDanMu();
    }


    /**
     * Type 8 messages do nothing, type 9 asks the host to invite a guard join, and every other
     * type opens the sender's user info dialog.
     */
    private void handleMessageClick(MessageBean data) {
        if (data.getType() != 8) {
            if (data.getType() == 9) {
                if (callBack != null) {
                    callBack.inviteJoinGuard();
                }
            } else {
                if (callBack != null) {
                    callBack.loadUserInfoDialog(data.getUserId());
                }
            }
        }
    }

    private void initAdapter() {
        messages = new ArrayList<>();
        // With the item animator removed, rows inserted or dropped at the 100-row cap are not
        // animated.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(recyclerView.getContext()));
        adapter = new CommentCompatAdapter(messages);
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            MessageBean data = this.adapter.getData().get(i);
            if (data == null) {
                return;
            }
            // Only taps on tv_content react; types 7, 14 and 15 get their own handling before the
            // general rule in handleMessageClick.
            if (view.getId() == R.id.tv_content) {
                if (data.getType() == 7) {
                    handleActionClick(data);
                } else if (data.getType() == 14) {
                    EventBus.getDefault().post(new ShowTaskEvent());
                } else if (data.getType() == 15) {
                    CheckJumpUtils.checkJumpByRoomId(data.getUserId());
                } else {
                    handleMessageClick(data);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A touch on the list cancels the pending scrollTask and any running fling and clears
     * scrolling, so the user's position wins and new messages can schedule scrolls again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLiveRecyclerViewActionDownEvent(LiveRecyclerViewActionDownEvent event) {
        if (callBack != null) {
            callBack.getHandler().removeCallbacks(scrollTask);
        }
        if (flinger != null) {
            flinger.stop();
        }
        scrolling = false;
    }


    /**
     * Action messages open the user dialog only when ActionMsgAdapter treats their action type as
     * a text action.
     */
    private void handleActionClick(MessageBean data) {
        if (data == null) {
            return;
        }
        if (ActionMsgAdapter.isTextActionType(data.getActionType())) {
            if (callBack != null) {
                callBack.loadUserInfoDialog(data.getUserId());
            }
        }
    }

    private void initDanMu() {
        danMuHelper = new DanMuHelper(danMuView.getContext());
        danMuView.prepare();
        danMuHelper.addParent(danMuView);
        // When the listener reports false, the whole parent is hidden; addDanMu shows it again
        // before the next dispatch.
        danMuView.setOnDanMuExistListener(new DanMuView.OnDetectHasCanTouchedDanMusListener() {
            @Override
            public void hasNoCanTouchedDanMus(boolean b) {
                if (!b) {
                    danMuParent.setVisibility(View.GONE);
                }
            }
        });
    }

    public Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("滚动到最后一行");
            // Guards against running after release, which nulls recyclerView and adapter while a
            // post may still be queued.
            if (recyclerView == null || recyclerView.getContext() == null || adapter == null) {
                return;
            }
            recyclerView.scrollToPosition(adapter.getData().size() - 1);
        }
    };

    private void scheduleScrollToBottom() {
        // Skipped while the initial fling runs; removing the task before posting it folds a burst
        // of messages into one queued scroll.
        if (!scrolling) {
            recyclerView.removeCallbacks(scrollToBottomTask);
            recyclerView.post(scrollToBottomTask);
        }
    }

    /**
     * Returns quietly after release, when the views are null.
     */
    public void addMessage(MessageBean message) {
        if (recyclerView == null || groupLayout == null || highLevelLayout == null) {
            return;
        }
        if (message.getType() == 2) {
            // With level privilege open, the effect and the banner are skipped, but the list
            // decision below still applies.
            if (!message.isLevelPrivilegeOpen()) {
                // An MP4 effect takes precedence, and the SVGA url is used only when no MP4 is
                // set; HorseEffectUtil decides per room and user whether the effect may play.
                if (!TextUtils.isEmpty(message.getHorseEffectMp4())) {
                    if (HorseEffectUtil.canShowHorseEffect(message.getHorseEffectMp4(), roomId, message.getUserId())) {
                        if (callBack != null) {
                            callBack.showHorseEffect(message.getHorseEffectMp4(), YzAnimationView.TYPE.MP4);
                        }
                    }
                } else if (!TextUtils.isEmpty(message.getHorseEffectUrl())) {
                    if (HorseEffectUtil.canShowHorseEffect(message.getHorseEffectUrl(), roomId, message.getUserId())) {
                        if (callBack != null) {
                            callBack.showHorseEffect(message.getHorseEffectUrl(), YzAnimationView.TYPE.SVGA);
                        }
                    }
                }
                // Noble users and users at level 35 or above get the high-level banner; everyone
                // else goes to the grouped one.
                if (NobleUtil.isNobleIdValid(message.getNobilityId()) || message.getLevel() >= 35) {
                    highLevelLayout.showMessage(message);
                } else {
                    groupLayout.addMessage(message);
                }
            }
            // The noble rule is muted for 60000 ms after AppCache's last click time, but level 50
            // or above, any guard type, or fans card state 1 still force the entry into the list;
            // for example, nobility 3 at level 20 clicked 10000 ms ago stays out, while the same
            // user at level 55 goes in.
            boolean shouldShow = message.getNobilityId() >= 2; //贵族
            long previous = AppCache.getLastClickTime();
            if (System.currentTimeMillis() - previous < 60000) {
                shouldShow = false;
            }
            shouldShow = shouldShow || message.getLevel() >= 50 || message.getGuardType() >= 1 || message.getFansCardState() == 1;
            // Entries kept out of the list still trigger a scroll to the bottom.
            if (!shouldShow) {
                scheduleScrollToBottom();
                return;
            }
        }

        if (adapter == null) {
            return;
        }
        // Dropping the oldest row when 100 are already present keeps the list at no more than 100;
        // at 99 rows nothing is removed and the add makes 100.
        if (adapter.getData().size() > 99) {
            adapter.remove(0);
        }
        groupLayout.hideIfIdle();
        adapter.addData(message);
        scheduleScrollToBottom();
    }

    /**
     * Does nothing after release, since danMuHelper is then null; otherwise it makes the parent
     * visible again if it was hidden and hands the entity to DanMuHelper.
     */
    public void addDanMu(DanmakuEntity danmakuView) {
        if (danMuHelper != null) {
            if (danMuParent.getVisibility() != View.VISIBLE) {
                danMuParent.setVisibility(View.VISIBLE);
            }
            danMuHelper.dispatch(danmakuView);
        }
    }


    //<editor-fold desc="初始化滚动到指定位置">
    public RecyclerViewFlinger flinger;
    /**
     * True from setMessages until the fling reports it has finished or the user touches the list;
     * while it is true, new messages do not schedule scrolls.
     */
    public boolean scrolling = false;
    /**
     * Builds a new RecyclerViewFlinger aimed at the last row on each run and keeps it in flinger
     * so a touch can stop it; its finish listener clears scrolling.
     */
    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            //滑动到指定位置
            flinger = new RecyclerViewFlinger(EvbeRoMsgHelper.this.recyclerView, adapter.getData().size() - 1,
                    AppCache.getTargetVersion(),
                    new RecyclerViewFlinger.ScrollFinishedListener() {
                        @Override
                        public void onPostExecute(View view) {
                            scrolling = false;
                        }
                    });
            flinger.start();
        }
    };
    //</editor-fold>

    public void setMessages(List<MessageBean> messages) {
        // Needs callBack to be set already, because its Handler runs the delayed fling; without it
        // the messages are ignored.
        if (recyclerView == null || callBack == null) {
            return;
        }
        adapter.setNewInstance(messages);
        adapter.notifyDataSetChanged();
        scrolling = true;
        // The delay in milliseconds is AppCache.getGridColumns() times 1000, so a value of 3 waits
        // 3000 ms before flinging to the last row.
        callBack.getHandler().postDelayed(scrollTask, AppCache.getGridColumns() * 1000);
    }

    /**
     * getHandler must return the same Handler on each call, because scrollTask is posted through
     * one call and removed through later ones.
     */
    public interface CallBack {
        void showHorseEffect(String effect, YzAnimationView.TYPE type);

        void inviteJoinGuard();

        Handler getHandler();

        void loadUserInfoDialog(String userId);
    }

    public CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The posted scrollTask is removed before callBack is nulled, since the Handler is reachable
     * only through it; afterwards addMessage, setMessages and addDanMu all return early.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (danMuHelper != null) {
            danMuHelper.release();
            danMuHelper = null;
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (callBack != null) {
            callBack.getHandler().removeCallbacks(scrollTask);
        }
        callBack = null;
        highLevelLayout = null;
        groupLayout = null;
        danMuView = null;
        danMuParent = null;
        recyclerView = null;
    }
}
