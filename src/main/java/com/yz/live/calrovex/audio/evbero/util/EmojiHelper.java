/*
 * Caches the party emoji list fetched from LiveApiService and matches room expression messages
 * against it. The shared instance is created lazily and starts the request in its constructor, and
 * the loading flag stops a second request from starting while one is in flight. Callers that need
 * the list before it arrives wait in callBacks, and expressions whose id is not yet known wait in
 * pendingExpressions. A successful non-empty response serves the pending expressions first and
 * then the list waiters. Both queues are drained with removal, so each entry is answered at most
 * once.
 */
package com.yz.live.calrovex.audio.evbero.util;

import cn.brivovia.im.sdk.msg.MsgHelper;

import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.calrovex.apiservice.LiveApiService;
import com.yz.live.calrovex.bean.EmojiBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import valnorex.LiveRoom;

public class EmojiHelper {

    /**
     * Null until the first response arrives; a non-null empty response still replaces it, and
     * loadEmojis then hands that empty list out directly without refetching.
     */
    public List<EmojiBean> emojiList;
    public static EmojiHelper instance;
    /**
     * Set for the whole of a request and cleared on both success and error, so calls made during a
     * fetch are dropped rather than stacked.
     */
    public boolean loading;
    public List<GetDataCallBack> callBacks = new ArrayList<>();
    public List<ExpressionCheckerBean> pendingExpressions = new ArrayList<>();

    /**
     * The first call creates the instance under the class lock, which also starts the first fetch
     * through the constructor; later calls return the same object.
     */
    public static EmojiHelper getInstance() {
        synchronized (EmojiHelper.class) {
            if (instance == null) {
                synchronized (EmojiHelper.class) {
                    instance = new EmojiHelper();
                }
            }
        }
        return instance;
    }

    public EmojiHelper() {
        requestEmojiList();
    }

    private void requestEmojiList() {
        if (loading) {
            return;
        }
        loading = true;
        ServiceFactory.createService(LiveApiService.class)
                .getPartyEmojiList()
                .compose(new RemoteTransformer<>())
                .subscribe(new ToastObserver<BaseData<ArrayList<EmojiBean>>>() {
                    @Override
                    public void onCatchNext(BaseData<ArrayList<EmojiBean>> arrayListBaseData) throws Exception {
                        // Loading is cleared before the empty check, so an empty or null list ends
                        // the request but leaves both queues waiting for a later fetch.
                        loading = false;
                        emojiList = arrayListBaseData.getData();
                        if (emojiList == null || emojiList.size() == 0) {
                            return;
                        }
                        dispatchPendingExpressions();
                        notifyCallBacks();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure nothing is dequeued, so waiters and pending expressions stay
                        // until a later request succeeds.
                        loading = false;
                    }
                });
    }

    /**
     * Each waiter is called once with the loaded list and then removed, so the list is empty
     * afterwards.
     */
    private void notifyCallBacks() {
        Iterator<GetDataCallBack> iterator = callBacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().getDataSuccess(emojiList);
            iterator.remove();
        }
    }

    private void dispatchPendingExpressions() {
        Iterator<ExpressionCheckerBean> iterators = pendingExpressions.iterator();
        while (iterators.hasNext()) {
            ExpressionCheckerBean checker = iterators.next();
            // An entry queued more than 5 units of MsgHelper.getCurrentTime() ago is dropped
            // without calling its callback; for example, queued at 100 and checked at 106 gives 6,
            // so it is discarded.
            if (MsgHelper.getCurrentTime() - checker.getTimestamp() > 5) {
                iterators.remove();
                continue;
            }
            EmojiBean emojiBean = findEmoji(checker.getExpression().getExpressionId());
            // An entry whose id is still missing from the new list stays queued and is retried on
            // the next successful load.
            if (emojiBean != null) {
                // A location at or past the queued index wraps to 0, and any other location
                // advances by one; for example loc 2 gives 3.
                if (checker.getExpression().getLoc() >= checker.index) {
                    checker.getCallBack().dealFinish(0, emojiBean, checker.getExpression().getExpMap());
                } else {
                    checker.getCallBack().dealFinish(checker.getExpression().getLoc() + 1, emojiBean, checker.getExpression().getExpMap());
                }
                iterators.remove();
            }
        }
    }

    /**
     * With refetch true and a list already loaded, the callback gets the current list at once and
     * is not called again when the new fetch ends; only callers arriving while the list is null
     * are queued.
     */
    public void loadEmojis(GetDataCallBack callBack, boolean refetch) {
        if (refetch || emojiList == null) {
            requestEmojiList();
        }
        if (emojiList == null) {
            callBacks.add(callBack);
        } else {
            callBack.getDataSuccess(emojiList);
        }
    }

    /**
     * Lets a waiter drop out before the list arrives; removing a callback that is not queued
     * changes nothing.
     */
    public void removeCallBack(GetDataCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * When the id is known, the callback fires at once; otherwise the expression is queued with
     * the current time and a fetch starts, so the callback may fire later or never if the entry
     * expires.
     */
    public void dealExpression(LiveRoom.RoomMsgExpression expression, int index, DealExpressionCallBack
            callBack) {
        EmojiBean emojiBean = findEmoji(expression.getExpressionId());
        if (emojiBean == null) {
            ExpressionCheckerBean checker = new ExpressionCheckerBean(callBack, expression, MsgHelper.getCurrentTime());
            checker.index = index;
            pendingExpressions.add(checker);
            //索引到的表情不存在表情列表中时，刷新表情列表，注意完成后会通知所有加入过的接口
            requestEmojiList();
            return;
        }

        // Same rule as in dispatchPendingExpressions; with index 4, loc 4 gives 0 and loc 1 gives
        // 2.
        if (expression.getLoc() >= index) {
            callBack.dealFinish(0, emojiBean, expression.getExpMap());
        } else {
            callBack.dealFinish(expression.getLoc() + 1, emojiBean, expression.getExpMap());
        }
    }

    /**
     * Linear scan that returns the first bean with a matching id, or null when nothing is loaded
     * or no id matches.
     */
    private EmojiBean findEmoji(int expressionId) {
        if (emojiList == null) {
            return null;
        }
        for (EmojiBean bean : emojiList) {
            if (bean.getId() == expressionId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Queue entry for an expression still waiting for its emoji; as an inner class, each entry
     * holds a reference to the helper.
     */
    public class ExpressionCheckerBean {
        public DealExpressionCallBack callBack;
        public LiveRoom.RoomMsgExpression expression;
        public long timestamp;
        /**
         * Used only if nothing sets the field; dealExpression always overwrites it with its index
         * argument.
         */
        public int index = 6;

        public ExpressionCheckerBean(DealExpressionCallBack callBack, LiveRoom.RoomMsgExpression expression, long timestamp) {
            this.callBack = callBack;
            this.expression = expression;
            this.timestamp = timestamp;
        }

        public void setCallBack(DealExpressionCallBack callBack) {
            this.callBack = callBack;
        }

        public DealExpressionCallBack getCallBack() {
            return callBack;
        }

        public LiveRoom.RoomMsgExpression getExpression() {
            return expression;
        }

        public void setExpression(LiveRoom.RoomMsgExpression expression) {
            this.expression = expression;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Receives the list once for each registration made in loadEmojis.
     */
    public interface GetDataCallBack {
        void getDataSuccess(List<EmojiBean> emojiList);
    }

    /**
     * loc is the result of the wrap rule, either 0 or the message loc plus one, and param is
     * whatever getExpMap() returns.
     */
    public interface DealExpressionCallBack {
        void dealFinish(int loc, EmojiBean emojiBean, Map<String, String> param);
    }
}
