/*
 * Pairs the emoji view callback with its presenter; results of queryEmojiList() are delivered
 * through onEmojiList().
 */
package com.yz.live.calrovex.audio.evbero.mvp.contract;

import com.yz.live.basicres.BaseView;
import com.yz.live.basicres.IPresenter;
import com.yz.live.calrovex.bean.EmojiBean;

import java.util.ArrayList;

public interface PartyContract {

    interface EmojiView extends BaseView {

        void onEmojiList(ArrayList<EmojiBean> list);

    }

    interface EmojiPresenter extends IPresenter<EmojiView> {
        void queryEmojiList();
    }
}
