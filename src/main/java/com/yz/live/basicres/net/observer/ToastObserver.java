/*
 * Implements onError by showing the error message as a toast, so subclasses only supply
 * onCatchNext.
 */
package com.yz.live.basicres.net.observer;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.net.exception.ErrorException;
import com.yz.live.basicres.utils.ToastUtils;

/**
 * @Description: Observer基类（只做toast）
 */

abstract public class ToastObserver<T> extends BaseObserver<T> {

    private void doBizErrorCodeAction(ErrorException errorException) {
        //toast处理
        if (errorException.type == 4100) {
            if (errorException.code == 403) {
                if (BaseApplication.isAppEnabled()) {
                    ToastUtils.showToast(errorException.msg);
                }
            } else {
                ToastUtils.showToast(errorException.msg);
            }
        } else {
            if (BaseApplication.isAppEnabled()) {
                ToastUtils.showToast(errorException.msg);
            }
        }
    }

    @Override
    public void onError(ErrorException errorException) {
        doBizErrorCodeAction(errorException);
    }

}
