// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): receiver of long-link
// pushes, registered per command id with MarsServiceProxy.setOnPushMessageListener.
package com.tencent.mars.sample.wrapper.remote;

public interface PushMessageHandler {

    void process(Message message);
}
