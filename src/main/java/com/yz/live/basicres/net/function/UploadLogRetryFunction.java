/*
 * Gives failed log uploads a single delayed retry, in the Flowable shape of retryWhen. A non-IO
 * failure first yields one item after 500 ms, which triggers the resubscribe. Any later failure,
 * and any IOException at all, ends the stream with a plain Throwable. The retry count sits on the
 * instance and is never reset here.
 */
package com.yz.live.basicres.net.function;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * @Description:  上传日志的重试服务
 */

public class UploadLogRetryFunction implements Function<Flowable<Throwable>, Publisher<?>> {

    //重试次数
    public final int maxRetries = 1;
    //已重试次数
    public int retryCount = 0;
    //叠加延迟
    public int delay = 0;

    @Override
    public Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {

        return flowable.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable exception) throws Exception {

                /**
                 * 请求失败逻辑
                 * 如果是I/O异常：不再重试，直接返回异常
                 * 其他情况：重试预定的次数，超过后返回异常
                 */

                if (!(exception instanceof IOException)) {
                    if (retryCount < maxRetries) {
                        //延时重试
                        //每重试一次延迟时间增加500毫秒
                        retryCount++;
                        delay = retryCount * 500;
                        // Only the fact that one item is emitted matters, not its value.
                        return Flowable.just(1).delay(delay, TimeUnit.MILLISECONDS);
                    } else {
                        return Flowable.error(new Throwable("重试次数已超过设置次数 = " + retryCount + "，即 不再重试"));
                    }
                } else {
                    return Flowable.error(new Throwable("发生了网络异常（I/O异常）"));
                }

            }
        });
    }

}
