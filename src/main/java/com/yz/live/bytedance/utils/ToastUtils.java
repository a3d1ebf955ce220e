package com.yz.live.bytedance.utils;

import android.widget.Toast;

import com.yz.live.basicres.BaseApplication;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
