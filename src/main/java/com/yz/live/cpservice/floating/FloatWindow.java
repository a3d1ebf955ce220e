/*
 * Keeps a static tag-to-window map of floating windows and builds, finds and dismisses them.
 * FloatWindowBuilder turns screen-relative settings into a pixel size and position, creates the
 * FloatTextureView and stores an IFloatWindowImpl under its tag. show builds the default-tagged
 * window and then shows it. Dismissing runs the window's own dismissal, removes the entry and
 * posts a CloseFloatingWindowEvent on EventBus. The map is created lazily by build, so lookups
 * before the first build return null.
 */
package com.yz.live.cpservice.floating;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.yz.live.basicres.event.CloseFloatingWindowEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*悬浮窗工具类*/
public class FloatWindow {

    public static final int FLOAT_WINDOW_ID = 1437;

    public static final String DEFAULT_TAG = "default_float_window_tag";

    /**
     * Null until the first build. Each tag maps to at most one window.
     */
    public static Map<String, IFloatWindow> windowMap;

    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists only from API 23 (M), so older versions are reported as
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static Map getWindowMap() {
        return windowMap;
    }

    public static Map setWindowMap(Map map) {
        windowMap = map;
        return windowMap;
    }

    /**
     * If a default-tagged window already exists, build throws and nothing is shown. With these
     * settings the width is 34% of the screen width and the height is width / 0.57.
     */
    public static void show(Context context) {
        /* 浮窗构造者模式设置浮窗参数 */
        FloatWindow.builder(context)
                .setOrientationAndRatio(0, 0.34f)
                .setAspectRatio(0.57f)
                .setAnimationStyle(3)
                .setFilter(false)
                .build();
        /* 显示浮窗 */
        IFloatWindow floatWindow = getDefaultFloatWindow();
        // Fetches the window that build just stored.
        floatWindow.show();
    }

    @MainThread
    public static FloatWindowBuilder builder(@NonNull Context context) {
        return new FloatWindowBuilder(context);
    }

    public static IFloatWindow getDefaultFloatWindow() {
        return getFloatWindow(DEFAULT_TAG);
    }

    public static IFloatWindow getFloatWindow(@NonNull String tag) {
        return windowMap == null ? null : windowMap.get(tag);
    }

    /**
     * Screen height minus the status bar, a fixed 100 dp and the given value. Example: a 2340 px
     * screen, 80 px status bar, 100 dp = 300 px at density 3, and 643 passed in gives 2340 - 80 -
     * 300 - 643 = 1317.
     */
    public static int computeMaxHeight(int paddingTop) {
        int screenH = ScreenUtils.getScreenHeight();
        int statusBarH = BarUtils.getStatusBarHeight();
        int navH = SizeUtils.dp2px(100);
        return screenH - statusBarH - navH - paddingTop;
    }

    public static int getFloatHeight(int defaultHeight) {
        // The window height is passed as paddingTop, so the result is a top y at which the
        // window's bottom ends 100 dp above the bottom of the screen area below the status bar.
        int maxHeight = computeMaxHeight(defaultHeight);
        return maxHeight;
    }

    public static void close() {
        dismissDefault(true);
    }

    public static void dismissDefault(boolean animated) {
        dismiss(DEFAULT_TAG, animated);
    }

    public static void dismiss(String tag, boolean animated) {
        // Unknown tags are ignored, so closing twice posts the event only once.
        if (windowMap != null && windowMap.containsKey(tag)) {
            windowMap.get(tag).dismissWithAnimation(animated);
            windowMap.remove(tag);
            EventBus.getDefault().post(new CloseFloatingWindowEvent());
        }
    }

    public static class FloatWindowBuilder {

        public Context context;
        public String tag = DEFAULT_TAG;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.START | Gravity.TOP;
        /**
         * 0 sizes the window from the screen width; any other value sizes it from the screen
         * height.
         */
        public int orientation;
        /**
         * Fraction of the screen dimension chosen by orientation.
         */
        public float sizeRatio;
        /**
         * Width divided by height.
         */
        public float aspectRatio;
        public int x, y;
        public FloatTextureView floatTextureView;
        public boolean filterEnabled = true;
        public Class[] filterClasses;
        public int animationStyle = 0;
        public long animationDuration = 300;
        public TimeInterpolator animationInterpolator;

        public FloatWindowBuilder() {
        }

        public FloatWindowBuilder(Context context) {
            this.context = context;
        }

        public FloatWindowBuilder setTag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        public FloatWindowBuilder setOrientationAndRatio(int orientation, float sizeRatio) {
            this.orientation = orientation;
            this.sizeRatio = sizeRatio;
            return this;
        }

        public FloatWindowBuilder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public FloatWindowBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public FloatWindowBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public FloatWindowBuilder setFilter(boolean enabled, @NonNull Class... classes) {
            this.filterEnabled = enabled;
            this.filterClasses = classes;
            return this;
        }

        public FloatWindowBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public FloatWindowBuilder setAnimation(long duration, @Nullable TimeInterpolator interpolator) {
            this.animationDuration = duration;
            this.animationInterpolator = interpolator;
            return this;
        }

        public void  build() {
            if (FloatWindow.getWindowMap() == null) {
                FloatWindow.setWindowMap(new HashMap());
            }
            // One window per tag: a second build with the same tag throws before anything is
            // created.
            if (windowMap.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }

            // With orientation 0, a 1080 px wide screen, ratio 0.34 and aspect 0.57: width = (int)
            // 367.2 = 367, and height = (int) (367 / 0.57) = (int) 643.8 = 643. Otherwise the
            // height comes from the screen height and width = height * aspectRatio.
            if (orientation == 0) {
                width = (int) (ScreenUtils.getScreenWidth() * sizeRatio);
                height = (int) (width / aspectRatio);
            } else {
                height = (int) (ScreenUtils.getScreenHeight() * sizeRatio);
                width = (int) (height * aspectRatio);
            }

            // Places the window so its right edge sits at ScreenUtils.getScreenWidth().
            x = ScreenUtils.getScreenWidth() - width;
            // Chosen so that y + height = screen height - status bar height - 100 dp. With the
            // numbers above, y is 1317.
            y = FloatWindow.getFloatHeight(height);

            // Created before the map entry exists. Its constructor reads AppCache to bind the
            // stream.
            floatTextureView = new FloatTextureView(context);

            // IFloatWindowImpl receives the whole builder, including the computed size, position
            // and view.
            IFloatWindow floatWindow = new IFloatWindowImpl(this);
            windowMap.put(tag, floatWindow);
        }

    }

}
