/*
 * Sends a message handed over as a Base64 string. onPreEncode decodes the string, parses it into a
 * PBMessage, stamps a fresh sequence number into its common data and installs the result as the
 * request. The constructor sets the command id and enables the long channel.
 */
package com.dalmelia.msg.h5;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.sender.MsgSender;
import com.tencent.mars.sample.wrapper.remote.NanoMarsTaskWrapper;
import com.yz.live.basicres.utils.Base64;
import com.yz.live.basicres.utils.YzLogUtils;

import sollelio.Comm;

public class H5MessageTask extends NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder> {

    public String encodedMessage;

    public H5MessageTask(String encodedMessage) {
        super(Comm.PBMessage.newBuilder(), Comm.PBMessage.newBuilder());
        this.encodedMessage = encodedMessage;
        setCmdID(10007);
        setLongChannelSupport(true);
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder builder) {
        // The builder argument is ignored, because the encoded string supplies the whole message.
        byte[] decoded = Base64.decode(encodedMessage);
        try {
            // The sequence number is taken before parsing, so a parse failure still uses one up.
            // On failure the exception is only printed, and request keeps its previous value.
            long sn = MsgSender.nextSn();
            YzLogUtils.log("发送消息 sn ---> " + sn);
            // replaces the inherited request with the decoded message
            request = Comm.PBMessage.parseFrom(decoded).toBuilder();
            // The sn must be set after parsing, because parsing replaces the whole builder.
            request.setPbCommData(request.getPbCommData().toBuilder().setMsgSn(sn));
            YzLogUtils.log("发送消息 内容 ---> " + request.toString());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostDecode(Comm.PBMessage.Builder response) {

    }

    @Override
    public void onTaskEnd(int errType, int errCode) {

    }
}
