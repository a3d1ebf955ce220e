/*
 * Sends the user's answer to an incoming call. The answer and scene id are fixed at construction.
 * onPreEncode wraps the answer in an AnswerCallReq and sends it to the call scene service, keyed
 * by the logged-in user's uid, with common data built from the scene id.
 */
package com.dalmelia.msg.avchat.call;

import cn.brivovia.im.sdk.msg.send.LongLinkTask;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;

import com.dalmelia.msg.avchat.constant.Constants;
import com.dalmelia.msg.avchat.sender.MsgSender;

import pb_msg_call_scene.CallScene;

import sollelio.Comm;

/**
 * 接听回复消息
 */
public class RespondCallTask extends LongLinkTask {

    //回复信息
    public CallScene.ANSWER_OF_CALL answer;

    //通话场景Id
    public long sceneId;

    public RespondCallTask(CallScene.ANSWER_OF_CALL answer, long sceneId) {
        this.answer = answer;
        this.sceneId = sceneId;
    }

    /**
     * The request carries only the answer; the scene id travels in the common data that
     * onPreEncode sets.
     */
    private CallScene.AnswerCallReq buildAnswerReq(CallScene.ANSWER_OF_CALL answer,  long sceneId) {
        CallScene.AnswerCallReq.Builder builder = CallScene.AnswerCallReq.newBuilder();

        builder.setAnswer(answer);
        return builder.build();
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder mainBuilder) {
        // The hash key comes from the stored uid at encode time, not from the scene id as in the
        // hang-up task.
        mainBuilder.setService(Constants.callSceneService)
                .setHashKey(String.valueOf(SimpleStorageImpl.getInstance().getUid()))
                .setPbCommData(MsgSender.buildCallSceneCommData(sceneId))
                .setPbName(CallScene.AnswerCallReq.getDescriptor().getFullName())
                .setPbData(buildAnswerReq(answer,  sceneId).toByteString());
    }

}
