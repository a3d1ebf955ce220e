package com.yz.live.basicres;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly, so a request that finishes after the screen is gone neither keeps
 * it alive nor reaches it: callbacks check isViewAttached() first.
 */
public class BasePresenter<V> implements IPresenter<V> {
    public WeakReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    /**
     * Null once the view is detached or collected.
     */
    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
