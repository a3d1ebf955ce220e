/*
 * Builds IM tasks for one room and hands each to the IMClient singleton. Every task is stamped
 * with roomId as it is at the moment of the call. Several sends also push the sender's own content
 * straight to the provider, so the UI shows it before the server answers, whether or not the send
 * later succeeds. Chat and user-prop messages recover from a timeout by looking up the pending
 * message for the sequence number and resending it as a CRResendTask. sendUserPropMessage also
 * records whether a LIGHT action was sent, and isLightSent reports it.
 */
package com.yz.live.calrovex.audio.evbero.im;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.util.Lg;

import com.dalmelia.msg.chatroom.CRActionMessageTask;
import com.dalmelia.msg.chatroom.CRBarrageMessageTask;
import com.dalmelia.msg.chatroom.CRMessageTask;
import com.dalmelia.msg.chatroom.CRNormalMessageTask;
import com.dalmelia.msg.chatroom.CRResendTask;
import com.dalmelia.msg.chatroom.ISendResult;
import com.dalmelia.msg.chatroom.ResultLongLinkTask;
import com.dalmelia.msg.chatroom.anchor.CRLiveStopTask;
import com.dalmelia.msg.evbero.task.PRAudioChangeTask;
import com.dalmelia.msg.evbero.task.PRChairManInviteAudienceAnswerReq;
import com.dalmelia.msg.evbero.task.PRChairManInviteAudienceReq;
import com.dalmelia.msg.evbero.task.PRChairManOffAnchorReq;
import com.dalmelia.msg.evbero.task.PRChairManPutOnAnchorReq;
import com.dalmelia.msg.evbero.task.PREnter3TChannelResultNotifyToServerTask;
import com.dalmelia.msg.evbero.task.PRForbidStateChangeNotifyTask;
import com.dalmelia.msg.evbero.task.PROffAnchorReq;
import com.dalmelia.msg.evbero.task.PROnAnchorReq;
import com.dalmelia.msg.evbero.task.PROnChairReq;
import com.dalmelia.msg.evbero.task.PRRoomMsgExpressionTask;
import com.dalmelia.msg.evbero.task.PRVideoChangeTask;
import com.dalmelia.msg.evbero.task.UCGameOverNotifyTask;
import com.dalmelia.msg.evbero.task.UCGameStartTask;
import com.dalmelia.msg.secret.task.UpdateChatPriceReqTask;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.utils.ToastUtils;
import com.yz.live.calrovex.bean.RoomMessage;

import java.util.Map;

import valnorex.Game;
import valnorex.LiveRoom;

import sollelio.Comm;

public class EvbeRoReq implements IEvbeRoReq {


    /**
     * Receives the local echoes of sent content and the game-start result; it is fixed for this
     * object's life.
     */
    public final IEvbeRoProvider provider;

    /**
     * Read each time a task is built rather than captured once, so reassigning it sends all later
     * requests to the new room.
     */
    public long roomId;


    public EvbeRoReq(long roomId, IEvbeRoProvider provider) {
        this.roomId = roomId;
        this.provider = provider;
    }



    @Override
    public void videoStateChange(int i) {
        PRVideoChangeTask prVideoChangeTask = new PRVideoChangeTask(roomId, i);
        IMClient.getInstance().sendTask(prVideoChangeTask);
    }

    @Override
    public void audioStateChange(int i) {
        PRAudioChangeTask prAudioChangeTask = new PRAudioChangeTask(roomId, i);
        IMClient.getInstance().sendTask(prAudioChangeTask);
    }


    /**
     * 发送表情，同时在本地显示。
     */
    @Override
    public void sendExpression(int expressionId, Map<String, String> extra) {
        PRRoomMsgExpressionTask prMessageTask = new PRRoomMsgExpressionTask(roomId, expressionId, extra);
        IMClient.getInstance().sendTask(prMessageTask);
        // The echo reads the payload back from the task and flags it as the sender's own with
        // true.
        provider.onReceiveExpression(prMessageTask.getPayload(), true);
    }


    @Override
    public void muteUser(long uid, boolean forbid, ISendResult callback) {
        // The flag goes on the wire as an int, for example forbid true sends 1 and false sends 0.
        final int imStatus = forbid ? 1 : 0;
        PRForbidStateChangeNotifyTask task = new PRForbidStateChangeNotifyTask(roomId, uid, imStatus);
        // The callback is set even when null, unlike the chair and anchor requests, which skip a
        // null callback.
        task.setResultCallback(callback);
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void sendMessage(RoomMessage roomMessage) {
        // The message is serialized to JSON with the shared gson and sent with its type, the
        // current user's uid and the room id.
        String sb = YzUserManager.gson.toJson(roomMessage);
        CRMessageTask task = new CRMessageTask(roomMessage.getType(), sb, YzUserManager.getUid(), roomId);
        task.setResultCallback(new ISendResult() {
            @Override
            public void onError(int i, long l, String s) {
                // A failure is only logged, and the local echo made after sending stays on screen.
                LiveRoomLogger.getInstance().logMessage("yim--> CRMessageTask Error Code = " + i + " sn = " + l);
            }

            @Override
            public void onSuccess(Object o) {
                LiveRoomLogger.getInstance().logMessage("yim--> CRMessageTask Success = ");
            }

            @Override
            public void onTimeOut(long l) {
                //消息重新发送,如果有必要的话
                Comm.PBMessage.Builder pbMessage = CRResendTask.takePending(l);
                if (pbMessage != null) {
                    IMClient.getInstance().sendTask(new CRResendTask(pbMessage));
                }
            }
        });
        IMClient.getInstance().sendTask(task);
        // The echo runs right after queuing the task, without waiting for any of the callbacks
        // above.
        provider.onReceiveMessage(roomMessage);
    }

    @Override
    public void chairKickOffAnchor(long to, ISendResult callback) {
        // This constructor takes the target uid before the room id, the reverse of the other chair
        // requests.
        PRChairManOffAnchorReq chairManOffAnchor = new PRChairManOffAnchorReq(to, roomId);
        if (callback != null) {
            chairManOffAnchor.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(chairManOffAnchor);
    }

    @Override
    public void chairPutWheat(long to, ISendResult<LiveRoom.ChairManPutOnAnchorRsp> callback) {
        PRChairManPutOnAnchorReq putOnAnchorReq = new PRChairManPutOnAnchorReq(roomId, to);
        if (callback != null) {
            putOnAnchorReq.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(putOnAnchorReq);
    }

    @Override
    public void chairInviteAudience(long to, ISendResult<LiveRoom.ChairManInviteAudienceRsp> callback) {
        PRChairManInviteAudienceReq inviteAudienceReq = new PRChairManInviteAudienceReq(roomId, to);
        if (callback != null) {
            inviteAudienceReq.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(inviteAudienceReq);
    }

    @Override
    public void audienceInviteAnswer(long from, boolean accept, ISendResult<LiveRoom.ChairManInviteAudienceAnswerRsp> callback) {
        // The accept flag comes first, then the room id, then the inviter's uid.
        PRChairManInviteAudienceAnswerReq audienceInviteAnswerReq = new PRChairManInviteAudienceAnswerReq(accept, roomId, from);
        if (callback != null) {
            audienceInviteAnswerReq.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(audienceInviteAnswerReq);
    }

    @Override
    public void closeLiveRoom(ISendResult<LiveRoom.LiveStopRsp> callback) {
        // The current user's uid is sent as the one stopping the room.
        CRLiveStopTask liveStopTask = new CRLiveStopTask(YzUserManager.getUid(), roomId);
        if (callback != null) {
            liveStopTask.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(liveStopTask);
    }

    @Override
    public void onAnchor(int to, ISendResult<LiveRoom.OnAnchorRsp> callback) {
        // The seat is shifted down by one, for example a caller passing 3 sends 2.
        PROnAnchorReq onAnchorReq = new PROnAnchorReq(roomId, to - 1);
        if (callback != null) {
            onAnchorReq.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(onAnchorReq);
    }

    @Override
    public void offWheat(ISendResult<LiveRoom.OffAnchorRsp> callback) {
        PROffAnchorReq offAnchorReq = new PROffAnchorReq(roomId);
        if (callback != null) {
            offAnchorReq.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(offAnchorReq);
    }

    @Override
    public void onChair(ISendResult<LiveRoom.OnChairRsp> callback) {
        PROnChairReq onChairLiveReq = new PROnChairReq(roomId);
        if (callback != null) {
            onChairLiveReq.setResultCallback(callback);
        }
        IMClient.getInstance().sendTask(onChairLiveReq);
    }

    @Override
    public void enter3TChannelResultNotify(int result) {
        PREnter3TChannelResultNotifyToServerTask enter3TChannelResultNotifyToServerTask =
                new PREnter3TChannelResultNotifyToServerTask(roomId, result);
        IMClient.getInstance().sendTask(enter3TChannelResultNotifyToServerTask);
    }

    @Override
    public void ucGameStart(String zukirent, String secretnet, int secretnum) {
        // The constructor receives secretnet before zukirent, the reverse of this method's
        // parameter order.
        ResultLongLinkTask task = new UCGameStartTask(roomId, secretnet, zukirent, secretnum);
        task.setResultCallback(new ISendResult(){

            @Override
            public void onError(int errorCode, long sn, String msg) {
                // On error the failure is logged and shown as a toast, and the provider is not
                // told.
                LiveRoomLogger.getInstance().logMessage("游戏开启失败："+msg+" sn "+sn+" errorCode "+errorCode);
                ToastUtils.showToast("游戏开启失败："+msg);
            }

            @Override
            public void onSuccess(Object data,long sn) {
                // Only a UCGameStartRsp payload reaches the provider; any other success payload is
                // ignored.
                if(data!=null&&data instanceof Game.UCGameStartRsp){
                    // The outer provider is reached through the static accessor from inside the
                    // anonymous callback.
                    getProvider(EvbeRoReq.this).onStartUcGame(((Game.UCGameStartRsp)data).getGameInfo());
                }
            }
        });
        IMClient.getInstance().sendTask(task);
    }

    @Override
    public void onUcGameOver(int gameResult) {
        UCGameOverNotifyTask task = new UCGameOverNotifyTask(roomId, gameResult);
        IMClient.getInstance().sendTask(task);
    }



    @Override
    public void updateChatPrice(int chatType,int price) {
        // The constructor takes price before chatType, the reverse of this method's parameter
        // order.
        UpdateChatPriceReqTask updateChatPriceReqTask = new UpdateChatPriceReqTask(roomId, price, chatType);
        IMClient.getInstance().sendTask(updateChatPriceReqTask);
    }

    public static void log(String s) {
        Lg.debug("派对房==》", s);
    }


    /**
     * Becomes true once a LIGHT action passes through sendUserPropMessage, even if that send
     * fails; nothing in this class sets it back to false.
     */
    public boolean lightSent;

    /**
     * 在本地显示带用户属性的消息并发送任务；弹幕消息只在本地显示，不发送。
     */
    public void sendUserPropMessage(ResultLongLinkTask task, LiveRoom.UserProp userProp) {
        // The provider inspects the task before any local echo or send happens.
        provider.checkTaskMessage(task);

        if (task instanceof CRActionMessageTask) {
            // Each branch rebuilds the payload with userProp through its protobuf builder, so only
            // the echoed copy carries the prop and the task's payload is unchanged.
            LiveRoom.RoomAction action = ((CRActionMessageTask) task).getPayload();
            if (action.getType() == LiveRoom.ACTION_TYPE.LIGHT) {
                lightSent = true;
            }
            provider.onReceiveRoomAction(action.toBuilder().setUserProp(userProp).build());
        } else if (task instanceof CRBarrageMessageTask) {

            LiveRoom.RoomBarrage barrage = ((CRBarrageMessageTask) task).getPayload();
            // A barrage is echoed with me set to false, and the return means it is never sent or
            // given a callback.
            provider.onReceiveRoomBarrage(barrage.toBuilder().setUserProp(userProp).build(), false);
            return;

        } else if (task instanceof CRNormalMessageTask) {

            LiveRoom.RoomNormal normal = ((CRNormalMessageTask) task).getPayload();
            provider.onReceiveRoomNormal(normal.toBuilder().setUserProp(userProp).build());

        }

        // Tasks of any type other than the three checked above are sent with no local echo.
        task.setResultCallback(new ISendResult() {
            @Override
            public void onError(int i, long l, String s) {
                LiveRoomLogger.getInstance().logMessage("yim--> sendMultiImMessage Error Code = " + i + " sn = " + l);
            }

            @Override
            public void onSuccess(Object o) {
                LiveRoomLogger.getInstance().logMessage("yim--> sendMultiImMessage Success = " + o);
            }

            @Override
            public void onTimeOut(long l) {
                LiveRoomLogger.getInstance().logMessage("yim--> sendMultiImMessage onTimeOut = " + l + "进入重发");
                // A timeout uses the same lookup and resend as sendMessage, after logging the
                // sequence number.
                Comm.PBMessage.Builder pbMessage = CRResendTask.takePending(l);
                if (pbMessage != null) {
                    IMClient.getInstance().sendTask(new CRResendTask(pbMessage));
                }
            }
        });
        IMClient.getInstance().sendTask(task);
    }

    public boolean isLightSent() {
        return lightSent;
    }

    /**
     * Has an empty body and holds nothing to free.
     */
    public void release() {

    }

    /**
     * Static so the anonymous callback in ucGameStart can read provider through the outer
     * instance.
     */
    public static IEvbeRoProvider getProvider(EvbeRoReq req) {
        return req.provider;
    }

}
