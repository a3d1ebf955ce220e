/*
 * Ties an Observable to the lifecycle of a host, so that the stream ends when a chosen lifecycle
 * event fires. The constructor computes lifecycleType once, from the host's runtime type and the
 * autoDestroyView flag. apply switches on that code, casts host to the matching type and composes
 * its bindUntilEvent. A null or unrecognised host leaves the stream unchanged. Both fields are
 * public and mutable, and apply relies on them agreeing, so they must be changed together.
 */
package com.yz.live.basicres.net.transformer;

import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle4.components.support.RxDialogFragment;
import com.trello.rxlifecycle4.components.support.RxFragment;
import com.yz.live.basiclib.widget.BaseBottomSheet;
import com.yz.live.basicres.RxCustomLifecycle;
import com.yz.live.basicres.RxVerticalFragment;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

public class LifeCycleTransformer<T, V> implements ObservableTransformer<T, T> {
    /**
     * Codes: -1 is none; 0 is an activity until DESTROY; 1, 2 and 3 are RxFragment,
     * RxDialogFragment and BaseBottomSheet until DESTROY; 4, 5 and 6 are the same types until
     * DESTROY_VIEW; 7 and 8 are RxVerticalFragment until DESTROY_VIEW and DESTROY; 9 is
     * RxCustomLifecycle.
     */
    public int lifecycleType;
    public V host;

    public static <T, V> LifeCycleTransformer<T, V> create(V host) {
        return new LifeCycleTransformer<>(host);
    }

    public LifeCycleTransformer(V host) {
        // Defaults to true, so fragment-like hosts end their streams when the view is destroyed,
        // not the fragment.
        this(host, true);
    }

    public LifeCycleTransformer(V host, boolean autoDestroyView) {
        if (host == null) {
            lifecycleType = -1;
            return;
        } else if (host instanceof RxAppCompatActivity) {
            lifecycleType = 0;
        } else if (host instanceof RxFragment) {
            if (autoDestroyView) {
                lifecycleType = 4;
            } else {
                lifecycleType = 1;
            }
        } else if (host instanceof RxDialogFragment) {
            if (autoDestroyView) {
                lifecycleType = 5;
            } else {
                lifecycleType = 2;
            }
        } else if (host instanceof BaseBottomSheet) {
            if (autoDestroyView) {
                lifecycleType = 6;
            } else {
                lifecycleType = 3;
            }
        } else if (host instanceof RxVerticalFragment) {
            // The numbering is reversed for this type: true gives 7 (DESTROY_VIEW) and false gives
            // 8 (DESTROY).
            if (autoDestroyView) {
                lifecycleType = 7;
            } else{
                lifecycleType = 8;
            }
        }else if(host instanceof RxCustomLifecycle){
            // autoDestroyView is ignored here and for activities; the host itself decides the
            // ending event.
            lifecycleType = 9;
        } else {
            lifecycleType = -1;
        }
        // Also stores an unrecognised host, but with code -1 apply never uses it.
        this.host = host;
    }

    @Override
    public Observable<T> apply(@NonNull Observable<T> upstream) {
        switch (lifecycleType) {
            case 0:
                return upstream.compose(
                        ((RxAppCompatActivity) host).bindUntilEvent(ActivityEvent.DESTROY)
                );
            case 1:
                return upstream.compose(
                        ((RxFragment) host).bindUntilEvent(FragmentEvent.DESTROY)
                );

            case 2:
                return upstream.compose(
                        ((RxDialogFragment) host).bindUntilEvent(FragmentEvent.DESTROY)
                );

            case 3:
                return upstream.compose(
                        ((BaseBottomSheet) host).bindUntilEvent(FragmentEvent.DESTROY)
                );

            case 4:
                return upstream.compose(
                        ((RxFragment) host).bindUntilEvent(FragmentEvent.DESTROY_VIEW)
                );

            case 5:
                return upstream.compose(
                        ((RxDialogFragment) host).bindUntilEvent(FragmentEvent.DESTROY_VIEW)
                );

            case 6:
                return upstream.compose(
                        ((BaseBottomSheet) host).bindUntilEvent(FragmentEvent.DESTROY_VIEW)
                );
            case 7:{
                return upstream.compose(
                        ((RxVerticalFragment) host).bindUntilEvent(FragmentEvent.DESTROY_VIEW)
                );
            }
            case 8:{
                return upstream.compose(
                        ((RxVerticalFragment) host).bindUntilEvent(FragmentEvent.DESTROY)
                );
            }
            case 9:{
                return upstream.compose(
                        ((RxCustomLifecycle) host).bindUntilEvent()
                );
            }
            // Covers -1 and any value not listed above by passing the stream through untouched.
            default:
                return upstream;
        }
    }
}
