/*
 * Unwraps a BaseData reply's data for onData, passing null when the reply itself is null; errors
 * go to ToastObserver.
 */
package com.yz.live.basicres.net.observer;

import com.yz.live.basicres.entity.BaseData;

/**
 * @Description: Observer基类（做些抽象方法的简化）
 */

abstract public class DataObserver<T> extends ToastObserver<BaseData<T>> {

    @Override
    public void onCatchNext(BaseData<T> t) throws Exception {
        onData(t == null ? null : t.getData());
    }

    abstract public void onData(T t);

}
