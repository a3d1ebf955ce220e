/*
 * Supplies the rows for an @-mention picker: a paged list of followed users or fans, search
 * results, and a local history of recently mentioned users kept in a greenDAO table.
 * loadAttentionOrFans and searchAttention each keep their own page counter. A refresh resets the
 * counter to 0, and it only advances after a result is delivered to an attached view, so the next
 * call asks for the following page. On a refresh, the first page is prefixed with up to
 * MAX_RECENT_COUNT recent users from the database under a title row, and stored rows beyond that
 * limit are deleted. saveAttention upserts a picked user into that history with the current time,
 * so it sorts first on the next refresh.
 */
package com.yz.live.trendscp.presenter;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.BasePresenter;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.CommonApiService;
import com.yz.live.basicres.entity.AttentionAndFansResponseBean;
import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.greendao.AttentionAndFansBeanDao;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.net.BaseResponse;
import com.yz.live.basicres.net.Optional;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.ErrorCheckerTransformer;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;
import com.yz.live.basicres.net.transformer.SchedulerTransformer;
import com.yz.live.trendscp.apiservice.TrendsApiService;
import com.yz.live.trendscp.contract.TrendsContract;
import com.yz.live.trendscp.entity.AtListOptionalBean;
import com.yz.live.trendscp.entity.AtListTitleBean;
import com.yz.live.trendscp.entity.SearchAttentionResponseBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/** 描述：@列表 */
public class AtListPresenter extends BasePresenter<TrendsContract.AtListView> {

  /**
   * Zero-based page index for searchAttention, reset on refresh and incremented after each
   * delivered result.
   */
  public int searchPage = 0;
  /**
   * Zero-based page index for loadAttentionOrFans, sent as the "page" parameter and handled the
   * same way as searchPage.
   */
  public long attentionPage = 0;
  /**
   * Limit on recent-mention rows, both for how many are shown and for how many are kept in the
   * database.
   */
  public static final int MAX_RECENT_COUNT = 3;

  /**
   * type is passed straight to the list service; each call asks for 20 entries of the page in
   * attentionPage.
   */
  public void loadAttentionOrFans(String type, final boolean refresh) {
    if (refresh) {
      attentionPage = 0;
    }

    // 获取关注或粉丝列表
    Map<String, Long> map = new HashMap<>();
    map.put("myId", YzUserManager.getUid());
    map.put("page", attentionPage);
    map.put("size", 20L);
    ServiceFactory.createService(CommonApiService.class).getAttentionOrFansList(type, map)
        .compose(new ErrorCheckerTransformer())
        .map(
            new Function<
                Optional<AttentionAndFansResponseBean>, Optional<AtListOptionalBean>>() {
              @Override
              public Optional<AtListOptionalBean> apply(
                  Optional<AttentionAndFansResponseBean> listOptional)
                  throws Exception {
                // Raw list because it mixes AtListTitleBean title rows and AttentionAndFansBean
                // user rows, in display order.
                List lists = new ArrayList<>();
                List<AttentionAndFansBean> datas = null;
                // Counts only users returned by the server; title rows and local recent rows are
                // not included.
                int count = 0;
                if (refresh) {
                  // 插入本地最近@
                  AbstractDao<AttentionAndFansBean, ?> attentionAndFansBeanDao =
                      GreenDaoManager.getInstance().getAttentionAndFansBeanDao();
                  // Fetches only the current user's history rows, newest millis first, so the head
                  // of the list is the most recently mentioned.
                  List<AttentionAndFansBean> list =
                      attentionAndFansBeanDao
                          .queryBuilder()
                          .where(
                              AttentionAndFansBeanDao.Properties.selfUserIdProperty.eq(
                                  YzUserManager.getUid()))
                          .orderDesc(AttentionAndFansBeanDao.Properties.millisProperty)
                          .build()
                          .list();
                  // 最多取3个
                  List<AttentionAndFansBean> localRecentAts = null;
                  if (list != null && !list.isEmpty()) {
                    // Example: with 5 stored rows the first 3 are kept for display and rows 4 and
                    // 5 are deleted in one transaction, so the table never holds more than the
                    // limit after a refresh.
                    if (list.size() > MAX_RECENT_COUNT) {
                      localRecentAts = list.subList(0, MAX_RECENT_COUNT);
                      attentionAndFansBeanDao.deleteInTx(
                          list.subList(MAX_RECENT_COUNT, list.size()));
                    } else {
                      localRecentAts = list;
                    }
                  }
                  // The "recent" title row is added only when at least one recent user exists, so
                  // an empty history adds nothing.
                  if (localRecentAts != null && !localRecentAts.isEmpty()) {
                    AtListTitleBean titleBean = new AtListTitleBean("最近@的人");
                    lists.add(titleBean);
                    for (AttentionAndFansBean atBean : localRecentAts) {
                      // Local and server user rows both get item type 1, while title rows keep
                      // their own type.
                      atBean.setItemType(1);
                      lists.add(atBean);
                    }
                  }

                  // The value is checked before getOrThrow, so an empty Optional gives no server
                  // rows instead of an exception.
                  if (listOptional.getValue() != null) {
                    datas = listOptional.getOrThrow().getDatas();
                  }
                  if (datas != null && !datas.isEmpty()) {
                    count = datas.size();
                    AtListTitleBean titleBean =
                        new AtListTitleBean(
                            Utils.getApp()
                                .getResources()
                                .getString(com.yz.live.trendscp.R.string.wo_guanzhu_ren));
                    lists.add(titleBean);
                    for (AttentionAndFansBean atBean : datas) {
                      atBean.setItemType(1);
                      lists.add(atBean);
                    }
                  }
                } else {
                  // Pages after the first carry neither title rows nor local history, only the
                  // server's users.
                  if (listOptional.getValue() != null) {
                    datas = listOptional.getOrThrow().getDatas();
                  }
                  if (datas != null && !datas.isEmpty()) {
                    count = datas.size();
                    for (AttentionAndFansBean atBean : datas) {
                      atBean.setItemType(1);
                      lists.add(atBean);
                    }
                  }
                }
                // Wraps the server row count and the mixed display list into the value passed to
                // the view.
                return new Optional<>(new AtListOptionalBean(count, lists));
              }
            })
        .compose(SchedulerTransformer.create())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(
            new ToastObserver<AtListOptionalBean>() {
              @Override
              public void onCatchNext(AtListOptionalBean listOptional) throws Exception {
                if (isViewAttached()) {
                  // The page counter moves forward only when the view is still attached; if it is
                  // not, the page stays the same and will be fetched again.
                  attentionPage++;
                  getView().onFetchSuccess(listOptional);
                }
              }

              @Override
              public void onError(ErrorException errorException) {
                // Keeps the base observer's error handling before telling the view, and only
                // notifies a view that is still attached.
                super.onError(errorException);
                if (isViewAttached()) {
                  getView().onFetchFail();
                }
              }
            });
  }

  /**
   * 搜索@
   *
   * @param content
   * @param refresh
   */
  public void searchAttention(String content, final boolean refresh) {
    if (refresh) {
      searchPage = 0;
    }
    // The map runs before RemoteTransformer unwraps the response, so it works on the raw
    // BaseResponse and must handle null data itself.
    ServiceFactory.createService(TrendsApiService.class)
        .searchAttentionList(content, searchPage)
        .map(
            new Function<BaseResponse<SearchAttentionResponseBean>, BaseResponse<SearchAttentionResponseBean>>() {
              @Override
              public BaseResponse<SearchAttentionResponseBean> apply(
                  BaseResponse<SearchAttentionResponseBean> attentionResponseBeanBaseResponse)
                  throws Exception {
                SearchAttentionResponseBean searchAttentionList =
                    attentionResponseBeanBaseResponse.data;

                // A null data body or null content leaves the list null, and the loop is skipped.
                List<AttentionAndFansBean> list = null;
                if (searchAttentionList != null) {
                  list = searchAttentionList.getContent();
                }
                if (list != null && !list.isEmpty()) {
                  for (AttentionAndFansBean atBean : list) {
                    atBean.setItemType(1);
                  }
                }
                // Returns the same response object; the only change is the item type set on each
                // user inside it.
                return attentionResponseBeanBaseResponse;
              }
            })
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(
            new ToastObserver<SearchAttentionResponseBean>() {
              @Override
              public void onCatchNext(SearchAttentionResponseBean searchAttentionList)
                  throws Exception {
                if (isViewAttached()) {
                  searchPage++;
                  getView().onSearchSuccess(searchAttentionList);
                }
              }

              @Override
              public void onError(ErrorException errorException) {
                super.onError(errorException);
                if (isViewAttached()) {
                  getView().onSearchFailed();
                }
              }
            });
  }

  /**
   * 保存最近联系人
   *
   * @param attentionAndFansBean
   */
  @SuppressLint("CheckResult")
  public void saveAttention(AttentionAndFansBean attentionAndFansBean) {
    // Wraps the single bean so the database lookup and write run inside map, under the same
    // scheduler and lifecycle binding as the other calls.
    Observable.just(attentionAndFansBean)
        .map(
            new Function<AttentionAndFansBean, AttentionAndFansBean>() {
              @Override
              public AttentionAndFansBean apply(AttentionAndFansBean attentionAndFansBean)
                  throws Exception {
                AbstractDao<AttentionAndFansBean, ?> attentionAndFansBeanDao =
                    GreenDaoManager.getInstance().getAttentionAndFansBeanDao();
                // Looks for the row matching the current user and the picked user's id; unique()
                // expects at most one row for that pair.
                AttentionAndFansBean unique =
                    attentionAndFansBeanDao
                        .queryBuilder()
                        .where(
                            AttentionAndFansBeanDao.Properties.selfUserIdProperty.eq(
                                YzUserManager.getUid()),
                            AttentionAndFansBeanDao.Properties.userIdProperty.eq(
                                attentionAndFansBean.getUserId()))
                        .build()
                        .unique();
                // An existing row gets fresh profile fields and the current time, which moves it
                // to the top of the newest-first history query.
                if (unique != null) {
                  unique.setNickName(attentionAndFansBean.getNickName());
                  unique.setHeaderImageOriginal(attentionAndFansBean.getHeaderImageOriginal());
                  unique.setNiceNumber(attentionAndFansBean.getNiceNumber());
                  unique.setNiceNumberEffectUrl(attentionAndFansBean.getNiceNumberEffectUrl());
                  unique.setNiceNumberSubType(attentionAndFansBean.getNiceNumberSubType());
                  unique.setUserLevel(attentionAndFansBean.getUserLevel());
                  unique.setHeadPendantUrl(attentionAndFansBean.getHeadPendantUrl());
                  unique.setActorGrade(attentionAndFansBean.getActorGrade());
                  unique.setAuthAccess(attentionAndFansBean.getAuthAccess());
                  unique.setMillis(System.currentTimeMillis());
                  attentionAndFansBeanDao.update(unique);
                } else {
                  // A new row also gets userId and selfUserId, so the per-user history query in
                  // loadAttentionOrFans and this lookup can find it later.
                  AttentionAndFansBean fansBean = new AttentionAndFansBean();
                  fansBean.setNickName(attentionAndFansBean.getNickName());
                  fansBean.setHeaderImageOriginal(attentionAndFansBean.getHeaderImageOriginal());
                  fansBean.setUserId(attentionAndFansBean.getUserId());
                  fansBean.setNiceNumber(attentionAndFansBean.getNiceNumber());
                  fansBean.setNiceNumberEffectUrl(attentionAndFansBean.getNiceNumberEffectUrl());
                  fansBean.setNiceNumberSubType(attentionAndFansBean.getNiceNumberSubType());
                  fansBean.setUserLevel(attentionAndFansBean.getUserLevel());
                  fansBean.setHeadPendantUrl(attentionAndFansBean.getHeadPendantUrl());
                  fansBean.setActorGrade(attentionAndFansBean.getActorGrade());
                  fansBean.setAuthAccess(attentionAndFansBean.getAuthAccess());
                  fansBean.setMillis(System.currentTimeMillis());
                  fansBean.setSelfUserId(YzUserManager.getUid());
                  attentionAndFansBeanDao.insert(fansBean);
                }
                // Passes the caller's bean downstream, not the stored row, so the view gets back
                // the same object it handed in.
                return attentionAndFansBean;
              }
            })
        .compose(SchedulerTransformer.create())
        .compose(new LifeCycleTransformer<>(getView()))
        .subscribe(
            new Consumer<AttentionAndFansBean>() {
              @Override
              public void accept(AttentionAndFansBean attentionAndFansBean) throws Exception {
                if (isViewAttached()) {
                  getView().saveComplete(attentionAndFansBean);
                }
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // The error path also calls saveComplete with the original bean, so the view
                // continues in the same way whether or not the save succeeded.
                if (isViewAttached()) {
                  getView().saveComplete(attentionAndFansBean);
                }
              }
            });
  }
}
