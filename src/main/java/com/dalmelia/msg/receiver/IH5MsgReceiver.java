/*
 * Receives each forwarded message as a Base64-encoded serialized protobuf.
 */
package com.dalmelia.msg.receiver;

public interface IH5MsgReceiver {
    void receiveMsg(String base64Msg);
}
