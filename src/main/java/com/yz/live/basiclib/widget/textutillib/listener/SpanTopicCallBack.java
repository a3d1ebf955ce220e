package com.yz.live.basiclib.widget.textutillib.listener;

import android.view.View;

import com.yz.live.basiclib.widget.textutillib.model.TopicModel;

public interface SpanTopicCallBack {
    void onClick(View view, TopicModel topicModel);
}
