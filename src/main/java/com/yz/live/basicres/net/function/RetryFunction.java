/*
 * Turns a stream of request failures into delayed retry signals, in the shape RxJava's retryWhen
 * takes. A failure that is a RetryException or not an IOException gets a timer that fires after a
 * growing delay until maxRetries is used up. Any other IOException ends at once with an
 * AppException. The counter lives on the instance and nothing here resets it, so one instance
 * counts failures across every stream it serves.
 */
package com.yz.live.basicres.net.function;

import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.net.exception.type.AppException;
import com.yz.live.basicres.net.exception.type.RetryException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @Description:  请求失败后的延时重试服务
 */

public class RetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    //重试次数
    public int maxRetries = 3;
    //已重试次数
    public int retryCount = 0;
    //叠加延迟
    public int delay = 0;

    public RetryFunction() {
    }

    /**
     * A maxRetries of zero or less makes the first retryable failure become an error at once.
     */
    public RetryFunction(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {

        return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable exception) throws Exception {

                /**
                 * 请求失败逻辑
                 * 如果是I/O异常（且不是RetryException）：不再重试，直接返回异常
                 * 其他情况：重试预定的次数，超过后返回异常
                 */

                if (exception instanceof RetryException || !(exception instanceof IOException)) {
                    if (retryCount < maxRetries) {
                        //延时重试
                        //每重试一次延迟时间增加500毫秒
                        retryCount++;
                        // The delay grows linearly: with the default 3 retries the waits are 500,
                        // 1000 and 1500 ms, and the fourth failure becomes an error.
                        delay = retryCount * 500;
                        return Observable.timer(delay, TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.error(new AppException("重试次数已超过设置次数 = " + retryCount + "，即 不再重试->" + exception.toString()));
                    }
                } else {
                    // The message includes the original exception only while the application
                    // reports itself enabled.
                    return BaseApplication.isAppEnabled() ?
                            Observable.error(new AppException("发生了网络异常（I/O异常）->" + exception.toString()))
                            : Observable.error(new AppException("未知错误"));
                }

            }
        });
    }

}
