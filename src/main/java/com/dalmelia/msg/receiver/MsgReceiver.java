/*
 * Receives every inbound IM message through one static callback and routes it by protobuf type
 * name. Chat text and personal gifts are stored and announced, read receipts update stored message
 * state, friend-info replies refresh the user table, blacklist replies go to blacklist listeners,
 * and offline-message replies drive a paged fetch. All state is static and process-wide: the
 * listener lists, the offline paging counters, the per-user offline cache and the queue of gifts
 * waiting for gift data. registerCallbacks must run first, because it attaches the message
 * callback to IMClient and the gift-ready callback to GiftUtils. Most listener dispatch is posted
 * to the main looper, while blacklist listeners are called on the delivering thread. The offline
 * fetch caches messages per user across pages and, when paging ends, saves them, resets the
 * counters and calls flushOfflineMsgs to fill in user info and send one receipt.
 */
package com.dalmelia.msg.receiver;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LongSparseArray;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.chat.ChatHelper;
import com.dalmelia.msg.chat.ReceiptTask;
import com.dalmelia.msg.offline.OfflineMsgHelper;
import com.dalmelia.msg.offline.OfflineMsgTask;
import com.dalmelia.msg.userinfo.UserInfoHelper;
import com.dalmelia.msg.userinfo.UserInfoTask;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.service.UploadLogHelper;
import com.yz.live.basicres.utils.GiftUtils;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.YzLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pb_msg_blackList.BlackList;

import pb_msg_chart.Chat;

import pb_msg_gate.Gate;

import pb_msg_offlineMsg.OfflineMsg;

import pb_msg_userCenter.UserCenter;

import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.GmNotify;

/**
 * Every member is static, so there is one shared receiver per process and no instance is needed; a
 * listener added here stays registered until it is removed explicitly.
 */
public class MsgReceiver {
    public static final String TAG = MsgReceiver.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    //消息到达状态回调
    public interface OnReceiveCallback {
        void onReceiveMsg(ImChatBean bean);//收到消息

        void onReceiveMsgState(ImChatBean bean);//发送的消息状态回执
    }

    //监听导致控制的离线消息
    public interface OnReceiveControlOfflineMsgCallback {
        void onReceiveMsg(ImChatBean bean);
    }

    //监听导致控制的消息
    public interface OnReceiveControlMsgCallback {
        void onReceiveMsg(ImChatBean bean);
    }

    //监听导致控制的发送消息状态
    public interface OnSendControlMsgCallback {
        void onSendMsgState(long msgSn);
    }
    
    //用户信息回调
    public interface OnUserInfoCallback{
        void onReceiveUserInfo(List<ImUserInfoBean> bean);
    }

    /**
     * Save and delete failures pass the numeric value of the returned ErrCode, and onState passes
     * the raw state value of a successful blacklist query. These methods run on the thread that
     * delivered the IM message, not on the main thread.
     */
    public interface OnBlackListCallback{
        void onDeleteSuccess(long aimId);
        void onDeleteFail(int result);
        void onSaveSuccess(long aimId);
        void onSaveFail(int result);
        void onState(int state);
    }

    /**
     * Main-looper handler used by every posted dispatch in this class: receive, receipt-state,
     * send-control, user-info and offline-end notifications, plus additions to the gift wait
     * queue.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static List<OnOfflineEndListener> offlineEndListeners=new ArrayList<>();
    public static List<OnOfflineEndListener> getOfflineEndListeners() {
        return offlineEndListeners;
    }

    public static List<OnUserInfoCallback> userInfoCallbacks=new ArrayList<>();
    public static List<OnUserInfoCallback> getUserInfoCallbacks() {
        return userInfoCallbacks;
    }
    /**
     * Copy-on-write because blacklist listeners are iterated directly inside the message callback;
     * a listener that removes itself during onSaveSuccess or a similar call does not disturb the
     * loop that is running.
     */
    public static List<OnBlackListCallback> blackListCallbacks=new CopyOnWriteArrayList<>();
    public static List<OnBlackListCallback> getBlackListCallbacks() {
        return blackListCallbacks;
    }

    public static List<OnReceiveCallback> receiveCallbacks=new ArrayList<>();
    public static List<OnReceiveCallback> getReceiveCallbacks() {
        return receiveCallbacks;
    }
    /**
     * Only the control-listener lists are synchronized, and the blacklist list is copy-on-write. The other lists are plain ArrayLists and
     * are iterated directly in posted runnables, so adding or removing a listener from inside a
     * callback on those lists will throw ConcurrentModificationException.
     */
    public static List<OnReceiveControlMsgCallback> receiveControlMsgCallbacks=
            Collections.<OnReceiveControlMsgCallback>synchronizedList(new ArrayList<OnReceiveControlMsgCallback>());
    public static List<OnReceiveControlOfflineMsgCallback> receiveControlOfflineMsgCallbacks=
            Collections.<OnReceiveControlOfflineMsgCallback>synchronizedList(new ArrayList<OnReceiveControlOfflineMsgCallback>());
    public static List<OnSendControlMsgCallback> sendControlMsgCallbacks=
            Collections.<OnSendControlMsgCallback>synchronizedList(new ArrayList<OnSendControlMsgCallback>());

    /**
     * Zero doubles as the idle flag. While it is 0, the next successful ReadOfflineMsgRsp is
     * treated as the count reply that starts paging, not as a page of messages.
     */
    public static long offlineTotalPages=0;//离线消息总页数
    /**
     * Number of pages requested so far. It is incremented just before each OfflineMsgTask is sent,
     * and it is reset to 0 together with the total when paging ends.
     */
    public static long offlinePageIndex=0;//当前请求到的离线消息页码

    public static long getOfflineTotalPages() {
        return offlineTotalPages;
    }

    /**
     * Returns the value just stored, so a caller can set and read it in one expression.
     */
    public static long setOfflineTotalPages(long offlineTotalPages) {
        MsgReceiver.offlineTotalPages = offlineTotalPages;
        return offlineTotalPages;
    }

    public static long getOfflinePageIndex() {
        return offlinePageIndex;
    }

    public static long setOfflinePageIndex(long offlinePageIndex) {
        MsgReceiver.offlinePageIndex = offlinePageIndex;
        return offlinePageIndex;
    }

    /**
     * Used both as the page size sent with each OfflineMsgTask and to turn the server's message
     * count into a page count.
     */
    public static final int PAGE_SIZE = 10;//离线消息一次性获取量

    /**
     * Store for chat beans. New live and offline messages are written with insertOrReplace, and
     * receipt state changes are written with update.
     */
    public static ChatDb<ImChatBean> chatDb=new ChatBeanDb();
    public static ChatDb getChatDb() {
        return chatDb;
    }

    /**
     * Store for user info beans. Placeholder rows are inserted here for unknown senders before
     * their info is requested.
     */
    public static UserDb<ImUserInfoBean> userDb=new UserInfoBeanDb();
    public static UserDb getUserDb() {
        return userDb;
    }


    //离线消息构成的双层数组
    public static LongSparseArray<LongSparseArray<ImChatBean>> offlineMsgsByUser=new LongSparseArray<>();

    /**
     * Outer keys are target user ids and inner keys are message sequence numbers. LongSparseArray
     * keeps keys sorted ascending, which flushOfflineMsgs relies on to pick the last message. The
     * raw return type means callers must cast the values.
     */
    public static LongSparseArray getOfflineMsgsByUser() {
        return offlineMsgsByUser;
    }

    /**
     * Set from the most recent locally stored message that an offline receipt marks as read, with
     * the receipt time applied; flushOfflineMsgs resets it to null.
     */
    public static ImChatBean pendingChatBean;

    /**
     * Gift messages whose gift data was not available when they arrived. Entries are appended from
     * runnables posted to the main handler and drained by giftCallback once GiftUtils reports that
     * chat gifts are loaded.
     */
    public static List<TempGiftWaitRequest> tempGiftWaitRequests = new ArrayList<>();

    public static List<TempGiftWaitRequest> getTempGiftWaitRequests() {
        return tempGiftWaitRequests;
    }

    /**
     * Replays every waiting gift once chat gift data has been fetched. Each request's type decides
     * the path: normal requests repeat the live message path, and offline requests go into the
     * offline cache and the database.
     */
    public static GiftUtils.FetchGiftCallBack giftCallback = new GiftUtils.FetchGiftCallBack() {
        @Override
        public void getChatGiftSuccess() {
            // An explicit iterator is needed because each entry is removed inside the loop; a
            // for-each loop would throw ConcurrentModificationException on this ArrayList.
            Iterator<TempGiftWaitRequest> iterator = getTempGiftWaitRequests().iterator();
            while (iterator.hasNext()) {
                final TempGiftWaitRequest request = iterator.next();
                if (ChatHelper.fillGiftBean(TempGiftWaitRequest.getChatBean(request), TempGiftWaitRequest.getGift(request), false)) {
                    // Same steps as a live message in imMsgCallback: mark it received, save it,
                    // send a read receipt if one is asked for, notify receive listeners on the
                    // main thread, then make sure the sender has a user row and request info if it
                    // is missing or empty.
                    if(TempGiftWaitRequest.getChatType(request).equals("normal")) {
                        TempGiftWaitRequest.getChatBean(request).setState(2);
                        MsgReceiver.getChatDb().insertOrReplace(TempGiftWaitRequest.getChatBean(request));// 本地保存消息
                        //需要回执 则发送回执
                        if (TempGiftWaitRequest.getChatBean(request).getNeedReadReceipt()) {
                            IMClient.getInstance().sendTask(new ReceiptTask(TempGiftWaitRequest.getChatBean(request), true));// 发送消息回执
                        }
                        MsgReceiver.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnReceiveCallback callback :
                                        getReceiveCallbacks()) {
                                    callback.onReceiveMsg(TempGiftWaitRequest.getChatBean(request));// 收到消息
                                }
                            }
                        });
                        long aimId = TempGiftWaitRequest.getChatBean(request).getTargetId();
                        ImUserInfoBean userInfo = (ImUserInfoBean) getUserDb().queryById(aimId);
                        if (userInfo == null) {//如果没有用户信息 则新插入一条
                            userInfo = new ImUserInfoBean();
                            userInfo.setUserId(TempGiftWaitRequest.getChatBean(request).getTargetId());
                            userInfo.setImType(String.valueOf(GmNotify.IM_TYPE.IM_TYPE_YZIM));
                            getUserDb().insert(userInfo);// 本地保存用户数据
                            IMClient.getInstance().sendTask(new UserInfoTask(aimId));// 发送用户信息请求
                        } else {//否则更新用户信息
                            userInfo.setImType(String.valueOf(GmNotify.IM_TYPE.IM_TYPE_YZIM));
                            getUserDb().update(userInfo);// 本地更新用户数据
                            if (ImUserInfoBean.hasNoInfo(userInfo)) {// 检查是否还需要更新用户数据
                                IMClient.getInstance().sendTask(new UserInfoTask(aimId));
                            }
                        }
                    }else if(TempGiftWaitRequest.getChatType(request).equals("offline")){
                        // Offline gifts get no listener notification or receipt here. They are
                        // cached per user and saved, so they are included the next time
                        // flushOfflineMsgs walks the cache.
                        TempGiftWaitRequest.getChatBean(request).setState(2);
                        TempGiftWaitRequest.getChatBean(request).setNeedReadReceipt(true);
                        MsgReceiver.cacheOfflineMsg(TempGiftWaitRequest.getChatBean(request));
                        MsgReceiver.getChatDb().insertOrReplace(TempGiftWaitRequest.getChatBean(request));// 本地保存消息
                    }
                } else {
                    LiveRoomLogger.getInstance().logMessage("yim-->有礼物请求成功之后还是没获取到，礼物输出" + TempGiftWaitRequest.getGift(request).toString());
                }
                // Removal happens whether or not the fill succeeded, so a gift that still cannot
                // be resolved is logged once and dropped rather than retried.
                iterator.remove();
            }
        }

        @Override
        public void getLiveGiftSuccess() {

        }
    };

    /**
     * Holds one gift message that is waiting for gift data. chatType is "normal" for a live
     * message and "offline" for one from the offline fetch; giftCallback removes a request with
     * any other value without handling it.
     */
    public static class TempGiftWaitRequest{
        public String chatType;
        public ImChatBean chatBean;
        public Comm.Gift gift;

        public TempGiftWaitRequest(String chatType,ImChatBean chatBean, Comm.Gift gift) {
            this.chatType=chatType;
            this.chatBean = chatBean;
            this.gift = gift;
        }

        public static ImChatBean getChatBean(TempGiftWaitRequest request){
            return request.chatBean;
        }

        public static Comm.Gift getGift(TempGiftWaitRequest request){
            return request.gift;
        }

        public static String getChatType(TempGiftWaitRequest request){
            return request.chatType;
        }
    }

    public static void removeOfflineEndListener(OnOfflineEndListener listener) {
        getOfflineEndListeners().remove(listener);
    }

    public static void removeUserInfoCallback(OnUserInfoCallback callback) {
        getUserInfoCallbacks().remove(callback);
    }

    public static void addBlackListCallback(OnBlackListCallback callback){
        getBlackListCallbacks().add(callback);
    }

    public static void removeBlackListCallback(OnBlackListCallback callback){
        getBlackListCallbacks().remove(callback);
    }

    public static void removeReceiveControlMsgCallback(OnReceiveControlMsgCallback callback) {
        receiveControlMsgCallbacks.remove(callback);
    }

    public static void removeReceiveControlOfflineMsgCallback(OnReceiveControlOfflineMsgCallback callback) {
        receiveControlOfflineMsgCallbacks.remove(callback);
    }

    public static void addReceiveCallback(OnReceiveCallback callback) {
        getReceiveCallbacks().add(callback);
    }

    public static void removeSendControlMsgCallback(OnSendControlMsgCallback callback) {
        getSendControlMsgCallbacks().remove(callback);
    }

    public static void removeReceiveCallback(OnReceiveCallback callback) {
        getReceiveCallbacks().remove(callback);
    }

    public static void addOfflineEndListener(OnOfflineEndListener listener) {
        getOfflineEndListeners().add(listener);
    }

    public static void addUserInfoCallback(OnUserInfoCallback callback) {
        getUserInfoCallbacks().add(callback);
    }

    public static void addReceiveControlMsgCallback(OnReceiveControlMsgCallback callback) {
        receiveControlMsgCallbacks.add(callback);
    }

    public static void addSendControlMsgCallback(OnSendControlMsgCallback callback) {
        getSendControlMsgCallbacks().add(callback);
    }

    public static void addReceiveControlOfflineMsgCallback(OnReceiveControlOfflineMsgCallback callback) {
        receiveControlOfflineMsgCallbacks.add(callback);
    }

    public static List<OnSendControlMsgCallback> getSendControlMsgCallbacks() {
        return sendControlMsgCallbacks;
    }

    /**
     * Nothing reaches this class until this runs, because it attaches imMsgCallback to IMClient
     * and giftCallback to GiftUtils.
     */
    public static void registerCallbacks() {
        IMClient.getInstance().addMsgCallback(imMsgCallback);
        GiftUtils.addCallBack(giftCallback);
    }

    /**
     * Closes an offline fetch. It walks every user in the offline cache, creates placeholder user
     * rows for unknown ids, collects ids whose info is missing or empty, and sends one receipt. It
     * then clears the cache and the pending bean. User rows are inserted in one batch, and all ids
     * go out in one UserInfoTask. With an empty cache no task is sent and only the clearing
     * happens.
     */
    public static void flushOfflineMsgs() {
        List<Long> userIdList=new ArrayList<>();
        List<ImUserInfoBean> userInfoBeans=new ArrayList<>();
        int size=offlineMsgsByUser.size();
        for (int i = 0; i < size; i++) {

            long aimId=offlineMsgsByUser.keyAt(i);
            ImUserInfoBean userInfo= userDb.queryById(aimId);
            Log.d(TAG, "查询用户" +aimId+" 信息 ："+userInfo);
            if(userInfo==null){//如果没有用户信息 则新插入一条
                userInfo=new ImUserInfoBean();
                userInfo.setUserId(aimId);
                userInfo.setImType(String.valueOf(GmNotify.IM_TYPE.IM_TYPE_YZIM));
                userInfoBeans.add(userInfo);
                userIdList.add(aimId);
            }else if(ImUserInfoBean.hasNoInfo(userInfo)){
                userIdList.add(aimId);
            }
            // Only the last outer entry, which has the highest target id, gets a receipt, and that
            // receipt is for the user's highest sequence number. For example, with users 5 and 9
            // cached and user 9 holding sns 100 and 130, the receipt goes for sn 130 of user 9.
            if(i==size-1){
                LongSparseArray<ImChatBean> lastBeans=offlineMsgsByUser.valueAt(i);
                ImChatBean lastBean=lastBeans.valueAt(lastBeans.size()-1);
                IMClient.getInstance().sendTask(new ReceiptTask(lastBean,false));//对最后一条离线消息发送回执
            }
        }

        if(userInfoBeans.size()>0){
            userDb.insert(userInfoBeans);// 本地保存用户数据
        }
        if(userIdList.size()>0){
            IMClient.getInstance().sendTask(new UserInfoTask(userIdList));// 发送用户信息请求
        }
        // Cleared only after both tasks are sent, so a later flush handles only the users cached
        // after this point.
        offlineMsgsByUser.clear();
        pendingChatBean=null;
    }

    /**
     * Deduplicates offline messages by target id and sequence number and keeps the copy with the
     * higher state. For example, a message cached with state 2 is replaced by a bean with the same
     * target and sn that carries state 4, while another copy with state 2 or lower is ignored.
     */
    public static void putOfflineMsg(ImChatBean bean){
        long aimId=bean.getTargetId();
        long sn=bean.getSequenceNumber();
        int state=bean.getState();
        LongSparseArray<ImChatBean> msgBeans=offlineMsgsByUser.get(aimId);
        if(msgBeans==null){
            msgBeans=new LongSparseArray<>();
            msgBeans.put(sn,bean);
            offlineMsgsByUser.put(aimId,msgBeans);
        }else {
            ImChatBean oldBean=msgBeans.get(sn);
            if(oldBean==null){
                msgBeans.put(sn,bean);
            }else if (state>oldBean.getState()) {
                msgBeans.put(sn,bean);
            }
        }
    }

    /**
     * Dispatches on pbName using contains checks against simple protobuf class names, in the order
     * written, so the first matching branch wins. Parse errors are caught at the bottom: the
     * message is dropped after a stack trace, and any work done before the failing parse stays in
     * effect.
     */
    public static OnReceiveMsgCallback imMsgCallback = new OnReceiveMsgCallback() {
        @Override
        public void onReceiveMsg(Comm.PBMessage pbMessage) {
            long aimUserId = pbMessage.getPbCommData().getAimId();
            long userId = IMClient.getInstance().getLoginUid();
            Log.w(TAG, "用户 "+userId+"收到了应该发给 "+aimUserId+" 的消息 pbName: " + pbMessage.getPbName()+" service: "+pbMessage.getService());

            try {
                if (pbMessage.getPbName().contains(Gate.ChatText.class.getSimpleName()) || pbMessage.getPbName().contains(Chat.PersonalGift.class.getSimpleName())) {//文字消息或者礼物
                    Log.d(TAG, "收到聊天消息 :");
                    // A null bean ends handling, and nothing is stored or acknowledged.
                    final ImChatBean bean =ChatHelper.createBeanFromMessage(pbMessage);
                    if (bean != null) {
                        if (pbMessage.getPbName().contains(Chat.PersonalGift.class.getSimpleName())) {
                            Chat.PersonalGift gift = Chat.PersonalGift.parseFrom(pbMessage.getPbData());
                            if (gift == null || gift.getGift() ==null) return;
                            // When the gift's data is not loaded yet, the bean is queued for
                            // giftCallback and handling stops. Nothing is saved, acknowledged or
                            // announced until that callback replays it. The add itself runs later,
                            // on the main thread.
                            if(!ChatHelper.fillGiftBean(bean, gift.getGift(),true)){
                                getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //礼物信息暂未获取到 留在后面再处理
                                        getTempGiftWaitRequests().add(new TempGiftWaitRequest("normal",bean,gift.getGift()));
                                    }
                                });
                                return;
                            }
                        }else {
                            ChatHelper.parseChatText(bean, pbMessage.getPbData());
                            // Text messages whose parsed type is 4 end here without being saved,
                            // acknowledged or announced; the offline path skips the same type.
                            if (bean.getType() == 4) {
                                return;
                            }
                        }
                        // State 2 is stored for every received message before it is saved;
                        // receipts later move it to other values.
                        bean.setState(2);
                        getChatDb().insertOrReplace(bean);// 本地保存消息
                        // This query and loop only write debug logs; they do not change stored
                        // data.
                        List<ImChatBean>beans= getChatDb().queryLastChatEveryOne();
                        if(beans!=null&&beans.size()>0){
                            for (ImChatBean lastChat:beans){
                                YzLogUtils.log("zrf调试，，，+aadsa!!!"+YzUserManager.gson.toJson(lastChat));
                            }
                        }

                        // 需要回执 则发送回执
                        if (bean.getNeedReadReceipt()) {
                            // The receipt is sent after the local save, so an acknowledged message
                            // is already in the database.
                            IMClient.getInstance().sendTask(new ReceiptTask(bean,true));// 发送消息回执
                        }
                        // Listeners run later on the main thread and get the same bean instance
                        // that was saved above.
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnReceiveCallback callback : getReceiveCallbacks()) {
                                    callback.onReceiveMsg(bean);// 收到消息
                                }
                            }
                        });
                        // Ensures the peer has a user row. Unknown ids get a placeholder and an
                        // info request; known ids are updated and re-requested only when their
                        // info is still empty.
                        long aimId=bean.getTargetId();
                        ImUserInfoBean userInfo= (ImUserInfoBean) getUserDb().queryById(aimId);
                        if(userInfo==null){//如果没有用户信息 则新插入一条
                            userInfo=new ImUserInfoBean();
                            userInfo.setUserId(bean.getTargetId());
                            userInfo.setImType(String.valueOf(GmNotify.IM_TYPE.IM_TYPE_YZIM));
                            getUserDb().insert(userInfo);// 本地保存用户数据
                            IMClient.getInstance().sendTask(new UserInfoTask(aimId));// 发送用户信息请求
                        }else {//否则更新用户信息
                            userInfo.setImType(String.valueOf(GmNotify.IM_TYPE.IM_TYPE_YZIM));
                            getUserDb().update(userInfo);// 本地更新用户数据
                            if(ImUserInfoBean.hasNoInfo(userInfo)){// 检查是否还需要更新用户数据
                                IMClient.getInstance().sendTask(new UserInfoTask(aimId));
                            }
                        }
                    }

                } else if (pbMessage.getPbName().contains(Comm.MsgReceipt.class.getSimpleName())) {// 已发送消息回执
                    Log.d(TAG, "收到回执消息");
                    final Comm.MsgReceipt msgReceipt = Comm.MsgReceipt.parseFrom(pbMessage.getPbData());
                    Log.w(TAG, "回执消息解析成功");
                    final int stateValue=msgReceipt.getStateValue();
                    final long msgSn=pbMessage.getPbCommData().getMsgSn();
                    Log.d(TAG, "回执消息状态 stateValue : "+stateValue+" --- msgSn : "+msgSn);
                    // Send-control listeners get only the sn, posted to the main thread. They are
                    // told even when the sn is not found locally below.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            if (getSendControlMsgCallbacks() != null && getSendControlMsgCallbacks().size() > 0) {
                                // Iterating a copy lets a listener remove itself from the
                                // synchronized list during the call without breaking the loop.
                                List<OnSendControlMsgCallback> callbacks = new ArrayList<>();
                                callbacks.addAll(getSendControlMsgCallbacks());
                                for (OnSendControlMsgCallback callback : callbacks) {
                                    if (callbacks.contains(callback)) {
                                        callback.onSendMsgState(msgSn);
                                    }
                                }
                            }
                        }
                    });
                    // The receipt's state is copied onto the stored message found by sn. Receipts
                    // for messages that are not in the database are logged and otherwise ignored,
                    // apart from the send-control notice above.
                    final ImChatBean bean =(ImChatBean)getChatDb().queryBySn(msgSn);
                    if(bean!=null){
                        // When the target id, written as a decimal string, equals
                        // AppConstants.APP_ID_T4, state 3 is stored whatever state the receipt
                        // carries.
                        if ((AppConstants.APP_ID_T4).equals( (""+bean.getTargetId()))) {
                            bean.setState(3);
                        } else {
                            bean.setState(stateValue);
                        }
                        getChatDb().update(bean);
                        getHandler().post(new Runnable() {
                           @Override
                           public void run() {
                               for (OnReceiveCallback callback :
                                       getReceiveCallbacks()) {
                                   callback.onReceiveMsgState(bean);// 收到消息状态
                               }
                           }
                        });
                        if(pbMessage.getPbCommData().getNeedReadReceipt()){
                        }
                    }else {
                        Log.w(TAG, "回执消息 未在本地查询到，丢弃");
                    }
                } else if (pbMessage.getPbName().contains(UserCenter.FriendInfoRsp.class.getSimpleName())) {// 用户信息
                    Log.d(TAG, "收到用户信息消息: " + pbMessage.getPbData().toString());
                    // Each result is converted and null conversions are skipped; if none remain,
                    // nothing is saved and no listener is told.
                    UserCenter.FriendInfoRsp rsp = UserCenter.FriendInfoRsp.parseFrom(pbMessage.getPbData());
                    Log.w(TAG, "用户信息消息 解析成功" + rsp.toString());
                    final  List<ImUserInfoBean> beans = new ArrayList<>();
                    for (int i = 0, size = rsp.getResultsCount(); i < size; i++) {
                        ImUserInfoBean bean = UserInfoHelper.toUserInfoBean(rsp.getResultsList().get(i));
                        if(bean!=null){
                            beans.add(bean);
                        }
                    }
                    if(beans.size()==0){
                        return;
                    }
                    // Saved before listeners are posted, so a listener that reads the user table
                    // sees the new rows.
                    getUserDb().insertOrReplace(beans);
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnUserInfoCallback callback :
                                    getUserInfoCallbacks()) {
                                callback.onReceiveUserInfo(beans);// 收到信息
                            }
                        }
                    });


                } else if (pbMessage.getPbName().contains(BlackList.JudgeBlackListRsp.class.getSimpleName())) {
                    // Blacklist replies call listeners directly on this thread. A state query
                    // reports only on SUCCESS, so a failed query produces no callback at all.
                    Log.d(TAG, "收到黑名单状态");
                    BlackList.JudgeBlackListRsp rsp = BlackList.JudgeBlackListRsp.parseFrom(pbMessage.getPbData());
                    Log.d(TAG, "黑名单状态 解析成功 :" + rsp.getResult());
                    if (rsp.getResult() == ErrorCode.ErrCode.SUCCESS) {
                        for (OnBlackListCallback onBlackListCallback : getBlackListCallbacks()) {
                            onBlackListCallback.onState(rsp.getStateValue());
                        }
                    }
                } else if (pbMessage.getPbName().contains(BlackList.SaveBlackListRsp.class.getSimpleName())) {
                    Log.d(TAG, "收到黑名单 拉黑反馈");
                    BlackList.SaveBlackListRsp rsp = BlackList.SaveBlackListRsp.parseFrom(pbMessage.getPbData());
                    Log.d(TAG, "拉黑反馈 消息解析成功 ：" + rsp.getResult());
                    // Save and delete replies split the same way: success reports the affected
                    // user id, and failure reports the error code number.
                    if(rsp.getResult() == ErrorCode.ErrCode.SUCCESS){
                        for (OnBlackListCallback onBlackListCallback : getBlackListCallbacks()) {
                            onBlackListCallback.onSaveSuccess(rsp.getAimUserid());
                        }
                    }else{
                        for (OnBlackListCallback onBlackListCallback : getBlackListCallbacks()) {
                            onBlackListCallback.onSaveFail(rsp.getResult().getNumber());
                        }
                    }
                } else if (pbMessage.getPbName().contains(BlackList.DeleteBlackListRsp.class.getSimpleName())) {
                    Log.d(TAG, "收到黑名单 取消反馈");
                    BlackList.DeleteBlackListRsp rsp = BlackList.DeleteBlackListRsp.parseFrom(pbMessage.getPbData());
                    Log.d(TAG, "取消拉黑反馈 消息解析成功 ：" + rsp.getResult());
                    if(rsp.getResult() == ErrorCode.ErrCode.SUCCESS){
                        for (OnBlackListCallback onBlackListCallback : getBlackListCallbacks()) {
                            onBlackListCallback.onDeleteSuccess(rsp.getAimUserid());
                        }
                    }else{
                        for (OnBlackListCallback onBlackListCallback : getBlackListCallbacks()) {
                            onBlackListCallback.onDeleteFail(rsp.getResult().getNumber());
                        }
                    }
                } else if (pbMessage.getPbName().contains(OfflineMsg.ReadOfflineMsgRsp.class.getSimpleName())) {
                    // Offline replies come in two kinds, told apart only by offlineTotalPages: the
                    // first is the count reply, and each later one is a page.
                    Log.d(TAG, "收到离线消息");

                    OfflineMsg.ReadOfflineMsgRsp rsp = OfflineMsg.ReadOfflineMsgRsp.parseFrom(pbMessage.getPbData());
                    Log.d(TAG, "解析离线消息 成功 : " + rsp.getResult());
                    // A reply without SUCCESS changes nothing: the counters stay as they are and
                    // no end notification is posted.
                    if (rsp.getResult() == ErrorCode.ErrCode.SUCCESS) {
                        List<OfflineMsg.ReadOfflineMsgRsp.MsgList> msgListList = rsp.getMsgListList();
                        long totalCount = rsp.getMsgNum();
                        int size=msgListList.size();
                        long offlineSendTimeEnd = 0;
                        if (0==getOfflineTotalPages()) {//说明是第一次请求离线信息的数量
                            Log.d(TAG, "这是查询离线数量的返回，还有总共 : " + totalCount + "条 | 当前返回 : " + size);
                            // Round-up division: 23 messages give (23 + 9) / 10 = 3 pages, 10 give
                            // 1, and 0 give 0, which ends the fetch at once.
                            setOfflineTotalPages((totalCount + PAGE_SIZE-1) / PAGE_SIZE);
                            if (getOfflineTotalPages() > 0) {
                                setOfflinePageIndex(getOfflinePageIndex() + 1);
                                // The first page request carries end time 0; each later request
                                // carries the time of the last handled message on the previous
                                // page.
                                IMClient.getInstance().sendTask(new OfflineMsgTask(PAGE_SIZE, offlineSendTimeEnd, IMClient.getInstance().getLoginUid()));
                            } else {
                                notifyOfflineEnd();
                            }
                        } else {//解析离线消息
                            Log.d(TAG, "这是查询离线第"+getOfflinePageIndex()+"页的返回，还有总共 : " + totalCount + "条 | 当前返回 : " + size);
                            // offlineSendTimeEnd ends up as the time of the last message, in list
                            // order, that set it: text messages (type 4 included), gifts, and read
                            // receipts found locally. Receipts that are not state 3, or are not
                            // found, leave it unchanged.
                            for (int i = 0; i < size; i++) {
                                OfflineMsg.ReadOfflineMsgRsp.MsgList message = msgListList.get(i);
                                if (message.getPbName().contains(Gate.ChatText.class.getSimpleName())) {// 聊天文字消息
                                    ImChatBean chatBean = OfflineMsgHelper.buildChatBean(message);
                                    if (chatBean != null){
                                        ChatHelper.parseChatText(chatBean, message.getPbData());
                                        offlineSendTimeEnd = message.getTime();
                                        if(chatBean.getType()==4){//类型为4的消息不缓存
                                            continue;
                                        }
                                        chatBean.setState(2);
                                        chatBean.setNeedReadReceipt(true);
                                        cacheOfflineMsg(chatBean);
                                    }

                                } else if (message.getPbName().contains(Comm.MsgReceipt.class.getSimpleName())) {//回执消息
                                    final Comm.MsgReceipt msgReceipt = Comm.MsgReceipt.parseFrom(message.getPbData());
                                    Log.d(TAG, "解析离线回执 成功 " + i +" : "+msgReceipt);
                                    // Only state 3 receipts are applied. The stored bean is cached
                                    // with state 4 and no receipt request, so putOfflineMsg lets
                                    // it replace any cached copy with a lower state, and the bean
                                    // also becomes the pending bean.
                                    if (3 == msgReceipt.getStateValue()){
                                        long msgSn=message.getSn();
                                        ImChatBean chatBean = (ImChatBean) getChatDb().queryBySn(msgSn);
                                        if(chatBean!=null){
                                            offlineSendTimeEnd=message.getTime();
                                            chatBean.setState(4);
                                            chatBean.setNeedReadReceipt(false);
                                            cacheOfflineMsg(chatBean);
                                            cachePendingBean(chatBean,message.getTime());
                                        }else {
                                            Log.w(TAG, "回执消息 未在本地 查询到，丢弃");
                                        }
                                    }else {
                                        Log.d(TAG, "此消息非已读，无需处理");
                                    }
                                } else if (message.getPbName().contains(Chat.PersonalGift.class.getSimpleName())) {//送礼消息

                                    final ImChatBean bean = OfflineMsgHelper.buildChatBean(message);
                                    if (bean != null){
                                        offlineSendTimeEnd = message.getTime();
                                        final Chat.PersonalGift gift =  Chat.PersonalGift.parseFrom(message.getPbData());
                                        // As in the live path, gifts without loaded data are
                                        // queued as offline requests and skipped.
                                        // offlineSendTimeEnd was already set, so paging still
                                        // moves past them.
                                        if(!ChatHelper.fillGiftBean(bean, gift.getGift(),true)){
                                            getHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //礼物信息暂未获取到 留在后面再处理
                                                    getTempGiftWaitRequests().add(new TempGiftWaitRequest("offline",bean,gift.getGift()));
                                                }
                                            });
                                            continue;
                                        }
                                        bean.setState(2);
                                        bean.setNeedReadReceipt(true);
                                        cacheOfflineMsg(bean);
                                    }
                                }



                            }
                            // The cache is not cleared between pages, so this list holds every
                            // message cached since paging began; it is written to the database
                            // only when paging ends.
                            int loopCount = getOfflineMsgsByUser().size();
                            List<ImChatBean> beans=new ArrayList<ImChatBean>();
                            for(int i=0;i<loopCount;i++){
                                LongSparseArray<ImChatBean> msgBeans=(LongSparseArray<ImChatBean>)getOfflineMsgsByUser().valueAt(i);
                                int beanCount=msgBeans.size();
                                for(int j=0;j<beanCount;j++){
                                    ImChatBean bean=msgBeans.valueAt(j);
                                    Log.d(TAG, "第"+getOfflinePageIndex()+"页 离线消息--用户："+getOfflineMsgsByUser().keyAt(i)+" : "+bean);
                                    beans.add(bean);
                                }
                            }
                            // More pages remain while the index is below the total. For example,
                            // with 3 pages, the replies to requests 1 and 2 ask for the next page,
                            // and the reply to request 3 finishes.
                            if (getOfflinePageIndex() < getOfflineTotalPages()) {
                                Log.d(TAG, "本地记录，还有总共 : " + (getOfflineTotalPages()-getOfflinePageIndex())+ "页");
                                // If no message on this page set a time, there is no cursor for
                                // the next request, so paging is closed early just like a normal
                                // finish: save, flush, reset both counters and notify.
                                if(offlineSendTimeEnd==0){//存在异常需处理
                                    Log.e(TAG, "解析消息数量为0，无法请求下一页");
                                    Log.d(TAG, "离线消息拉取完毕，总共 : " + getOfflineTotalPages()+"页 | 当前请求到第: "+getOfflinePageIndex()+ "页");
                                    if(beans.size()>0){
                                        getChatDb().insertOrReplace(beans);
                                    }
                                    clearOfflineCache();
                                    setOfflinePageIndex(0);
                                    setOfflineTotalPages(0);
                                    notifyOfflineEnd();
                                }else {
                                    setOfflinePageIndex(getOfflinePageIndex() + 1);
                                    IMClient.getInstance().sendTask(new OfflineMsgTask(PAGE_SIZE, offlineSendTimeEnd,IMClient.getInstance().getLoginUid()));
                                }
                            } else {
                                // Normal finish: save all cached beans, flush the cache (user info
                                // and one receipt), reset the counters so the next count reply
                                // starts a new fetch, and notify offline-end listeners on the main
                                // thread.
                                Log.d(TAG, "离线消息拉取完毕，总共 : " + getOfflineTotalPages()+"页 | 当前请求到第: "+getOfflinePageIndex()+ "页");
                                if(beans.size()>0){
                                    getChatDb().insertOrReplace(beans);
                                }
                                clearOfflineCache();
                                setOfflineTotalPages(0);
                                setOfflinePageIndex(0);
                                notifyOfflineEnd();
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(GmNotify.GMChangeIMNotify.class.getSimpleName())) {//请求切换IM链接
                } else if (pbMessage.getPbName().contains(GmNotify.GMPPullLogNotify.class.getSimpleName())) {
                    Log.d(TAG, "收到日志拉取消息");
                    // A log pull request is acknowledged with a receipt first; then the requested
                    // source and time range are handed to UploadLogHelper.
                    GmNotify.GMPPullLogNotify notify = GmNotify.GMPPullLogNotify.parseFrom(pbMessage.getPbData());
                    Log.d(TAG, "解析日志拉取 消息成功");
                    Log.d(TAG, "操作者："+notify.getOptUser()+" --- 时间："+notify.getOptTime()+" --- 原因："+notify.getResion());
                    // 给服务器接收到消息的回应
                    ImChatBean bean = ChatHelper.createBeanFromMessage(pbMessage);
                    IMClient.getInstance().sendTask(new ReceiptTask(bean,true));// 发送消息回执
                    uploadLog(""+notify.getSource(),notify.getStartTime(),notify.getEndTime());
                } else if (pbMessage.getPbName().contains(Gate.KickOffUser.class.getSimpleName())) {// 是否被踢
                    // Kick-off messages are only logged here; no listener in this class is told.
                    Log.d(TAG, "收到踢出消息 ");
                }else {
                    // 其他消息
                    ImChatBean bean = ChatHelper.createBeanFromMessage(pbMessage);
                    // Unrecognised messages are not stored; they are only acknowledged when they
                    // ask for a read receipt.
                    Log.d(TAG, "收到无法识别的消息");
                    // 需要回执 则发送回执
                    if (bean.getNeedReadReceipt()) {
                        IMClient.getInstance().sendTask(new ReceiptTask(bean,true));// 发送消息回执
                    }
                }

            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Works on bean.clone() and sets the time on that result, not on the bean passed in, so the
     * bean held in the offline cache keeps its own time.
     */
    public static void setPendingBean(ImChatBean bean, long time) {
        pendingChatBean = bean.clone();
        pendingChatBean.setTime(time);
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * Posted to the main handler, so offline-end listeners run on the main thread after the
     * current message has been handled.
     */
    public static void notifyOfflineEnd() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (OnOfflineEndListener callback :
                        getOfflineEndListeners()) {
                    callback.onOfflineEnd();
                }
            }
        });
    }

    /**
     * Alias for flushOfflineMsgs, so it also sends user-info requests and a receipt, not just a
     * clear.
     */
    public static void clearOfflineCache() {
        flushOfflineMsgs();
    }

    public static void cachePendingBean(ImChatBean bean, long aLong) {
        setPendingBean(bean,aLong);
    }

    /**
     * Every offline path caches through this wrapper, so the deduplication rule of putOfflineMsg
     * applies to all of them.
     */
    public static void cacheOfflineMsg(ImChatBean chatBean) {
        putOfflineMsg(chatBean);
    }

    /**
     * Only forwards: startTime and endTime pass through as the strings the notify carried.
     */
    public static void uploadLog(String source, String startTime, String endTime) {
        uploadLogToServer(source, startTime, endTime);
    }

    public static void uploadLogToServer(String source, String startTime, String endTime) {
        UploadLogHelper.uploadLogs(source,startTime,endTime);
    }

    /**
     * Told each time notifyOfflineEnd runs: when the count reply reports no messages, when paging
     * finishes, or when a page gives no cursor for the next request.
     */
    public interface OnOfflineEndListener{
        void onOfflineEnd();
    }

    public interface OnKickOffListener{
        void onReceiveKickoffMsg();
    }
}
