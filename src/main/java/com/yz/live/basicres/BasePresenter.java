package com.yz.live.basicres;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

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

    /**
     * The attached screen's context (an activity, a fragment's host or a view's), else the
     * application's, so toasts and loading dialogs can still be shown.
     */
    public Context getContext() {
        V view = getView();
        Context context = null;
        if (view instanceof Context) {
            context = (Context) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).getContext();
        } else if (view instanceof View) {
            context = ((View) view).getContext();
        }
        return context != null ? context : BaseApplication.getInstance();
    }
}
