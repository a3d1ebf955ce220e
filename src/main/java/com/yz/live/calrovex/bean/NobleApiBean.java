package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class NobleApiBean extends BaseResponse.ErrorResponse {
    public List<NobleSeatBean> nobilityHorseDTOList;
    public List<NobleBean> onlineNobilityDTOList;

    public List<NobleSeatBean> getNobilityHorseDTOList() {
        return nobilityHorseDTOList;
    }

    public List<NobleBean> getOnlineNobilityDTOList() {
        return onlineNobilityDTOList;
    }
}
