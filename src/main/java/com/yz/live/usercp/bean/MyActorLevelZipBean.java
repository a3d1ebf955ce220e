package com.yz.live.usercp.bean;

import java.util.List;

/**
 * The anchor level table together with the anchor's own level info.
 */
public class MyActorLevelZipBean {
    public List<MyActorLevelBean> list;
    public ActorLevelInfoResultBean actorLevelInfoResultBean;

    public MyActorLevelZipBean(List<MyActorLevelBean> list, ActorLevelInfoResultBean actorLevelInfoResultBean) {
        this.list = list;
        this.actorLevelInfoResultBean = actorLevelInfoResultBean;
    }

    public List<MyActorLevelBean> getList() {
        return list;
    }

    public ActorLevelInfoResultBean getActorLevelInfoResultBean() {
        return actorLevelInfoResultBean;
    }
}
