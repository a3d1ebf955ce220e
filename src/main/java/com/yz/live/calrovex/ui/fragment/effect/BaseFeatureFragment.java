/*
 * Gives effect fragments a typed callback slot. setCallback returns the raw base type for
 * chaining.
 */
package com.yz.live.calrovex.ui.fragment.effect;

import com.yz.live.basicres.BaseFragment;

public abstract class BaseFeatureFragment<Callback> extends BaseFragment {

    public Callback callback;

    public BaseFeatureFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public Callback getCallback() {
        return callback;
    }

}
