/*
 * Tracks soft-keyboard height for each activity. On each global layout of the content view, it
 * compares the decor view's bottom with the visible window frame. addOnSoftInputChangedListener
 * creates one Listener holder per activity in the static listenerMap and, only on first
 * registration, installs a single global-layout callback that notifies every registered callback
 * when the height changes. Removing the last callback detaches that layout callback and drops the
 * map entry; entries leave the map only this way. The static height fields are shared by all
 * activities.
 */
package com.yz.live.basiclib.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监听键盘高度帮助类
 */
public class MyKeyboardUtils {

    /**
     * Holds the last positive height, so it keeps the open-keyboard height after the keyboard
     * hides. The layout callback writes it only for heights above zero.
     */
    public static int keyboardHeight = 0;
    /**
     * The last measured height, zero included; the layout callback compares against it to detect
     * changes.
     */
    public static int lastKeyboardHeight = 0;
    /**
     * The last gap small enough to count as the navigation bar. It is subtracted from later gaps
     * to get the keyboard height.
     */
    public static int navigationBarOffset = 0;
    public static Map<Activity, Listener> listenerMap = new HashMap<>();

    /**
     * Measures now; the no-argument overload returns the cached keyboardHeight instead.
     */
    public static int getKeyboardHeight(Activity activity) {
        return measureKeyboardHeight(activity);
    }

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 设置可用高度
     *
     * @return 键盘高度
     */
    public static int setKeyboardHeight(int keyboardHeightTemp) {
        keyboardHeight = keyboardHeightTemp;
        return keyboardHeightTemp;
    }

    public static int getLastKeyboardHeight() {
        return lastKeyboardHeight;
    }

    public static int setLastKeyboardHeight(int lastKeyboardHeightTemp) {
        lastKeyboardHeight = lastKeyboardHeightTemp;
        return lastKeyboardHeightTemp;
    }

    /**
     * 初始化键盘可见监听器
     *
     * @param activity 与布局相关的 activity
     */
    public static void initKeyboardListener(final Activity activity) {
        // Requires an existing map entry and throws NullPointerException without one, so normally
        // reach this through addOnSoftInputChangedListener.
        final Listener listener = listenerMap.get(activity);
        if (listener != null) {
            // FLAG_LAYOUT_NO_LIMITS is cleared on the activity's window here and never restored.
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
            final FrameLayout contentView = activity.findViewById(android.R.id.content);
            // Measuring before the callback is installed means the first layout pass notifies
            // callbacks only if the height has changed since registration.
            lastKeyboardHeight = measureKeyboardHeight(activity);
            listener.setGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (listener.getListeners() != null) {
                        int keyboardHeight = getKeyboardHeight(activity);
                        if (getLastKeyboardHeight() != keyboardHeight) {
                            // Iterates over a copy, so a callback that adds or removes callbacks
                            // during notification does not cause a
                            // ConcurrentModificationException.
                            for (OnSoftInputChangedListener softInputChangedListener : new ArrayList<>(listener.getListeners())) {
                                softInputChangedListener.onSoftInputChanged(keyboardHeight);
                            }
                            // A height of zero means hidden. It updates only the change baseline
                            // and leaves keyboardHeight at the last open height.
                            if (keyboardHeight > 0) {
                                setKeyboardHeight(keyboardHeight);
                            }
                            setLastKeyboardHeight(keyboardHeight);
                        }
                    }
                }
            });
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener.getGlobalLayoutListener());
        } else {
            throw new NullPointerException("listener=null");
        }
    }

    /**
     * 测量键盘高度
     *
     * @param activity The activity.
     * @return the height of keyboard
     */
    public static int measureKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return lastKeyboardHeight;
        }
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int visibleBottom = rect.bottom;
        // Example: decor bottom 2400 and visible bottom 2274 give a gap of 126. With a 126-pixel
        // navigation bar, the offset becomes 126 and 0 is returned. A later visible bottom of 1400
        // gives a gap of 1000 and returns 874. Until a closed-state gap has been seen the offset
        // is 0, so an earlier open reading includes the bar.
        int diffBottom = Math.abs(decorView.getBottom() - visibleBottom);
        if (diffBottom <= getNavigationBarHeight()) {
            navigationBarOffset = diffBottom;
            return 0;
        }
        return diffBottom - navigationBarOffset;
    }


    /**
     * 移除键盘可见监听器
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeOnSoftInputChangedListener(final Activity activity, OnSoftInputChangedListener softInputChangedListener) {
        // Does nothing for an activity that has no registration.
        if (!listenerMap.containsKey(activity)) return;
        Listener listener = listenerMap.get(activity);
        if (listener != null) {
            List<OnSoftInputChangedListener> listeners = listener.getListeners();
            listeners.remove(softInputChangedListener);
            // When the last callback is removed, both the layout callback and the map entry go.
            // The next add then builds a new holder and re-runs initKeyboardListener.
            if (listeners.isEmpty()) {
                ViewTreeObserver viewTreeObserver = activity.findViewById(android.R.id.content).getViewTreeObserver();
                viewTreeObserver.removeOnGlobalLayoutListener(listener.getGlobalLayoutListener());
                listenerMap.remove(activity);
            }
        } else {
            throw new NullPointerException("listener=null");
        }
    }

    /**
     * 增加键盘可见监听器
     *
     * @param activity                与布局相关的 activity
     * @param softInputChangedListener 键盘可见的监听器
     */
    public static void addOnSoftInputChangedListener(final Activity activity, OnSoftInputChangedListener softInputChangedListener) {
        // initKeyboardListener runs only when this call created the map entry. The same callback
        // object is never stored twice.
        boolean needInitListener = false;
        if (!listenerMap.containsKey(activity)) {
            Listener listener = new Listener();
            listener.setListeners(new ArrayList<>());
            listenerMap.put(activity, listener);
            needInitListener = true;
        }
        Listener listener = listenerMap.get(activity);
        if (listener != null) {
            List<OnSoftInputChangedListener> listeners = listener.getListeners();
            if (!listeners.contains(softInputChangedListener)) {
                listeners.add(softInputChangedListener);
            }
            if (needInitListener) initKeyboardListener(activity);
        } else {
            throw new NullPointerException("listener=null");
        }
    }

    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's navigation-bar dimension by name. If it is absent, the height is
        // 0 and only a zero gap counts as "no keyboard".
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            return res.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }


    public interface OnSoftInputChangedListener {
        /**
         * 键盘是否可见的回调
         *
         * @param keyboardHeight 键盘可见高度
         */
        void onSoftInputChanged(int keyboardHeight);
    }

    /**
     * Per-activity holder that pairs the callback list with the one global-layout listener.
     * Keeping that listener lets removal detach exactly the instance that was added. Only this
     * class can construct it.
     */
    public static class Listener {
        private Listener() {
        }

        public ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
            return globalLayoutListener;
        }

        public ViewTreeObserver.OnGlobalLayoutListener setGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
            this.globalLayoutListener = globalLayoutListener;
            return globalLayoutListener;
        }

        public List<OnSoftInputChangedListener> getListeners() {
            return listeners;
        }

        public List<OnSoftInputChangedListener> setListeners(List<OnSoftInputChangedListener> listeners) {
            this.listeners = listeners;
            return this.listeners;
        }

        public List<OnSoftInputChangedListener> listeners;
        public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    }
}
