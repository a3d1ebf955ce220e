package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class PkFrListResponseBean extends BaseResponse.ErrorResponse {
    public List<PkFrListItemBean> datas;
    public boolean first;
    public boolean last;

    public List<PkFrListItemBean> getDatas() {
        return datas;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
