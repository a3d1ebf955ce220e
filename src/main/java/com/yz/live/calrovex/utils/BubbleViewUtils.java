/*
 * Runs two timed streams, large and small, that make a BubbleView emit hearts, through one lazily
 * created shared instance. Each start method subscribes to an RxJava interval that first fires
 * after 20 seconds and then every 10 seconds. The stream is delivered on the Android main thread
 * and passed through LifeCycleTransformer for the given fragment. On each tick the view gets a new
 * random range of heart counts and emits hearts. The matching stop method disposes the
 * subscription kept in the instance's field.
 */
package com.yz.live.calrovex.utils;

import com.yz.live.basicres.BaseFragment;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.calrovex.widget.BubbleView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BubbleViewUtils {

    /**
     * Each field holds the subscription from the most recent start call of its kind. Starting the
     * same kind again replaces the stored handle, so stop then disposes only the newest stream.
     */
    private Disposable firstDisposable, secondDisposable;

    private static BubbleViewUtils instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The class
     * lock lets concurrent first calls create only one instance.
     */
    public static BubbleViewUtils getInstance() {
        synchronized (BubbleViewUtils.class) {
            if (instance == null) {
                synchronized (BubbleViewUtils.class) {
                    if (instance == null) {
                        instance = new BubbleViewUtils();
                    }
                }
            }
            return instance;
        }
    }

    public void startLargeHeartBubbles(BubbleView bubbleView, BaseFragment baseFragment) {
        // The interval fires first at 20 s, then at 30 s, 40 s and so on. take(Long.MAX_VALUE)
        // sets no limit in practice. observeOn moves each tick to the main thread, so the view
        // methods run on the UI thread.
        Observable.interval(20, 10, TimeUnit.SECONDS).take(Long.MAX_VALUE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new LifeCycleTransformer(baseFragment)).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                firstDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (bubbleView == null) {
                    firstDisposable.dispose();
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // Seeding with the current milliseconds means two generators made in the same
                // millisecond produce the same number.
                Random random = new Random(currentTime);
                // nextInt(7) returns 0 to 6, so the maximum is 4 to 10 (0 gives 4, 6 gives 10),
                // always above the minimum of 3.
                int randomNum = random.nextInt(7) + 4;
                bubbleView.setMinHeartNum(3);
                bubbleView.setMaxHeartNum(randomNum);
                // Uses the view's current size, which is 0 by 0 if the view has not been laid out
                // yet.
                bubbleView.emitHearts(bubbleView.getWidth(), bubbleView.getHeight());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void startSmallHeartBubbles(BubbleView bubbleView, BaseFragment baseFragment) {
        Observable.interval(20, 10, TimeUnit.SECONDS).take(Long.MAX_VALUE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new LifeCycleTransformer(baseFragment)).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                secondDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (bubbleView == null) {
                    secondDisposable.dispose();
                    return;
                }
                long currentTime = System.currentTimeMillis();
                Random random = new Random(currentTime);
                // nextInt(3) returns 0 to 2, so the small stream's maximum is 3 to 5, above its
                // minimum of 2.
                int randomNum = random.nextInt(3) + 3;
                bubbleView.setMinHeartNum(2);
                bubbleView.setMaxHeartNum(randomNum);
                bubbleView.emitHearts(bubbleView.getWidth(), bubbleView.getHeight());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Clearing the field means a second call, or a call before any start, does nothing.
     */
    public void stopLargeHeartBubbles() {
        if (firstDisposable != null) {
            if (!firstDisposable.isDisposed()) {
                firstDisposable.dispose();
            }
            firstDisposable = null;
        }
    }

    public void stopSmallHeartBubbles() {
        if (secondDisposable != null) {
            if (!secondDisposable.isDisposed()) {
                secondDisposable.dispose();
            }
            secondDisposable = null;
        }
    }
}
