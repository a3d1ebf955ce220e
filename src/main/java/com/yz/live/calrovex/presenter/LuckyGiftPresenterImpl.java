package com.yz.live.calrovex.presenter;

import com.yz.live.basicres.BasePresenter;
import com.yz.live.calrovex.contract.LiveApiContract;

public class LuckyGiftPresenterImpl extends BasePresenter<LiveApiContract.LuckyGiftView> implements LiveApiContract.LuckyGiftPresenter {
    @Override
    public void checkLuckyGiftShow(String roomId) {
        // The single-argument form uses a count of 1.
        checkLuckyGiftShow(roomId, 1);
    }

    @Override
    public void checkLuckyGiftShow(String roomId, int count) {
    }
}
