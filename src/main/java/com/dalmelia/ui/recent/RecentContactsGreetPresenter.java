/*
 * Builds the data for the greet list. On a computation thread it loads the latest chat per contact
 * from chatDb, keeps only targets marked as greet, and emits them together with their ids.
 */
package com.dalmelia.ui.recent;

import com.yz.live.basicres.entity.db.ImChatBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class RecentContactsGreetPresenter extends RecentContactsBasePresenter<RecentContactsBaseView> {

    public RecentContactsGreetPresenter(Map<String, RecentContactsUserExtraInfo> userExtraInfoMap) {
        super(userExtraInfoMap);
    }

    @Override
    public Observable<Object[]> getFetchObservable() {
        Observable<Object[]> chatListObservable = Observable.fromCallable(new Callable<Object[]>() {
            @Override
            public Object[] call() throws Exception {
                Set<String> noAppTargetIds = new HashSet<>();
                // 数据库里所有的聊天列表
                List<ImChatBean> chatList = new ArrayList<>(chatDb.queryLastChatEveryOne());
                for (Iterator<ImChatBean> iterator = chatList.iterator(); iterator.hasNext(); ) {
                    ImChatBean imChatBean = iterator.next();
                    // Non-greet chats are removed in place through the iterator, which avoids a
                    // ConcurrentModificationException during the loop.
                    if (!chatDb.isGreet(imChatBean.getTargetId())) {
                        iterator.remove();
                        continue;
                    }
                    noAppTargetIds.add(String.valueOf(imChatBean.getTargetId()));
                }
                List<String> noAppTargetList = new ArrayList<>(noAppTargetIds);
                // Uses the same three-slot shape as the main presenter's result: the chat list,
                // the target id strings, and false for the third flag, since no app-target check
                // is made here.
                return new Object[]{chatList, noAppTargetList, false};
            }
        }).subscribeOn(Schedulers.computation());// 可在子线程数据库操作
        return chatListObservable;
    }
}
