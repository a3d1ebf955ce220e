package com.yz.live.basiclib.widget.textutillib.listener;

import android.view.View;

import com.yz.live.basiclib.widget.textutillib.model.UserModel;

public interface SpanAtUserCallBack {
    void onClick(View view, UserModel userModel);
}
