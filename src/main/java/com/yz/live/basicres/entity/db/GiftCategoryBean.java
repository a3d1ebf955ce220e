package com.yz.live.basicres.entity.db;

import java.util.List;

/**
 * A gift category (greenDAO entity keyed by categoryId); sort keeps the position for video rooms in its low 16 bits and for party rooms above them.
 */
public class GiftCategoryBean {
    public long categoryId;
    public String categoryName;
    public long sort;
    public int defaultFlag;
    public List<GiftBean> datas;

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
        return datas;
    }
}
