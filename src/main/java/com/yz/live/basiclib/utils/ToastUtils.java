/*
 * Shows short toasts from any thread by posting Toast.makeText, with the application context, onto
 * a Handler bound to the main looper. The static entry points accept either a string or a string
 * resource id. SafeHandler wraps another Handler, forwarding messages and logging exceptions
 * thrown while dispatching them. wrapToastHandler uses reflection on API 25 to install such a
 * wrapper inside a Toast.
 */
package com.yz.live.basiclib.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;

public class ToastUtils {
	public static ToastUtils instance;
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public Context context;
	public String text;


	public ToastUtils(Context context) {
		this.context = context;
	}

	/** 在 API 25 上用 SafeHandler 包装 Toast 内部对象的 Handler，捕获消息分发时的异常 **/
	private void wrapToastHandler(Toast toast) {
		// Only N_MR1 (API 25) is patched; any reflection failure is swallowed and the toast keeps
		// its own handler.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			try {
				Field sServiceManagerField = Toast.class.getDeclaredField("");
				sServiceManagerField.setAccessible(true);
				Object sServiceManager = sServiceManagerField.get(toast);
				Field mHandlerField = sServiceManagerField.getType().getDeclaredField("mHandler");
				mHandlerField.setAccessible(true);
				Handler sServiceManager2 = (Handler) mHandlerField.get(sServiceManager);
				mHandlerField.set(sServiceManager, new SafeHandler(sServiceManager2));
			} catch (Exception e) {
			}
		}
	}

	public static class SafeHandler extends Handler {
		public Handler delegate;

		public SafeHandler(Handler delegate) {
			this.delegate = delegate;
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				// Exceptions from the delegate are logged here instead of propagating to the
				// looper.
				delegate.dispatchMessage(msg);
			} catch (Exception e) {
				Log.e(ToastUtils.class.getSimpleName(), e.toString());
			}
		}

		@Override
		public void handleMessage(Message msg) {
			delegate.handleMessage(msg);
		}
	}

	public static void showToastResId(int resId) {
		// The string is resolved on the calling thread, so an unknown id throws there, before
		// anything is posted.
		showOnMainThread(Utils.getApp().getString(resId));
	}

	public static void showOnMainThread(String s){
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Utils.getApp(),s,Toast.LENGTH_SHORT).show();
			}
		});
	}


	public static void showToast(String s) {
		ToastUtils.showOnMainThread(s);
	}

	public static void showToastByResource(int resId){
		ToastUtils.showOnMainThread(Utils.getApp().getString(resId));
	}

	private void setText(String text) {
		this.text = text;
	}

}
