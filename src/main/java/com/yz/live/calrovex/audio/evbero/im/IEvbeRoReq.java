package com.yz.live.calrovex.audio.evbero.im;

import com.dalmelia.msg.chatroom.ISendResult;
import com.yz.live.calrovex.bean.RoomMessage;

import java.util.Map;

import valnorex.LiveRoom;

/**
 * In EvbeRoReq every request is bound to the room id given at construction. A null callback
 * means the result is not observed. onAnchor sends one less than the seat value it is given.
 */
public interface IEvbeRoReq {
    void videoStateChange(int i);
    void audioStateChange(int i);

    void sendExpression(int expressionId, Map<String, String> map);

    void muteUser(long uid, boolean forbid, ISendResult callback);

    void sendMessage(RoomMessage message);

    void chairKickOffAnchor(long uid, ISendResult callback);

    void chairPutWheat(long to, ISendResult<LiveRoom.ChairManPutOnAnchorRsp> callback);

    /**
     * 房主邀请上麦
     */
    void chairInviteAudience(long to, ISendResult<LiveRoom.ChairManInviteAudienceRsp> callback);

    /**
     * 邀请上麦的回复
     */
    void audienceInviteAnswer(long from, boolean accept, ISendResult<LiveRoom.ChairManInviteAudienceAnswerRsp> callback);

    void closeLiveRoom(ISendResult<LiveRoom.LiveStopRsp> callback);

    /**
     * 上麦
     */
    void onAnchor(int anchor, ISendResult<LiveRoom.OnAnchorRsp> callback);

    void offWheat(ISendResult<LiveRoom.OffAnchorRsp> callback);

    void onChair(ISendResult<LiveRoom.OnChairRsp> callback);

    /**
     * The result code is forwarded to the server as given, with no check here.
     */
    void enter3TChannelResultNotify(int result);

    void ucGameStart(String zukirent,String secretnet,int secretnum);

    void onUcGameOver(int gameResult);

    void updateChatPrice(int chatType,int price);

}
