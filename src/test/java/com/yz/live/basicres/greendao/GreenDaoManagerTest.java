package com.yz.live.basicres.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;
import com.yz.live.basicres.enumeration.LiveType;
import com.yz.live.basicres.utils.GiftUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** GreenDaoManager's database through the app's own DAOs and queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreenDaoManagerTest {

    @Before
    public void setUp() {
        // Each test has a new Application and so a new database: the manager opens it again.
        GreenDaoManager.instance = null;
        GreenDaoManager.openHelper = null;
        GreenDaoManager.daoMaster = null;
        GreenDaoManager.daoSession = null;
    }

    private static GiftBean gift(long id, long categoryId, long sort, int showFlag) {
        GiftBean gift = new GiftBean();
        gift.setId(id);
        gift.setGiftName("gift" + id);
        gift.setCategoryId(categoryId);
        gift.setSort(sort);
        gift.setShowFlag(showFlag);
        return gift;
    }

    private static GiftCategoryBean category(long id, long sort) {
        GiftCategoryBean category = new GiftCategoryBean();
        category.categoryId = id;
        category.categoryName = "category" + id;
        category.sort = sort;
        return category;
    }

    @Test
    public void storesAndReadsBackAGiftAndAWatchHistoryRow() {
        GreenDaoManager.getInstance().getGiftBeanDao().insertOrReplace(gift(7, 1, 0, 1));
        GreenDaoManager.getInstance().getGiftBeanDao().detachAll();
        assertEquals("gift7", GiftUtils.queryGiftById(7).getGiftName());

        WatchLiveHistoryBean history = new WatchLiveHistoryBean();
        history.setUserId(5);
        history.setRoomId("900");
        history.setNickname("Anchor");
        history.setMillis(1000);
        WatchLiveHistoryBeanDao watchDao = GreenDaoManager.getInstance().getWatchLiveHistoryBeanDao();
        watchDao.insert(history);
        watchDao.detachAll();
        // The query BaseLiveFragment.saveLiveHistory makes for the viewer's row of a room.
        WatchLiveHistoryBean stored = watchDao.queryBuilder()
                .where(WatchLiveHistoryBeanDao.Properties.UserId.eq(5L),
                        WatchLiveHistoryBeanDao.Properties.RoomId.eq("900")).build().unique();
        assertNotNull(stored.id);
        assertEquals("Anchor", stored.getNickname());
    }

    @Test
    public void aRoomTypesGiftCategoriesHoldItsGiftsInTheirOrder() {
        // Stored as GiftUtils stores the server's lists: gifts and categories, then detached.
        GiftBeanDao giftDao = GreenDaoManager.getInstance().getGiftBeanDao();
        GiftCategoryBeanDao categoryDao = GreenDaoManager.getInstance().getGiftCategoryBeanDao();
        List<GiftBean> gifts = new ArrayList<>();
        gifts.add(gift(1, 10, 2, 3));
        gifts.add(gift(2, 10, 1, 1));
        gifts.add(gift(3, 10, 0, 2));
        gifts.add(gift(4, 20, 0, 2));
        gifts.add(gift(5, 30, 0, 1));
        giftDao.insertOrReplaceInTx(gifts);
        // Party rooms rank by the sort's high 16 bits: 20 before 10; 30 has no party gift.
        categoryDao.insertOrReplace(category(10, 1 | 2 << 16));
        categoryDao.insertOrReplace(category(20, 2 | 1 << 16));
        categoryDao.insertOrReplace(category(30, 3 | 3 << 16));
        giftDao.detachAll();
        categoryDao.detachAll();

        List<String> shown = new ArrayList<>();
        for (GiftCategoryBean category : YzUserManager.getGiftCategories(LiveType.LIVE_PARTY.getCode())) {
            List<Long> ids = new ArrayList<>();
            for (GiftBean gift : category.getDatas()) {
                ids.add(gift.getId());
            }
            shown.add(category.getCategoryName() + ids);
        }
        assertEquals("[category20[4], category10[3, 1]]", shown.toString());
    }
}
