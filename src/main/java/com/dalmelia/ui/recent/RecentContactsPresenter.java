/*
 * Builds the main recent-contacts list by zipping two streams. One turns the latest system notice
 * into a fixed row; the other reads the local chat list from chatDb and, for authorized users,
 * folds greet chats into one summary row. A non-zero targetUserId keeps that user pinned and adds
 * a placeholder row when no chat with them exists yet. refreshAutoGreetCount recomputes only the
 * summary row and hands it to the view on the main thread.
 */
package com.dalmelia.ui.recent;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.entity.FeedBackRequestBean;
import com.yz.live.basicres.entity.SystemMessageLastBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressLint("CheckResult")
public class RecentContactsPresenter extends RecentContactsBasePresenter<RecentContactsView> {
    public final long targetUserId;// 用户id
    public RecentContactsPresenter(long targetUserId, Map<String, RecentContactsUserExtraInfo> userExtraInfoMap) {
        super(userExtraInfoMap);
        // The target id is also handed to the base comparator as pinnedTargetId; a value of 0
        // means no target, as the checks below treat it.
        this.comparator.pinnedTargetId = targetUserId;
        this.targetUserId = targetUserId;
    }

    @Override
    public Observable<Object[]> getFetchObservable() {
        Observable<ImChatBean> systemMessageObservable;
        UserInfo userInfo = YzUserManager.getUserInfo();
        // Without a logged-in user no request is made, and the system row shows the empty-notice
        // text with srcId 0.
        if (userInfo == null) {// 没登录
            ImChatBean imChatBean = new ImChatBean();
            imChatBean.setTargetId(FormatUtils.parseLongOrZero("-10086"));
            imChatBean.setSrcId(0);
            imChatBean.setContent("还没有收到系统通知哦");
            systemMessageObservable = Observable.just(imChatBean);
        } else {
            String auth_access = userInfo.getAuthAccess();
            // Only an auth access value of exactly Y counts as authorized, which selects 2 instead
            // of 1 for the notice request.
            final boolean isAuth = !TextUtils.isEmpty(auth_access) && "Y".equals(auth_access);
            systemMessageObservable = ServiceFactory
                    .createService(MessageCenterApiService.class)
                    .getNoticeLatest(YzUserManager.getUid(), isAuth ? 2 : 1)
                    .map(new Function<BaseResponse<SystemMessageLastBean>, ImChatBean>() {
                        @Override
                        public ImChatBean apply(@NonNull BaseResponse<SystemMessageLastBean> systemMessageLastBeanBaseResponse) throws Exception {
                            // The row starts with the default empty-notice text and srcId 0, and
                            // is overwritten only when the response carries data.
                            ImChatBean imChatBean = new ImChatBean();
                            imChatBean.setTargetId(FormatUtils.parseLongOrZero("-10086"));
                            imChatBean.setSrcId(0);
                            imChatBean.setContent("还没有收到系统通知哦");
                            if (systemMessageLastBeanBaseResponse.data != null) {
                                imChatBean.setContent(systemMessageLastBeanBaseResponse.data.getLatestNotice().getContent());
                                Integer currentSystemMessageCount = YzUserManager.getCurrentSystemMessageCountValue();
                                // srcId becomes 1 only when both counts are present, the stored
                                // count is not -1, and the server total is larger. For example, a
                                // stored count of 5 and a total of 7 give 1, while a stored count
                                // of -1 gives 0.
                                boolean hasUnReadSystemMessage = systemMessageLastBeanBaseResponse.data.getTotalElements() != null && currentSystemMessageCount != null && currentSystemMessageCount != -1 && currentSystemMessageCount < systemMessageLastBeanBaseResponse.data.getTotalElements();
                                imChatBean.setSrcId(hasUnReadSystemMessage ? 1 : 0);
                            }
                            return imChatBean;
                        }
                    })
                    .onErrorReturn(new Function<Throwable, ImChatBean>() {
                        @Override
                        public ImChatBean apply(@NonNull Throwable throwable) throws Exception {
                            // A failed request still yields the default system row instead of an
                            // error, so the zip below is not cut short by a network failure.
                            ImChatBean imChatBean = new ImChatBean();
                            imChatBean.setTargetId(FormatUtils.parseLongOrZero("-10086"));
                            imChatBean.setSrcId(0);
                            imChatBean.setContent("还没有收到系统通知哦");
                            return imChatBean;
                        }
                    }).subscribeOn(Schedulers.io());
        }

        Observable<Object[]> chatListObservable = Observable.fromCallable(new Callable<Object[]>() {
            @Override
            public Object[] call() throws Exception {
                Set<String> noAppTargetIds = new HashSet<>();
                // 数据库里所有的聊天列表
                List<ImChatBean> chatList = new ArrayList<>(chatDb.queryLastChatEveryOne());
                boolean isObserve = false;
                int greetUnread = 0;
                boolean hasAppTarget = false;
                boolean isAuth = YzUserManager.getUserInfo() != null && "Y".equals(YzUserManager.getUserInfo().getAuthAccess());
                for (Iterator<ImChatBean> iterator = chatList.iterator(); iterator.hasNext(); ) {
                    ImChatBean imChatBean = iterator.next();
                    if (chatDb.isGreet(imChatBean.getTargetId())) {
                        int queryUnreadNum = (int) chatDb.queryUnreadNum(imChatBean.getTargetId());
                        // Each greet contact adds 0x10000 plus its unread count. greetUnread is
                        // therefore positive whenever any greet contact exists, and its low 16
                        // bits carry the unread sum; two contacts with 3 and 0 unread give
                        // 0x20003, whose low bits are 3.
                        greetUnread += (queryUnreadNum + 0x10000);
                        if (isAuth) {
                            // For authorized users, greet chats leave the list and are represented
                            // only by the summary row; for other users they stay as ordinary rows.
                            iterator.remove();
                            continue;
                        }
                    }
                    if (targetUserId != 0 && imChatBean.getTargetId() == targetUserId) {
                        isObserve = true;
                    }
                    noAppTargetIds.add(String.valueOf(imChatBean.getTargetId()));
                    // hasAppTarget records whether a chat with the id parsed from
                    // AppConstants.APP_ID_T4 is present; it becomes the third result slot.
                    if (!hasAppTarget && imChatBean.getTargetId() == FormatUtils.parseLongOrZero(AppConstants.APP_ID_T4)) {
                        hasAppTarget = true;
                    }
                }

                // When a target is given but has no stored chat, a placeholder row with a greeting
                // text is added so the target still appears in the list.
                if (targetUserId != 0 && !isObserve) {
                    ImChatBean imChatBean = new ImChatBean();
                    imChatBean.setTargetId(targetUserId);
                    imChatBean.setContent("Hi，我是主播，快来跟我聊天吧~");
                    chatList.add(imChatBean);
                }

                // The summary row appears whenever at least one greet contact exists, even with
                // zero unread, because each contact adds 0x10000; srcId holds only the masked
                // unread sum.
                if (isAuth && greetUnread > 0) {
                    ImChatBean imChatBean = new ImChatBean();
                    imChatBean.setTargetId(FormatUtils.parseLongOrZero("-623893"));
                    imChatBean.setSrcId(greetUnread & 0xFFFF);
                    chatList.add(imChatBean);
                }

                // The id list comes from a set, so it has no duplicates and no fixed order. It
                // excludes greet targets for authorized users and the pinned target's placeholder
                // row.
                List<String> targetIds = new ArrayList<>(noAppTargetIds);
                return new Object[]{chatList, targetIds, hasAppTarget};
            }
        }).subscribeOn(Schedulers.computation());// 可在子线程数据库操作

        // zip waits for both streams, appends the system row to the end of the chat list, and
        // returns the same array of chatList, targetIds and hasAppTarget.
        return Observable.zip(systemMessageObservable, chatListObservable, new BiFunction<ImChatBean, Object[], Object[]>() {
            @Override
            public Object @NonNull [] apply(@NonNull ImChatBean imChatBean, Object @NonNull [] objects) throws Exception {
                List<ImChatBean> chatList = (List<ImChatBean>) objects[0];
                chatList.add(imChatBean);
                return objects;
            }
        });
    }

    public void sendFeedMessage2() {
        //发送投诉消息
        FeedBackRequestBean feedBackRequestBean = new FeedBackRequestBean(YzUserManager.getUid());
        // The request passes through RemoteTransformer and a lifecycle transformer bound to the
        // view, and the observer's success callback does nothing.
        ServiceFactory.createService(CommonApiService.class).sendFeedMessage(feedBackRequestBean).compose(new RemoteTransformer()).compose(new LifeCycleTransformer<>(getView())).subscribe(new ToastObserver<BaseResponse.ErrorResponse>() {
            @Override
            public void onCatchNext(BaseResponse.ErrorResponse errorResponse) throws Exception {

            }
        });
    }

    /**
     * 根据本地的未读打招呼消息数量，构建自动打招呼的聊天记录，刷新界面
     */
    public void refreshAutoGreetCount() {
        // Uses the same 0x10000 packing as getFetchObservable but always emits a row, so the view
        // also receives a zero count once no greet chat is left.
        Observable.fromCallable(new Callable<ImChatBean>() {
            @Override
            public ImChatBean call() throws Exception {
                int greetUnread = 0;
                List<ImChatBean> chatList = new ArrayList<>(chatDb.queryLastChatEveryOne());
                for (Iterator<ImChatBean> iterator = chatList.iterator(); iterator.hasNext(); ) {
                    ImChatBean imGreetChatBean = iterator.next();
                    if (chatDb.isGreet(imGreetChatBean.getTargetId())) {
                        int queryUnreadNum = (int) chatDb.queryUnreadNum(imGreetChatBean.getTargetId());
                        greetUnread += (queryUnreadNum + 0x10000);
                    }
                }
                ImChatBean imChatBean = new ImChatBean();
                imChatBean.setTargetId(FormatUtils.parseLongOrZero("-623893"));
                imChatBean.setSrcId(greetUnread & 0xFFFF);
                return imChatBean;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ImChatBean>() {
                    @Override
                    public void accept(ImChatBean autoGreetChatBean) throws Exception {
                        // The view may already be detached when the result arrives, in which case
                        // the result is dropped.
                        RecentContactsView view = getView();
                        if (view != null) {
                            view.onUpdateAutoGreetSuccess(autoGreetChatBean);
                        }
                    }
                });
    }
}
