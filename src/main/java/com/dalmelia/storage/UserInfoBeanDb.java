/*
 * Wraps greenDAO access for ImUserInfoBean rows, fetching the DAO from GreenDaoManager on every
 * call. The single-row methods map directly onto the DAO, and the list variants run as one
 * transaction each. queryById matches on UserId and uses unique(), so it returns null when no row
 * matches and throws when several do.
 */
package com.dalmelia.storage;

import com.yz.live.basicres.entity.db.ImUserInfoBean;
import com.yz.live.basicres.greendao.GreenDaoManager;
import com.yz.live.basicres.greendao.ImUserInfoBeanDao;

import java.util.List;

public class UserInfoBeanDb implements UserDb<ImUserInfoBean> {
    @Override
    public void insert(ImUserInfoBean user) {
        // A plain insert that, unlike insertOrReplace, does not overwrite a row with an existing
        // key.
        GreenDaoManager.getInstance().getImUserInfoBeanDao().insert(user);
    }

    @Override
    public void insertOrReplace(ImUserInfoBean user) {
        GreenDaoManager.getInstance().getImUserInfoBeanDao().insertOrReplace(user);
    }

    @Override
    public void update(ImUserInfoBean user) {
        GreenDaoManager.getInstance().getImUserInfoBeanDao().update(user);
    }

    @Override
    public void insert(List<ImUserInfoBean> users) {
        GreenDaoManager.getInstance().getImUserInfoBeanDao().insertInTx(users);
    }

    @Override
    public void insertOrReplace(List<ImUserInfoBean> users) {
        GreenDaoManager.getInstance().getImUserInfoBeanDao().insertOrReplaceInTx(users);
    }

    @Override
    public ImUserInfoBean queryById(Object userId) {
        return GreenDaoManager.getInstance().getImUserInfoBeanDao().queryBuilder().
                where(ImUserInfoBeanDao.Properties.UserId.eq(userId)).unique();
    }
}
