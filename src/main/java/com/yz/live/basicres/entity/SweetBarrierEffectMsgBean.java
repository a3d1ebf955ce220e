package com.yz.live.basicres.entity;

public class SweetBarrierEffectMsgBean {
    public ActorBean actor;

    public ActorBean getActor() {
        return actor;
    }

    public static class ActorBean {
        public String headerImageOriginal;
        public String nickName;
        public boolean levelPrivilegeOpen;

        public String getHeaderImageOriginal() {
            return headerImageOriginal;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isLevelPrivilegeOpen() {
            return levelPrivilegeOpen;
        }
    }
}
