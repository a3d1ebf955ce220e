/*
 * Keeps the local greenDAO gift and gift-category tables in step with a gift list from the server,
 * for one of two live types at a time. Both types share each row. In showFlag, bit 1 marks the row
 * visible in ordinary live rooms and bit 2 in party rooms. The sort value keeps the ordinary-room
 * position in its low 16 bits and the party-room position in its high 16 bits. An update clears
 * and rewrites only the requested type's bits, and the static updating flag lets one update run at
 * a time.
 */
package com.yz.live.basicres.service;

import android.annotation.SuppressLint;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.GiftListResponse;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.greendao.GiftBeanDao;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.utils.YzLogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GiftHelper {

    public static final String TAG = "GiftHelper";

    /**
     * Set to true before an update starts and back to false on the main thread when it ends, with
     * or without error; while it is true, new update requests are dropped, not queued.
     */
    public static boolean updating;

    /**
     * Returns the value just assigned.
     */
    public static boolean setUpdating(boolean b) {
        return updating = b;
    }

    /**
     * 礼物id列表，按环境区分
     */
    public final static int[] giftIds = {BaseApplication.isOnlineEnv()? 206:275, BaseApplication.isOnlineEnv()?20:276
            , BaseApplication.isOnlineEnv()?208:277, BaseApplication.isOnlineEnv()?209:278, 28
            ,BaseApplication.isOnlineEnv()?227:310};

    /**
     * Linear scan over giftIds, whose entries were picked once from BaseApplication.isOnlineEnv()
     * when the class was initialized; the entry 28 is the same in both environments.
     */
    public static boolean containsGiftId(int giftId) {
        for (int id : giftIds) {
            if (id == giftId) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same update, with no completion callback.
     */
    public static void updateGiftList(GiftListResponse giftResponse,int liveType){
        updateGiftListWithCallback(giftResponse,null,liveType);
    }

    /**
     * Runs the whole database sync inside map on the io scheduler and reports back on the main
     * thread; a null response or an update already in progress returns at once without calling
     * callBack.
     */
    @SuppressLint("CheckResult")
    public static void updateGiftListWithCallback(GiftListResponse giftResponse,
                                                  GiftHelper.CallBack callBack,int liveType){
        //不合法的参数和正在更新，不再进行
        if (null == giftResponse || updating) {
            return;
        }

        updating = true;
        Observable.just(giftResponse)
                .map(new Function<GiftListResponse, Object>() {
                    @Override
                    public Object apply(GiftListResponse giftResponse) throws Exception {
                        // For party rooms code is 2 and various selects the high 16 sort bits; for
                        // any other liveType code is 1 and various selects the low 16 bits.
                        // clearCode = ~code keeps every show bit except this type's.
                        int code ;//显示标记位
                        int clearCode;//去掉有效位的掩码
                        long various;//排序位的掩码
                        if (liveType == LiveType.LIVE_PARTY.getCode()){
                            code = 2 ;
                            various = 0xFFFF0000L;
                        }else {
                            code = 1 ;
                            various= 0x0000FFFFL ;
                        }
                        clearCode = ~code ;
                        //获取两个Dao
                        AbstractDao giftCategoryBeanDao = GreenDaoManager
                                .getInstance().getGiftCategoryBeanDao();
                        // Detaching drops cached entities so that loadAll below reads the stored
                        // rows.
                        giftCategoryBeanDao.detachAll();
                        AbstractDao giftBeanDao = GreenDaoManager.getInstance().getGiftBeanDao();

                        //清理当前数据库中，有，但是现在不应该出现的礼物
                        //先获取本地的礼物分类
                        List<GiftCategoryBean> giftCategories = giftCategoryBeanDao.loadAll();
                        YzLogUtils.log("取出来的礼物数量"+(giftCategories == null ? null:giftCategories.size()));
                        // Pass one: a stored category missing from the response loses this type's
                        // visibility, and the passes below handle categories that are still
                        // present.
                        if (null != giftCategories && giftCategories.size() > 0) {
                            //先获取此次礼物列表中包含的category_id
                            List<Long> categoryIdList = giftResponse.getCategoryIdList();
                            //遍历一遍本地礼物分类，将返回结果中没有的分类和相应的礼物标记为不显示
                            for (Iterator<GiftCategoryBean> categoryIterator =
                                 giftCategories.iterator();categoryIterator.hasNext();) {
                                GiftCategoryBean categoryBean = categoryIterator.next();
                                //如果该礼物分类包含在新的返回体中
                                if (categoryIdList.contains(categoryBean.getCategoryId())) {
                                    continue;
                                }
                                //某分类下的所有礼物，也不再显示
                                List<GiftBean> giftBeans = categoryBean.getDatas();
                                if (null == giftBeans) {
                                    continue;
                                }
                                for (Iterator<GiftBean> iterator = giftBeans.iterator();iterator.hasNext();) {
                                    GiftBean giftBean = iterator.next();
                                    //没有其他有效位的礼物直接删除
                                    if((giftBean.getShowFlag() & clearCode) == 0) {
                                        // A gift with no show bit left once this type's bit is
                                        // removed is deleted. For ordinary rooms, showFlag 1 gives
                                        // 1 & ~1 = 0, so the gift is deleted; showFlag 3 gives 2,
                                        // so it stays, shown for party rooms only.
                                        giftBeanDao.delete(giftBean);
                                        // Dropping the deleted gift from the in-memory list is
                                        // what lets the emptiness check below remove the category.
                                        iterator.remove();
                                        continue;
                                    }
                                    // A gift still shown for the other type keeps that bit and its
                                    // sort half and loses only this type's.
                                    giftBean.setShowFlag(clearCode & giftBean.getShowFlag());
                                    //同时清除该礼物对应的排序位
                                    giftBean.setSort(giftBean.getSort() & (~various));
                                    giftBeanDao.updateInTx(giftBean);
                                }

                                //如果没有有效礼物的话，移除该分类
                                if (giftBeans.size() == 0) {
                                    // The category row is deleted only when every one of its gifts
                                    // was deleted above; removing it from giftCategories also
                                    // keeps it out of the later passes.
                                    giftCategoryBeanDao.delete(categoryBean);
                                    categoryIterator.remove();
                                }
                            }
                        }


                        //更新礼物信息
                        List<GiftCategoryBean> categoryBeans = giftResponse.getCategoryList();
                        //遍历总的礼物信息
                        if (categoryBeans != null)
                            for (GiftCategoryBean categoryBean : categoryBeans) {
                                if (null == categoryBean.getDatas()) {
                                    continue;
                                }
                                //将所有礼物在category中应用的位置全部清空
                                if (giftCategories != null) {
                                    // Pass two, for each response category: the gifts of the
                                    // matching stored category lose this type's show bit and sort
                                    // half, so the positions written next start from zero bits.
                                    // The category sort clear and update sit outside the id check,
                                    // so they run for every stored category, once per response
                                    // category.
                                    for (GiftCategoryBean category : giftCategories) {
                                        if (category.getCategoryId() == categoryBean.getCategoryId()) {
                                            List<GiftBean> giftBeans = category.getDatas();
                                            if (giftBeans != null) {
                                                for (GiftBean giftBean : giftBeans) {
                                                    giftBean.setShowFlag(giftBean.getShowFlag() & (~code));
                                                    giftBean.setSort(giftBean.getSort() & (~various));//取反
                                                    giftBeanDao.updateInTx(giftBean);
                                                }
                                            }
                                        }
                                        category.setSort(category.getSort() & (~various));
                                        giftCategoryBeanDao.updateInTx(category);

                                    }
                                }
                                //重设礼物
                                for (int i = 0; i < categoryBean.getDatas().size(); ++i) {
                                    GiftBean giftBean = categoryBean.getDatas().get(i);
                                    GiftBean oldGiftBean = (GiftBean) giftBeanDao.queryBuilder()
                                            .where(GiftBeanDao.Properties.Id.eq(giftBean.getId()))
                                            .unique();
                                    giftBean.setCategoryId(categoryBean.getCategoryId());
                                    giftBean.setLastUpdateTime(giftResponse.getLastUpdateTime());
                                    if(oldGiftBean != null){
                                        // Position i goes into this type's half and is ORed with
                                        // the stored sort, which keeps the other type's position.
                                        // For party rooms, i = 3 and a stored sort of 5 give (3 <<
                                        // 16) | 5 = 196613. This relies on this type's half having
                                        // been cleared already, and i must stay below 65536 to fit
                                        // in its half.
                                        giftBean.setSort((i << (code == 1 ? 0 : 16))
                                                | oldGiftBean.getSort());
                                        giftBean.setShowFlag(oldGiftBean.getShowFlag() | code);

                                    }else {
                                        // A gift not yet stored is shown for this type only and
                                        // gets no position for the other type.
                                        giftBean.setSort(i << (code == 1 ? 0 : 16));
                                        giftBean.setShowFlag(code);
                                    }
                                    // Replaces the whole row with the response object, so apart
                                    // from the sort, showFlag, category id and update time set
                                    // above, the server's values overwrite the stored ones.
                                    giftBeanDao.insertOrReplace(giftBean);
                                }
                            }

                        //更新分类表
                        // Stored categories keep the other type's sort half through the replace.
                        if (categoryBeans != null && giftCategories != null) {
                            for (GiftCategoryBean categoryBean : categoryBeans) {
                                for (GiftCategoryBean category : giftCategories) {
                                    if (category.getCategoryId() == categoryBean.getCategoryId()) {
                                        categoryBean.setSort(category.getSort() & (~various));
                                    }
                                }
                            }
                        }
                        giftCategoryBeanDao.insertOrReplaceInTx(categoryBeans);
                        //设置更新的各种分类
                        List<GiftCategoryBean> list = giftCategoryBeanDao.loadAll();
                        // Pass three: each category's index in the response's id list becomes its
                        // position in this type's half, and the other half kept above is left as
                        // it is.
                        for (int i = 0; i < giftResponse.getCategoryIdList().size(); ++i) {
                            for (GiftCategoryBean categoryBean : list) {
                                if (categoryBean.getCategoryId() ==
                                        giftResponse.getCategoryIdList().get(i)) {
                                    categoryBean.setSort(categoryBean.getSort()
                                            | (i << (code == 1 ? 0 :16)  ));
                                }
                            }
                        }
                        giftCategoryBeanDao.updateInTx(list);

                        // Clearing both identity caches makes later reads load the rows just
                        // written, not cached entities.
                        giftBeanDao.detachAll();
                        giftCategoryBeanDao.detachAll();

                        //更新当前请求接口的时间
                        YzUserManager.saveGiftUpdateTime(giftResponse.getLastUpdateTime(),liveType);

                        // Reaching here means every write and the saved update time completed; an
                        // exception earlier skips the time save and goes to the error consumer.
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The flag is cleared before callBack, so the callback can start another
                        // update at once.
                        GiftHelper.setUpdating(false);
                        if (callBack != null){
                            callBack.call();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the flag is cleared so later updates can run, but callBack is
                        // not called.
                        GiftHelper.setUpdating(false);
                    }
                });
    }




    /**
     * Called on the main thread, and only after a successful update.
     */
    public interface CallBack {
        void call() ;
    }


}
