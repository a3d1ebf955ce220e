/*
 * Presenter base for the recent-contacts list. It loads chats through an observable that a
 * subclass supplies, sorts them off the main thread with ImChatComparator, and turns the ordered
 * list into a map from target ID to list position for the view. The extra-info map passed to the
 * constructor is shared with the comparator, so when fetchUserExtraInfo fills that map from two
 * network calls, the next sortData produces a different order. Results reach the view through
 * RecentContactsBaseView callbacks on the main thread, and are skipped when no view is attached.
 */
package com.dalmelia.ui.recent;

import android.annotation.SuppressLint;
import android.util.LongSparseArray;

import com.blankj.utilcode.util.ObjectUtils;
import com.dalmelia.storage.ChatBeanDb;
import com.dalmelia.storage.ChatDb;
import com.dalmelia.storage.UserDb;
import com.dalmelia.storage.UserInfoBeanDb;
import com.yz.live.basicres.AppConstants;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.BaseData;
import com.yz.live.basicres.entity.IdsBean;
import com.yz.live.basicres.entity.UserGradeBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.utils.LiveRoomLogger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CheckResult")
public abstract class RecentContactsBasePresenter<V extends RecentContactsBaseView> extends BasePresenter<V> {

    public final ChatDb<ImChatBean> chatDb = new ChatBeanDb();

    /**
     * Same instance as comparator.userExtraInfos, keyed by user ID written as a decimal string.
     */
    public final Map<String, RecentContactsUserExtraInfo> userExtraInfos;

    public final ImChatComparator comparator = new ImChatComparator();

    public RecentContactsBasePresenter(Map<String, RecentContactsUserExtraInfo> userExtraInfos) {
        // Giving the comparator this same map means that entries written by fetchUserExtraInfo
        // affect sorting without any copying.
        comparator.userExtraInfos = userExtraInfos;
        this.userExtraInfos = userExtraInfos;
    }

    /**
     * Maps each chat's target ID to its index in data. If two chats share a target ID the later
     * index wins, and an empty list gives an empty map.
     */
    private LongSparseArray<Integer> buildIndexMap(List<ImChatBean> data) {
        LongSparseArray<Integer> indexMap = new LongSparseArray<>();
        for (int index = 0, size = data.size(); index < size; ++index) {
            indexMap.put(data.get(index).getTargetId(), index);
        }
        return indexMap;
    }

    /**
     * Must emit an array holding the chat list, the user ID list and a Boolean, in that order,
     * because fetchAll casts r[0], r[1] and r[2] to those types.
     */
    public abstract Observable<Object[]> getFetchObservable();

    /**
     * True only when chatDb marks the target as a greet conversation and the cached current user
     * exists with authAccess exactly "Y". A missing user gives false.
     */
    public boolean isGreetAuthorized(long targetId) {
        if (chatDb.isGreet(targetId)) {
            UserInfo cached = YzUserManager.getUserInfo();
            return cached != null && "Y".equals(cached.getAuthAccess());
        }
        return false;
    }

    public void fetchAll() {
        getFetchObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(r -> {
                    // The view is read again at delivery time because it may have been detached
                    // while the fetch ran.
                    RecentContactsBaseView view = getView();
                    if (view != null)
                        view.onFetchAllSuccess((List<ImChatBean>) r[0], (List<String>) r[1], (Boolean) r[2]);
                });
    }

    /**
     * Sorts the caller's own list object in place on a computation thread, then delivers the
     * resulting positions with refresh set to true.
     */
    public void sortData(List<ImChatBean> data) {
        Observable.just(data).map(chatList -> {
            LiveRoomLogger.getInstance().logMessage("测试遍历闪退->开始排序");
            // Collections.sort throws IllegalArgumentException when it detects a comparator that
            // breaks its contract. Catching it means the index map is still built from the list's
            // current order and the view is still notified.
            try {
                Collections.sort(chatList, comparator);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LiveRoomLogger.getInstance().logMethodTrace("RecentContactsBasePresenter", "sortData", "IllegalArgumentException=" + e.toString());
            }
            return buildIndexMap(chatList);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(indexMap -> {
                    RecentContactsBaseView view = getView();
                    if (view != null)
                        view.onSortDataSuccess(indexMap, true);
                });
    }

    /**
     * Like sortData but without sorting: positions are recomputed for the list as it stands and
     * delivered with refresh set to false.
     */
    public void indexData(List<ImChatBean> data) {
        Observable.just(data).map(chatList ->
                buildIndexMap(chatList))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(indexMap -> {
                    RecentContactsBaseView view = getView();
                    if (view != null)
                        view.onSortDataSuccess(indexMap, false);
                });
    }

    // 特殊会话的排序权重，数值越大越靠前
    public static int getSortRank(String channelId) {
        // Example: "-10086" ranks 4 and any unlisted ID ranks 0, so in the comparator the "-10086"
        // chat comes before every ordinary chat.
        if ("-10086".equals(channelId)) {
            return 4;
        }
        if (AppConstants.FOLLOW_CHANNEL.equals(channelId)) {
            return 3;
        }
        if (AppConstants.FRIENDS_CHANNEL.equals(channelId)) {
            return 2;
        }
        if ("-623893".equals(channelId)) {
            return 1;
        }
        return 0;
    }

    /**
     * Builds the list order from the pinned chat, then rank, then user records read from
     * userInfoDb and extra info. Every comparison that gets past the rank step queries the
     * database, so the result depends on what is stored at sort time.
     */
    public static class ImChatComparator implements Comparator<ImChatBean> {

        public final UserDb<ImUserInfoBean> userInfoDb = new UserInfoBeanDb();

        /**
         * Target ID forced to the very front of the list; 0 means no chat is pinned.
         */
        public long pinnedTargetId;

        /**
         * Set by the presenter constructor and read once a comparison reaches the extra-info step.
         */
        public Map<String, RecentContactsUserExtraInfo> userExtraInfos;

        // 依次比较：置顶会话、特殊会话权重、是否有用户信息、额外信息等级、用户等级，最后按时间倒序
        @Override
        public int compare(ImChatBean left, ImChatBean right) {
            // Null chats go before non-null ones, and two chats with the same target ID compare as
            // equal whatever their times.
            if (left == null && right == null) {
                return 0;
            }
            if (left == null) {
                return -1;
            }
            if (right == null) {
                return 1;
            }
            if (left.getTargetId() == right.getTargetId()) {
                return 0;
            }
            // The pinned check comes before rank, so a pinned ordinary chat precedes even the
            // rank-4 chat.
            if (pinnedTargetId != 0L) {
                if (left.getTargetId() == pinnedTargetId) {
                    return -1;
                }
                if (right.getTargetId() == pinnedTargetId) {
                    return 1;
                }
            }
            if (getSortRank("" + left.getTargetId()) > getSortRank("" + right.getTargetId())) {
                return -1;
            }
            if (getSortRank("" + left.getTargetId()) < getSortRank("" + right.getTargetId())) {
                return 1;
            }
            // Chats whose target has no stored user info go after those that have it. Among
            // themselves they fall back to newest time first.
            ImUserInfoBean leftUser = userInfoDb.queryById(left.getTargetId());
            final boolean leftEmpty = ImUserInfoBean.hasNoInfo(leftUser);
            ImUserInfoBean rightUser = userInfoDb.queryById(right.getTargetId());
            final boolean rightEmpty = ImUserInfoBean.hasNoInfo(rightUser);
            if (leftEmpty) {
                if (rightEmpty) {
                    return Long.compare(right.getTime(), left.getTime());
                }
                return 1;
            }
            if (rightEmpty) {
                return -1;
            }
            // A level of 60 or higher marks the VIP tier. greetEnabled here means greetCount is 5
            // or more, and fetchUserExtraInfo fills greetCount from the grade. Tier order is greet
            // tier, then VIP, then the rest.
            boolean leftVip = leftUser.getUserLevel() >= 60;
            RecentContactsUserExtraInfo leftExtraInfo = userExtraInfos.get(String.valueOf(leftUser.getUserId()));
            final boolean leftGreetEnabled = leftExtraInfo != null && leftExtraInfo.getGreetCount() >= 5;
            boolean rightVip = rightUser.getUserLevel() >= 60;
            RecentContactsUserExtraInfo rightExtraInfo = userExtraInfos.get(String.valueOf(rightUser.getUserId()));
            final boolean rightGreetEnabled = rightExtraInfo != null && rightExtraInfo.getGreetCount() >= 5;
            if (leftGreetEnabled) {
                if (rightGreetEnabled) {
                    // Within the greet tier, a higher nobilityId goes first, then a higher level,
                    // then a newer time. Example: left nobility 3 and right 1 give
                    // Integer.compare(1, 3) = -1, so left goes first.
                    if (leftUser.getNobilityId() == rightUser.getNobilityId()) {
                        if (leftUser.getUserLevel() == rightUser.getUserLevel()) {
                            return Long.compare(right.getTime(), left.getTime());
                        }
                        return Integer.compare(rightUser.getUserLevel(), leftUser.getUserLevel());
                    }
                    return Integer.compare(rightUser.getNobilityId(), leftUser.getNobilityId());
                }
                return -1;
            }
            // A VIP loses only to a greet-tier chat. Two VIPs are ordered by higher level, then
            // newer time. Example: levels 70 and 65 give Integer.compare(65, 70) = -1, so the
            // level-70 chat goes first.
            if (leftVip) {
                if (rightGreetEnabled) {
                    return 1;
                }
                if (rightVip) {
                    if (leftUser.getUserLevel() == rightUser.getUserLevel()) {
                        return Long.compare(right.getTime(), left.getTime());
                    }
                    return Integer.compare(rightUser.getUserLevel(), leftUser.getUserLevel());
                }
                return -1;
            }
            if (rightGreetEnabled || rightVip) {
                return 1;
            }
            // Neither chat is in a tier, so newest goes first; the swapped arguments to
            // Long.compare make the order descending.
            return Long.compare(right.getTime(), left.getTime());
        }
    }

    /**
     * Asks which of uids are live and what their grades are, as two parallel requests on io
     * threads. Each request's error becomes an empty BaseResponse, so zip still emits once both
     * finish and the affected fields stay at their defaults.
     */
    public void fetchUserExtraInfo(List<String> uids) {
        final IdsBean params = new IdsBean();
        params.setIds(uids);
        Observable<BaseResponse<IdsBean>> obs1 = ServiceFactory.createService(CommonApiService.class).queryLivingActorIds(params)
                .onErrorReturn(throwable -> new BaseResponse<>())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        Map<String, List<String>> map = new HashMap<>();
        map.put("userIds", uids);
        Observable<BaseResponse<BaseData<List<UserGradeBean>>>> obs2 = ServiceFactory.createService(UserInfoService.class).getUserNobleGrade(map)
                .onErrorReturn(throwable -> new BaseResponse<>())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
        Observable.zip(obs1, obs2, (livingResp, nobleResp) -> {
            // Every requested uid gets a fresh entry first, discarding earlier values, so users
            // missing from both responses end up with a default record.
            for (String uid : uids) {
                userExtraInfos.put(uid, new RecentContactsUserExtraInfo());
            }
            // Null data from a failed call is treated the same as an empty list.
            List<String> livingList = livingResp.data == null ? null : livingResp.data.getIds();
            if (ObjectUtils.isNotEmpty(livingList)) {
                for (String uid : livingList) {
                    RecentContactsUserExtraInfo extraInfo = userExtraInfos.get(uid);
                    extraInfo.setGreetEnabled(true);
                }
            }
            List<UserGradeBean> gradeBeans = nobleResp.data == null ? null : nobleResp.data.getData();
            if (ObjectUtils.isNotEmpty(gradeBeans)) {
                for (UserGradeBean bean : gradeBeans) {
                    RecentContactsUserExtraInfo extraInfo = userExtraInfos.get(bean.getUserId());
                    // The grade becomes greetCount, which the comparator checks against 5.
                    extraInfo.setGreetCount(bean.getGrade());
                }
            }
            // Returns the shared map itself. The view is only told that saving finished and reads
            // the map it already holds.
            return userExtraInfos;
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(new LifeCycleTransformer<>(getView()))
                .subscribe(userExtraInfos -> {
                    RecentContactsBaseView view = getView();
                    if (view != null)
                        view.onSaveUserExtraInfoSuccess();
                });
    }

    /**
     * Removes stored chats for this user from chatDb only; the on-screen list is not changed here.
     */
    public void deleteChatByUserId(long userId) {
        chatDb.deleteAllByUserId(userId);
    }

}
