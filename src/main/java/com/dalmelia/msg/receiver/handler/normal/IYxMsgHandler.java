package com.dalmelia.msg.receiver.handler.normal;

import sollelio.YxMsg;

public interface IYxMsgHandler extends IBaseMessageHandler {

    /**
     * uid is a boxed Long, so the type admits null. Unboxing it unchecked throws
     * NullPointerException.
     */
    void onReceive(YxMsg.YXCommMsg yxCommMsg, Long uid);

    /**
     * message is untyped, so check its type before casting to avoid ClassCastException.
     */
    void onReceiveOther(Object message, long uid);
}
