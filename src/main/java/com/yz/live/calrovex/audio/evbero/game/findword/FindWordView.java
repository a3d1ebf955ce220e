/*
 * Callback through which the presenter hands a loaded word pair to the view.
 */
package com.yz.live.calrovex.audio.evbero.game.findword;

import com.yz.live.basicres.BaseView;
import com.yz.live.calrovex.bean.FindWordBean;

public interface FindWordView extends BaseView {
    void onFindWord(FindWordBean dataBean);
}
