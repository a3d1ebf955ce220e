package com.yz.live.basiclib.widget.danmu.view;

import com.yz.live.basiclib.widget.danmu.model.DanMuModel;

/**
 * A view that shows danmus: add queues one, clear removes all, release also stops the view.
 */
public interface IDanMuParent {
    void add(DanMuModel danMuModel);

    void clear();

    void release();
}
