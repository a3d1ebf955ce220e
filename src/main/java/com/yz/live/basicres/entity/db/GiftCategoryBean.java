package com.yz.live.basicres.entity.db;

import com.yz.live.basicres.greendao.DaoSession;

import java.util.List;

/**
 * A gift category (greenDAO entity keyed by categoryId); sort keeps the position for video rooms
 * in its low 16 bits and for party rooms above them. datas comes with the server's reply, or, for
 * a category loaded from the database, is read from the gift table on first use.
 */
public class GiftCategoryBean {
    public long categoryId;
    public String categoryName;
    public long sort;
    public int defaultFlag;
    public List<GiftBean> datas;
    private transient DaoSession daoSession;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public List<GiftBean> getDatas() {
        if (datas == null && daoSession != null) {
            List<GiftBean> datasNew = daoSession.getGiftBeanDao()._queryGiftCategoryBean_Datas(categoryId);
            synchronized (this) {
                if (datas == null) {
                    datas = datasNew;
                }
            }
        }
        return datas;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
