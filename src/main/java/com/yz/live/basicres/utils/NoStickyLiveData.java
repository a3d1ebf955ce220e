/*
 * Re-implements the LiveData observer model with one change: a new observer, unless registered as
 * sticky, records the current version and so only receives values set after it subscribed. Values
 * go in through setValue on the main thread or postValue from any thread. Both raise the shared
 * version and lead to dispatchingValue, which walks the observer map and hands the data to each
 * active wrapper whose lastVersion is behind. Lifecycle-bound wrappers become active at STARTED
 * and remove themselves on DESTROYED, while forever wrappers stay active from registration until
 * removeObserver.
 */
package com.yz.live.basicres.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NoStickyLiveData<T> {
    public static final int START_VERSION = -1;

    public static final String TAG = "NoStickyLiveData";

    /**
     * Sentinel for "never set", so data can still legitimately hold null.
     */
    public static final Object NOT_SET = new Object();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Map<Observer<T>, ObserverWrapper> observers = new ConcurrentHashMap<>();
    public volatile Object data = NOT_SET;
    /**
     * Starts at -1, so the first set makes it 0; a sticky wrapper also starts at -1 and therefore
     * receives any value already set.
     */
    public volatile int version = START_VERSION;

    /**
     * Set when a dispatch is requested while another is running; it makes the running loop start
     * over.
     */
    public boolean dispatchInvalidated;

    public boolean dispatching;

    public abstract class ObserverWrapper {
        public final Observer<T> observer;
        public int lastVersion;
        public boolean active;
        public boolean sticky;

        public ObserverWrapper(Observer<T> observer, boolean sticky) {
            this.observer = observer;
            this.sticky = sticky;
            // Example: if version is 3 at registration, a non-sticky wrapper gets lastVersion 3
            // and ignores the stored value until a set raises version to 4.
            this.lastVersion = sticky ? START_VERSION : version;
        }

        public abstract boolean shouldBeActive();

        public boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        public void detach() {
        }

        public void setActive(boolean active) {
            // Only a change of state has an effect; becoming active dispatches to this wrapper
            // alone so it catches up on the latest value it has not seen.
            if (active == this.active) {
                return;
            }
            this.active = active;

            if (this.active) {
                dispatchingValue(this);
            }
        }
    }

    public class LifecycleBoundObserver extends ObserverWrapper implements LifecycleEventObserver {
        @NonNull
        public final LifecycleOwner lifecycleOwner;

        public LifecycleBoundObserver(@NonNull LifecycleOwner owner, Observer<T> observer, boolean sticky) {
            super(observer, sticky);
            lifecycleOwner = owner;
        }

        @Override
        public boolean shouldBeActive() {
            return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            // A destroyed owner drops the observer from both the map and the lifecycle; any other
            // event re-evaluates activity, active from STARTED upward.
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(shouldBeActive());
        }

        @Override
        public boolean isAttachedTo(LifecycleOwner owner) {
            return lifecycleOwner == owner;
        }

        @Override
        public void detach() {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    public class AlwaysActiveObserver extends ObserverWrapper {

        public AlwaysActiveObserver(Observer<T> observer, boolean sticky) {
            super(observer, sticky);
        }

        @Override
        public boolean shouldBeActive() {
            return true;
        }
    }

    public NoStickyLiveData() {
    }

    public static void assertMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background"
                    + " thread");
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatchingValue(@Nullable ObserverWrapper initiator) {
        // Handles a re-entrant call, for example an observer calling setValue inside onChanged:
        // the outer loop is flagged and restarts over all observers with the newer version instead
        // of nesting.
        if (dispatching) {
            dispatchInvalidated = true;
            return;
        }
        dispatching = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotifyWrapper(initiator);
                initiator = null;
            } else {
                // ConcurrentHashMap iteration is weakly consistent, so observers removed during a
                // callback do not cause an exception here.
                for (Iterator<Map.Entry<Observer<T>, ObserverWrapper>> iterator =
                     observers.entrySet().iterator(); iterator.hasNext(); ) {
                    considerNotifyWrapper(iterator.next().getValue());
                    // Ends this pass early so the restart delivers the newest value rather than
                    // finishing with the stale one.
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatching = false;
    }

    private void considerNotifyWrapper(ObserverWrapper observer) {
        if (!observer.active) {
            return;
        }
        // Rechecks the lifecycle state because a stop event may not have reached the wrapper yet;
        // in that case the observer is deactivated instead of notified.
        if (!observer.shouldBeActive()) {
            observer.setActive(false);
            return;
        }
        // Each wrapper receives each version at most once, so several postValue calls before the
        // main thread runs yield one callback with the latest data.
        if (observer.lastVersion >= version) {
            return;
        }
        observer.lastVersion = version;
        observer.observer.onChanged((T) data);
    }

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        observeInternal(owner, observer, false);
    }

    @MainThread
    public void observeForever(@NonNull Observer<T> observer) {
        observeForeverInternal(observer, false);
    }

    @MainThread
    public void observeInternal(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer, boolean sticky) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer, sticky);
        ObserverWrapper existing = observers.get(observer);
        if (existing == null) {
            existing = observers.put(observer, wrapper);
        }
        // Any existing registration of the same Observer wins, even under a different owner, and
        // the new wrapper is discarded.
        if (existing != null) {
            return;
        }
        // Adding to the lifecycle replays state events to the wrapper, which activates it once the
        // owner is STARTED.
        owner.getLifecycle().addObserver(wrapper);
    }

    @MainThread
    public void observeForeverInternal(@NonNull Observer<T> observer, boolean sticky) {
        AlwaysActiveObserver wrapper = new AlwaysActiveObserver(observer, sticky);
        ObserverWrapper existing = observers.get(observer);
        if (existing == null) {
            existing = observers.put(observer, wrapper);
        }
        if (existing != null && existing instanceof LifecycleBoundObserver) {
            return;
        }
        if (existing != null) {
            return;
        }
        // Activates at once, so a sticky forever observer receives an already-set value
        // immediately, while a non-sticky one waits for the next set.
        wrapper.setActive(true);
    }

    @MainThread
    public void removeObserver(@NonNull final Observer<T> observer) {
        assertMainThread("removeObserver");
        ObserverWrapper removed = observers.remove(observer);
        if (removed == null) {
            return;
        }
        // Detaches first so no further lifecycle events reach the removed wrapper; deactivating
        // never dispatches.
        removed.detach();
        removed.setActive(false);
    }

    public void postValue(T value) {
        // The lock keeps data and version paired for concurrent posters; delivery happens later on
        // the main looper, with one queued dispatch per post.
        synchronized (this) {
            data = value;
            version++;
        }
        mainHandler.post(() -> dispatchingValue(null));
    }

    @Nullable
    public T getValue2() {
        // Copied to a local so the volatile field is read once for both the sentinel check and the
        // return.
        Object data = this.data;
        if (data != NOT_SET) {
            return (T) data;
        }
        return null;
    }

    @MainThread
    public void removeObservers(@NonNull LifecycleOwner owner) {
        assertMainThread("removeObservers");
        // Removing entries while iterating is permitted on the concurrent map.
        for (Map.Entry<Observer<T>, ObserverWrapper> entry : observers.entrySet()) {
            if (entry.getValue().isAttachedTo(owner)) {
                removeObserver(entry.getKey());
            }
        }
    }

    @MainThread
    public void setValue(T value) {
        assertMainThread("setValue");
        // Main-thread only, so no lock is taken; the dispatch is synchronous, so observers have
        // already been called when this returns.
        version++;
        data = value;
        dispatchingValue(null);
    }
}
