/*
 * Shows short toasts from any thread by posting the work to a main-looper handler and building the
 * toast with the application context. The debug variants only do anything while
 * BaseApplication.isAppEnabled() is true. An instance holds a context and a message and uses them
 * to inflate a custom toast layout, either normal or centered. On Android 7.1, that toast's
 * internal handler is wrapped so that exceptions raised while it dispatches are logged and not
 * rethrown.
 */
package com.yz.live.basicres.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.R;

import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Bound to the main looper, so a runnable posted from any thread runs on the UI thread, where
     * toasts are created and shown.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;
    public String message;
    public static ToastUtils instance;

    public ToastUtils(Context context) {
        this.context = context;
    }

    /**
     * The resource is resolved only while the switch is on; debugToast then checks the same switch
     * again.
     */
    public static void debugToastRes(int resId) {
        if (BaseApplication.isAppEnabled()) {
            debugToast(Utils.getApp().getResources().getString(resId));
        }
    }

    /**
     * 应用调试开关调试模式弹toast
     */
    public static void debugToast(String msg) {
        // Prefixes the text so debug toasts stand apart, and also writes the message to the error
        // log.
        if (BaseApplication.isAppEnabled()) {
            showToast("DebugToast：" + msg);
            Log.e("xyz---》", "DebugLog-->" + msg);
        }
    }

    public static void toastRes(int resId) {
        showToast(Utils.getApp().getString(resId));
    }

    public static void toast(String msg) {
        showToast(msg);
    }


    /**
     * Returns at once, and the toast is made later on the main thread, so background threads can
     * call it directly.
     */
    public static void showToast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The application's context: by the time the post runs, no screen may be in front
                // (a login leading on to the main screen has finished before the next one starts).
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 安全性处理
     */
    private void wrapToastHandler(Toast toast) {
        // Only on API 25, reflection reads Toast's mTN field and then its mHandler, and swaps that
        // handler for a SafeHandler that delegates to it; any reflection failure is swallowed and
        // the toast is left as it was.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
            try {
                Field sField = Toast.class.getDeclaredField("mTN");
                sField.setAccessible(true);
                Object sTN = sField.get(toast);

                Field sParamsField = sField.getType().getDeclaredField("mHandler");
                sParamsField.setAccessible(true);
                Handler target = (Handler) sParamsField.get(sTN);
                // 为mHandler重新赋值
                sParamsField.set(sTN, new SafeHandler(target));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Forwards every message to the wrapped handler; only Exceptions are caught and logged, so
     * Errors still propagate.
     */
    public static class SafeHandler extends Handler {

        public Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                target.dispatchMessage(msg);
            } catch (Exception e) {
                Log.e("ToastUtils", e.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Overridden so a direct handleMessage call reaches the wrapped handler instead of
            // Handler's empty default.
            target.handleMessage(msg);
        }
    }

    /**
     * 创建通用toast
     */
    private Toast createNormalToast() {
        // Reads the instance fields context and message, so both must be set before this runs; the
        // toast is short and keeps the default position.
        View view = View.inflate(context, R.layout.common_toast_normal, null);
        TextView textView = view.findViewById(R.id.tv_msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        textView.setText(message);
        wrapToastHandler(toast);
        return toast;
    }

    /**
     * 创建居中显示的通用toast
     */
    private Toast createCenteredToast() {
        // Differs from createNormalToast only in its center gravity with zero offsets and its long
        // duration.
        View view = View.inflate(context, R.layout.common_toast_normal, null);
        TextView textView = view.findViewById(R.id.tv_msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        textView.setText(message);
        wrapToastHandler(toast);
        return toast;
    }

    /**
     * 从app里面获取字符串资源
     */
    public static void toastResFromApp(int resId) {
        // Resolves the string through the application context and shows it through showToast, just
        // like toastRes.
        showToast(Utils.getApp().getString(resId));
    }

    private void setMessage(String message) {
        this.message = message;
    }
}
