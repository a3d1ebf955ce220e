package com.yz.live.basicres;

/**
 * A presenter of view V: the screen attaches itself on creation and detaches when destroyed.
 */
public interface IPresenter<V> {
    void attachView(V view);

    void detachView();
}
