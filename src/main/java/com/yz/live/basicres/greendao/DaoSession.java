package com.yz.live.basicres.greendao;

import com.yz.live.basicres.entity.db.AttentionAndFansBean;
import com.yz.live.basicres.entity.db.ChatGiftBean;
import com.yz.live.basicres.entity.db.GiftBean;
import com.yz.live.basicres.entity.db.GiftCategoryBean;
import com.yz.live.basicres.entity.db.ImChatBean;
import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.entity.db.WatchLiveHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig attentionAndFansBeanDaoConfig;
    private final DaoConfig chatGiftBeanDaoConfig;
    private final DaoConfig giftBeanDaoConfig;
    private final DaoConfig giftCategoryBeanDaoConfig;
    private final DaoConfig imChatBeanDaoConfig;
    private final DaoConfig imUserInfoBeanDaoConfig;
    private final DaoConfig watchLiveHistoryBeanDaoConfig;

    private final AttentionAndFansBeanDao attentionAndFansBeanDao;
    private final ChatGiftBeanDao chatGiftBeanDao;
    private final GiftBeanDao giftBeanDao;
    private final GiftCategoryBeanDao giftCategoryBeanDao;
    private final ImChatBeanDao imChatBeanDao;
    private final ImUserInfoBeanDao imUserInfoBeanDao;
    private final WatchLiveHistoryBeanDao watchLiveHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        attentionAndFansBeanDaoConfig = daoConfigMap.get(AttentionAndFansBeanDao.class).clone();
        attentionAndFansBeanDaoConfig.initIdentityScope(type);

        chatGiftBeanDaoConfig = daoConfigMap.get(ChatGiftBeanDao.class).clone();
        chatGiftBeanDaoConfig.initIdentityScope(type);

        giftBeanDaoConfig = daoConfigMap.get(GiftBeanDao.class).clone();
        giftBeanDaoConfig.initIdentityScope(type);

        giftCategoryBeanDaoConfig = daoConfigMap.get(GiftCategoryBeanDao.class).clone();
        giftCategoryBeanDaoConfig.initIdentityScope(type);

        imChatBeanDaoConfig = daoConfigMap.get(ImChatBeanDao.class).clone();
        imChatBeanDaoConfig.initIdentityScope(type);

        imUserInfoBeanDaoConfig = daoConfigMap.get(ImUserInfoBeanDao.class).clone();
        imUserInfoBeanDaoConfig.initIdentityScope(type);

        watchLiveHistoryBeanDaoConfig = daoConfigMap.get(WatchLiveHistoryBeanDao.class).clone();
        watchLiveHistoryBeanDaoConfig.initIdentityScope(type);

        attentionAndFansBeanDao = new AttentionAndFansBeanDao(attentionAndFansBeanDaoConfig, this);
        chatGiftBeanDao = new ChatGiftBeanDao(chatGiftBeanDaoConfig, this);
        giftBeanDao = new GiftBeanDao(giftBeanDaoConfig, this);
        giftCategoryBeanDao = new GiftCategoryBeanDao(giftCategoryBeanDaoConfig, this);
        imChatBeanDao = new ImChatBeanDao(imChatBeanDaoConfig, this);
        imUserInfoBeanDao = new ImUserInfoBeanDao(imUserInfoBeanDaoConfig, this);
        watchLiveHistoryBeanDao = new WatchLiveHistoryBeanDao(watchLiveHistoryBeanDaoConfig, this);

        registerDao(AttentionAndFansBean.class, attentionAndFansBeanDao);
        registerDao(ChatGiftBean.class, chatGiftBeanDao);
        registerDao(GiftBean.class, giftBeanDao);
        registerDao(GiftCategoryBean.class, giftCategoryBeanDao);
        registerDao(ImChatBean.class, imChatBeanDao);
        registerDao(ImUserInfoBean.class, imUserInfoBeanDao);
        registerDao(WatchLiveHistoryBean.class, watchLiveHistoryBeanDao);
    }

    public AttentionAndFansBeanDao getAttentionAndFansBeanDao() {
        return attentionAndFansBeanDao;
    }

    public ChatGiftBeanDao getChatGiftBeanDao() {
        return chatGiftBeanDao;
    }

    public GiftBeanDao getGiftBeanDao() {
        return giftBeanDao;
    }

    public GiftCategoryBeanDao getGiftCategoryBeanDao() {
        return giftCategoryBeanDao;
    }

    public ImChatBeanDao getImChatBeanDao() {
        return imChatBeanDao;
    }

    public ImUserInfoBeanDao getImUserInfoBeanDao() {
        return imUserInfoBeanDao;
    }

    public WatchLiveHistoryBeanDao getWatchLiveHistoryBeanDao() {
        return watchLiveHistoryBeanDao;
    }
}
