/*
 * Binds chat-room message rows by looking up a per-type BaseMsgAdapter from the message's type,
 * resetting the shared row padding and flag icon, and then letting that handler fill the row.
 * Images load through YzImageHelper, whose callback re-binds in place only rows that have a view
 * holder and whose gift, medal, nobility or VIP medal URL matches. A re-bind requested while the
 * RecyclerView is computing layout is posted 50 ms later on the main looper. Refreshes need the
 * adapter attached to a RecyclerView with a LinearLayoutManager, and release() tears down the
 * image helper, the handlers and pending callbacks.
 */
package com.yz.live.calrovex.ui.adapter.chatroom;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.calrovex.R;
import com.yz.live.calrovex.bean.MessageBean;
import com.yz.live.calrovex.utils.YzImageHelper;

import java.util.List;

public class CommentCompatAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Created lazily by getImageDrawable; its observer is the path by which loaded images trigger
     * re-binding of matching rows.
     */
    public YzImageHelper imageHelper;
    /**
     * Maps each BaseMsgAdapter.getMsgType() value to the handler that binds rows of that type;
     * filled in the constructor and emptied by release.
     */
    public SparseArray<BaseMsgAdapter> msgAdapters;
    /**
     * Main-looper handler created on the first deferred refresh; release removes its callbacks and
     * drops it.
     */
    public Handler handler;

    public CommentCompatAdapter(@Nullable List<MessageBean> data) {
        super(R.layout.live_item_send_message, data);
        // Sixteen handlers are registered here; two with the same getMsgType value make the
        // constructor throw, so a new handler needs an unused type number.
        registerMsgAdapters(new SweetBarrierMsgAdapter(), new ActionMsgAdapter(), new AllBarrageMsgAdapter(), new AtOtherMsgAdapter(),
                new BarrageMsgAdapter(), new EnterRoomMsgAdapter(), new InviteJoinFansClubMsgAdapter(), new LuckyDrawMsgAdapter(),
                new NormalMsgAdapter(), new SystemMsgAdapter(), new UCGameMsgAdapter(), new TreasureMsgAdapter(), new RoomNoticeMsgAdapter(),
                new IncomeTaskMsgAdapter(), new SummonMsgAdapter(),new VipUpgradeMsgAdapter());
    }

    private void registerMsgAdapters(@NonNull BaseMsgAdapter... adapters) {
        if (msgAdapters == null) {
            msgAdapters = new SparseArray<>(adapters.length);
        }
        for (BaseMsgAdapter adapter : adapters) {
            // Checked before put so a duplicate type fails at once instead of replacing the
            // earlier handler; handlers registered before the duplicate stay in the map.
            if (msgAdapters.indexOfKey(adapter.getMsgType()) >= 0) {
                throw new RuntimeException("BaseMsgAdapter的type不能重复,type=" + adapter.getMsgType());
            }
            msgAdapters.put(adapter.getMsgType(), adapter);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MessageBean item) {
        // Every row uses the live_item_send_message layout; MessageBean.getType() alone decides
        // which handler fills it.
        BaseMsgAdapter mType2Helper = msgAdapters.get(item.getType());
        if (mType2Helper != null) {
            // Handlers are attached on their first bind, receiving the context and this adapter.
            if (!mType2Helper.isAttached()) {
                mType2Helper.attach(getContext(), this);
            }

            // Holders are recycled, so padding and the flag icon are reset on every bind. Only
            // adapter position 0 gets the larger top spacing (20 instead of 3 before SizeUtils.dp2px).
            View flRoot = helper.getView(R.id.fl_root);
            int topSpacing = SizeUtils.dp2px(helper.getAdapterPosition() == 0 ? 20f : 3f);
            flRoot.setPadding(0, topSpacing, 0, 0);
            helper.setGone(R.id.iv_flag, true);

            // The handler runs after the shared reset so it can override it; for example,
            // EnterRoomMsgAdapter makes iv_flag visible again for fan club members.
            mType2Helper.convert(helper, item);
        } else {
            // An unknown type throws only when BaseApplication.isAppEnabled() is true; otherwise
            // it is logged and the recycled holder keeps whatever it last displayed.
            if (BaseApplication.isAppEnabled()) {
                throw new UnsupportedOperationException("BaseMsgAdapter没找到,mType2Helper.size=" + msgAdapters.size() + " MessageBean.type=" + item.getType());
            } else {
                LiveRoomLogger.getInstance().logMessage("BaseMsgAdapter没找到,mType2Helper.size=" + msgAdapters.size() + " MessageBean.type=" + item.getType());
            }
        }
    }

    /**
     * 刷新图片
     */
    public static void refreshImageUrl(CommentCompatAdapter that, String imageUrl) {
        // Called by the YzImageHelper observer when the image for imageUrl changes.
        that.refreshItemsByImage(imageUrl);
    }

    private void refreshItemsByImage(@NonNull String imageUrl) {
        // The range covers every position that still has a view holder, including ones just
        // outside the visible range, so those rows also pick up the image.
        int first = findFirstAttachedPosition();
        if (first == RecyclerView.NO_POSITION) {
            return ;
        }
        int last = findLastAttachedPosition();
        if (last == RecyclerView.NO_POSITION) {
            return ;
        }
        // The else-if chain re-binds a row at most once even when several of its image URLs equal
        // imageUrl.
        for (int i = first; i <= last; i++) {
            MessageBean msg = getData().get(i);
            if (imageUrl.equals(msg.getGiftImage())) {
                refreshItem(i);
            } else if (imageUrl.equals(msg.getMedalImg())) {
                refreshItem(i);
            } else if (imageUrl.equals(msg.getNobilityMedalUrl())) {
                refreshItem(i);
            } else if (imageUrl.equals(msg.getVipMadalUrl())) {
                refreshItem(i);
            }
        }
    }

    /**
     * Re-binds by calling convert on the existing holder rather than notifying the adapter; a
     * position with no holder is ignored, since RecyclerView binds it when it is laid out.
     */
    private void refreshItem(int position) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) { // 这是为了确保 recyclerView 此时不为空
            throw new RuntimeException("please bind RecyclerView");
        }

        BaseViewHolder holder = getViewHolder(position);
        if (holder != null) {
            // 正在计算布局时延迟刷新
            if (recyclerView.isComputingLayout()) {
                postRefreshItem(position);
            } else {
                MessageBean item = getData().get(position);
                convert(holder, item);
            }
        }
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < getData().size();
    }

    private BaseViewHolder getViewHolder(int position) {
        BaseViewHolder holder = null;
        if (isValidPosition(position)) { // 避免越界
            // An out-of-range position returns null, which refreshItem treats as nothing to
            // refresh.
            holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(position);
        }

        return holder;
    }

    /**
     * Walks back from the first visible position while a holder exists. Example: first visible 5
     * with holders at 5, 4 and 3 but not 2 returns 2; position 0 ends the walk unchecked. An empty
     * list gives NO_POSITION (-1) and skips the loop.
     */
    private int findFirstAttachedPosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager == null) {
            return RecyclerView.NO_POSITION;
        }
        int pos = manager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder;
        while (pos > 0) {
            holder = getRecyclerView().findViewHolderForLayoutPosition(pos);
            if (holder == null) {
                break;
            }
            pos--;
        }
        return pos;
    }

    /**
     * Forward mirror of findFirstAttachedPosition, capped at the last data index. Example: 13
     * items, last visible 10, holders at 10 and 11: the walk reaches 12 and stops there.
     */
    private int findLastAttachedPosition() {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager == null) {
            return RecyclerView.NO_POSITION;
        }
        int pos = manager.findLastVisibleItemPosition();
        RecyclerView.ViewHolder holder;
        while (pos < getData().size()-1) {
            holder = getRecyclerView().findViewHolderForLayoutPosition(pos);
            if (holder == null) {
                break;
            }
            pos++;
        }
        return pos;
    }

    private void postRefreshItem(final int position) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The item is read again from getData() when the callback runs, not when it is posted.
        handler.postDelayed(() -> refreshPosition(CommentCompatAdapter.this, position), 50);
    }

    private LinearLayoutManager getLinearLayoutManager() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            throw new RuntimeException("请使用Adapter.bindToRecyclerView(RecyclerView)来setAdapter");
        }
        // The cast needs a LinearLayoutManager; with no layout manager set this returns null and
        // both position finders report NO_POSITION.
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public static void refreshPosition(CommentCompatAdapter that, int position) {
        that.refreshItem(position);
    }

    /**
     * 获取 图片
     * @param url 图片URL
     * @return Drawable
     */
    public Drawable getImageDrawable(String url) {
        if (getContext() == null) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageHelper == null) {
            // Each URL the helper reports as changed re-binds the rows currently showing that
            // image.
            imageHelper = new YzImageHelper(getContext(), new YzImageHelper.ImageObserver() {
                @Override
                public void imageChange(@NonNull String url) {
                    CommentCompatAdapter.refreshImageUrl(CommentCompatAdapter.this, url);
                }
            });
        }
        return imageHelper.getDrawable(url);
    }

    /**
     * 主动回收资源
     */
    public void release() {
        // After release the map is empty, so any later bind reaches the missing-handler branch in
        // convert.
        if (imageHelper != null) {
            imageHelper.release();
        }
        if (msgAdapters != null) {
            int size = msgAdapters.size();
            for (int i = 0; i < size; i++) {
                msgAdapters.valueAt(i).detach();
            }
            msgAdapters.clear();
        }
        if (handler != null) {
            // Removing pending callbacks stops deferred refreshes from re-binding after release;
            // nulling the field lets postRefreshItem create a new handler if needed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
