/*
 * Implements FloatView on a Toast whose internal TN object is driven through reflection, so show
 * and hide are called on it directly. setView copies the size stored by setSize into the TN's
 * window parameters. Because of this, setSize must come before setView, and setView must come
 * before show or dismiss. If any reflection step fails, the error is printed; show and dismiss
 * then fail inside their own catch blocks.
 */
package com.yz.live.cpservice.floating;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 浮窗使用的toast
 */
public class FloatToast extends FloatView {
    public Toast toast;
    public int width;
    public int height;
    /**
     * Read from the Toast's mTN field. show and hide are invoked on this object.
     */
    public Object tnObject;
    public Method showMethod;
    public Method hideMethod;

    public FloatToast(Context context) {
        toast = new Toast(context);
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setPosition(int gravity, int x, int y) {
        toast.setGravity(gravity, x, y);
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
        setParams();
    }

    private void setParams() {
        try {
            Field mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            tnObject = mTN.get(toast);

            try {
                // The no-argument show is tried first. If it is missing, the variant that takes an
                // IBinder is used, and show passes null for that argument.
                showMethod = tnObject.getClass().getMethod("show");
            } catch (NoSuchMethodException e) {
                showMethod = tnObject.getClass().getMethod("show", IBinder.class);
            }
            hideMethod = tnObject.getClass().getMethod("hide");

            Field tnParamsField = tnObject.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            // The TN's own LayoutParams object is edited in place, so the changes below take
            // effect without writing the field back.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(tnObject);

            params.flags = 40;//FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE

            //设置宽高
            params.width = width;
            // width and height are read at this point, so a later setSize does not change the
            // window.
            params.height = height;
            //设置动画
            params.windowAnimations = 0;

            Field tnNextViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            // Gives the TN the toast's view, so that view is the one attached when show runs.
            tnNextViewField.set(tnObject, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (showMethod.getParameterTypes().length == 1) {
                showMethod.invoke(tnObject, (Object) null);
            } else {
                showMethod.invoke(tnObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Marks the view dismissed before hiding, so isShowing turns false even if hide throws.
        super.dismiss();
        try {
            hideMethod.invoke(tnObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
