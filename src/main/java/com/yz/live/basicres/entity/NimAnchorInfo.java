package com.yz.live.basicres.entity;

import java.io.Serializable;

public class NimAnchorInfo implements Serializable {
    public long uid;
    public String account;
    public String anchorName;

    public long getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getAnchorName() {
        return anchorName;
    }
}
