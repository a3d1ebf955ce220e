/*
 * Forwards each protobuf message from the IM SDK to every registered IH5MsgReceiver as a Base64
 * string of its serialized bytes. registerCallback installs msgCallback with MessageHandler, and
 * nothing is forwarded before that call.
 */
package com.dalmelia.msg.receiver;

import cn.brivovia.im.sdk.msg.receive.MessageHandler;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;

import com.yz.live.basicres.utils.Base64;
import com.yz.live.basicres.utils.YzLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sollelio.Comm;

public class H5MsgDispacher {

    /**
     * The list is copy-on-write, so receivers can be added or removed while a message is being
     * forwarded without breaking the loop. Null receivers are never added.
     */
    public static List<IH5MsgReceiver> receivers = new CopyOnWriteArrayList<>();
    public static List getReceivers() {
        return receivers;
    }

    public static void removeReceiver(final IH5MsgReceiver receiver) {
        if (receiver != null) {
            receivers.remove(receiver);
        }
    }

    public static OnReceiveMsgCallback msgCallback = new OnReceiveMsgCallback() {
        @Override
        public void onReceiveMsg(Comm.PBMessage msg) {
            final String encode = Base64.encode(msg.toByteArray());
            // The log line is written once per message, and only when at least one receiver
            // exists.
            if (getReceivers().size() > 0) {
                YzLogUtils.log("转发消息，转的是" + msg.getPbName());
            }
            for (IH5MsgReceiver r : (List<IH5MsgReceiver>) getReceivers()) {
                r.receiveMsg(encode);
            }
        }
    };

    public static void registerCallback() {
        MessageHandler.setReceiveCallback(msgCallback);
    }

    public static void addReceiver(IH5MsgReceiver msgReceiver) {
        if (msgReceiver != null) {
            receivers.add(msgReceiver);
        }
    }

    public static void clearReceivers() {
        receivers.clear();
    }
}
