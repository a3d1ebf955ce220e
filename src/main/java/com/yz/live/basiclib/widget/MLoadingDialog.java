/*
 * Keeps at most one loading dialog per Context in a static map, and shows, relabels or cancels it
 * through static helpers. getDialog is the one place that creates a dialog, caches it and, for a
 * lifecycle owner, registers the shared destroy observer. showMessage and showLoading create or
 * reuse the dialog and show it. updateMessage only touches an existing one, while dismissDialog,
 * isLoading and dismissAll remove entries. Only getDialog is synchronized; the other helpers read
 * and change the map directly.
 */
package com.yz.live.basiclib.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yz.live.basiclib.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 加载对话框
 */
public class MLoadingDialog extends Dialog{
    public TextView messageView;
    /**
     * Keys are Contexts held strongly until dismissDialog or dismissAll removes them, or, for a
     * LifecycleOwner key (an activity), until it is destroyed.
     */
    public static HashMap<Context, MLoadingDialog> dialogs = new HashMap<Context, MLoadingDialog>();

    /**
     * Drops a destroyed owner's entry and cancels its dialog. It holds no dialog or context itself,
     * and one owner gets it only once however often a dialog is made for it.
     */
    private static final LifecycleEventObserver destroyObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            MLoadingDialog dialog = dialogs.remove(source);
            if (dialog != null) {
                dialog.cancel();
            }
        }
    };



    /**
     * The dialog dims what is behind it to 15% and cannot be closed by tapping outside it;
     * messageView is the label that the static helpers set.
     */
    public MLoadingDialog(Context context) {
        super(context,R.style.LoadingDialogStyle);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.15F;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mloading_dialog, null);
        messageView = view.findViewById(R.id.dialog_content_tv);
        setContentView(view);
    }

    /**
     * This constructor inflates no layout, so messageView stays null until setMessageView is
     * called.
     */
    public MLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 更新加载状态信息文本
     * @param context
     * @param message
     */
    public static void updateMessage(Context context, String message){
        if(context==null){
            return;
        }
        // No dialog is created here: when none is cached for the context, the text is dropped.
        MLoadingDialog dialog = dialogs.get(context);
        if(dialog != null){
            dialog.getMessageView().setText(message);
        }
    }

    /**
     * 展示加载状态对话框
     * @param context
     * @param msg
     */
    public static void showMessage(Context context,String msg){
        if(context==null){
            return ;
        }
        // An empty or null message falls back to showLoading, which calls back here with the
        // default loading string.
        if(TextUtils.isEmpty(msg)){
            MLoadingDialog.showLoading(context);
            return;
        }
        MLoadingDialog dialog = MLoadingDialog.getDialog(context);
        dialog.getMessageView().setText(msg);
        dialog.show();
    }

    /**
     * Synchronized so that concurrent getDialog calls for one context create only a single dialog.
     */
    public static synchronized MLoadingDialog getDialog(Context context){
        MLoadingDialog dialog = dialogs.get(context);
        if(dialog == null){
            dialog = new MLoadingDialog(context);
            dialogs.put(context, dialog);
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(destroyObserver);
            }
        }
        return dialog;
    }

    public static void showLoading(Context context){
        if(context==null){
            return;
        }
        showMessage(context,context.getResources().getString(R.string.zhengzai_jiazai));
    }

    public static void dismissDialog(Context context){
        if(context==null){
            return;
        }
        try {
            // getDialog builds and caches a dialog when none exists, so for an unknown context
            // this creates one, cancels it and removes it again.
            MLoadingDialog dialog = MLoadingDialog.getDialog(context);
            dialog.cancel();
            dialogs.remove(context);
        }catch(IllegalArgumentException ex){
            ex.printStackTrace();
        }
    }

    public static boolean isLoading(Context context) {
        if(context ==null){
            return false;
        }
        MLoadingDialog dialog = dialogs.get(context);
        // A cached dialog that is no longer showing (cancelled) is dropped from the cache.
        if (dialog != null && !dialog.isShowing()) {
            dialogs.remove(context);
            return false;
        }
        // True only when a dialog is cached and still showing.
        return dialog != null;
    }
    public TextView getMessageView() {
        return messageView;
    }

    public static void dismissAll(){
        try {
            for (Iterator iterator = dialogs.keySet().iterator(); iterator.hasNext();) {
                // Each key is already in the map, so getDialog returns the cached dialog and adds
                // no entries while iterating.
                MLoadingDialog d = MLoadingDialog.getDialog((Context) (iterator.next()));
                try {
                    // An IllegalArgumentException from cancel is swallowed, so the remaining
                    // dialogs are still cancelled and removed.
                    d.cancel();
                }catch(IllegalArgumentException ex){
                }
                iterator.remove();
            }
            dialogs.clear();
        }catch(IllegalArgumentException ex){
        }
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }
}
