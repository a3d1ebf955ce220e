package com.yz.live.basicres.entity;

import java.util.List;

public class IdsBean {
    public List<String> ids;

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
