package com.yz.live.basicres.utils;

import com.yz.live.basicres.IPresenter;

/**
 * Detaches the views of a screen's presenters when the screen is destroyed. Null presenters (never
 * created) are skipped. The other names are the same call as the screens write it.
 */
public class PresenterUtils {

    public static void detach(IPresenter<?>... presenters) {
        for (IPresenter<?> presenter : presenters) {
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }

    public static void detachAll(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void detachPresenter(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void detachPresenters(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void detachView(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void detachViews(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void release(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void releasePresenter(IPresenter<?>... presenters) {
        detach(presenters);
    }

    public static void destroy(IPresenter<?>... presenters) {
        detach(presenters);
    }
}
