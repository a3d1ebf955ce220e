package com.yz.live.calrovex.bean;

public class PkDataBean {
    public PkDataBean.PkValueBean pkValue;
    public ContributeInfoBean pkValueContribution;
    public int whichPkStatus;
    public long pkLeftTime;

    public PkDataBean.PkValueBean getPkValue() {
        return pkValue;
    }

    public ContributeInfoBean getPkValueContribution() {
        return pkValueContribution;
    }

    public int getWhichPkStatus() {
        return whichPkStatus;
    }

    public long getPkLeftTime() {
        return pkLeftTime;
    }

    public static class PkValueBean {
        public int self;
        public int opponent;

        public int getSelf() {
            return self;
        }

        public int getOpponent() {
            return opponent;
        }
    }
}
