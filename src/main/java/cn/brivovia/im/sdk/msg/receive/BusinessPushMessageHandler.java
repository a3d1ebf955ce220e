/*
 * Contract for handlers that PushMessageHandlerDeamon tries in order on each pushed message until
 * one returns true.
 */
package cn.brivovia.im.sdk.msg.receive;

import com.tencent.mars.sample.wrapper.remote.Message;

public abstract class BusinessPushMessageHandler {

    /**
     * @return 如果当前handler处理了这个消息就返回true，PushMessageHandlerDeamon就不会再向后续的handler发送这个消息了
     * */
    public abstract boolean handleMessage(Message message);

}
