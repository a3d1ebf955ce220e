// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): a push received on the
// long link, its command id and body bytes.
package com.tencent.mars.sample.wrapper.remote;

public class Message {

    public int cmdId;
    public byte[] buffer;

    public Message(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }
}
