package com.yz.live.usercp.bean;

import com.yz.live.basicres.entity.TreasureListResponseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * The wealth level table, the recharge treasures and the user's own level info, fetched together.
 */
public class MyLevelZipBean {
    public List<MyLevelBean> list;
    public TreasureListResponseBean.TreasuresBean treasuresBean;
    public UserLevelInfoResultBean userLevelInfoResultBean;

    public List<MyLevelBean> getList() {
        return list;
    }

    public TreasureListResponseBean.TreasuresBean getTreasuresBean() {
        return treasuresBean;
    }

    public UserLevelInfoResultBean getUserLevelInfoResultBean() {
        return userLevelInfoResultBean;
    }

    public MyLevelZipBean(List<? extends MyLevelBean> list, TreasureListResponseBean.TreasuresBean treasuresBean,
            UserLevelInfoResultBean userLevelInfoResultBean) {
        this.list = list == null ? null : new ArrayList<MyLevelBean>(list);
        this.treasuresBean = treasuresBean;
        this.userLevelInfoResultBean = userLevelInfoResultBean;
    }
}
