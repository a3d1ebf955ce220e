/*
 * Routes incoming call-scene protobuf messages from the IM client to listener lists held in static
 * fields. registerMsgCallback hands the shared msgCallback to IMClient. For each message,
 * onReceiveMsg picks a branch by a substring of the message's pb name, parses the payload into the
 * matching CallScene type, copies its fields into an entity bean and calls every listener in the
 * matching list. Listeners join and leave through the static add/remove pairs, and every list is
 * shared across the process. Registration must happen before messages arrive, and nothing here
 * unregisters the callback.
 */
package com.dalmelia.msg.avchat.receiver;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;
import cn.brivovia.im.sdk.util.Lg;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.avchat.constant.ChannelType;
import com.dalmelia.msg.avchat.entity.AnswerParam;
import com.dalmelia.msg.avchat.entity.AnswerRspBean;
import com.dalmelia.msg.avchat.entity.CallOverBean;
import com.dalmelia.msg.avchat.entity.CallSceneStateBean;
import com.dalmelia.msg.avchat.entity.DialRespBean;
import com.dalmelia.msg.avchat.entity.HandUpRspBean;
import com.dalmelia.msg.avchat.entity.InviteParam;
import com.dalmelia.msg.avchat.entity.WealthBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pb_msg_call_scene.CallScene;

import sollelio.Comm;

/**
 * All members are static, so one dispatcher and one set of listener lists serve the whole process,
 * and there is no per-instance state.
 */
public class AvChatMsgReceiver {

    public static final String         TAG         = AvChatMsgReceiver.class.getSimpleName();
    public static final Handler        mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each list is wrapped by Collections.synchronizedList, so add and remove lock the list
     * itself. Iteration is not covered by that wrapper, which is why every dispatch loop in
     * onReceiveMsg holds synchronized on the same list object.
     */
    public static List<WealthChangeback>   wealthChangebacks    = Collections.synchronizedList(new ArrayList<WealthChangeback>());
    public static List<InviteReqback>      inviteReqbacks       = Collections.synchronizedList(new ArrayList<InviteReqback>());
    public static List<AnswerReqback>      answerReqbacks       = Collections.synchronizedList(new ArrayList<AnswerReqback>());
    public static List<AnswerRspback>      answerRspbacks       = Collections.synchronizedList(new ArrayList<AnswerRspback>());
    public static List<HandUpRspback>      handUpRspbacks       = Collections.synchronizedList(new ArrayList<HandUpRspback>());
    public static List<DialRspback>        dialRspbacks         = Collections.synchronizedList(new ArrayList<DialRspback>());

    public static List<CallSceneStateChangeback> callSceneStateChangebacks = Collections.synchronizedList(new ArrayList<CallSceneStateChangeback>());
    public static List<CallOverback>             callOverbacks             = Collections.synchronizedList(new ArrayList<CallOverback>());

    public static String getTag() {
        return TAG;
    }

    /**
     * These getters hand out the live synchronized lists as raw List. A caller that iterates one
     * must synchronize on it just as onReceiveMsg does, or a concurrent add or remove can throw
     * ConcurrentModificationException.
     */
    public static List getInviteReqbacks() {
        return inviteReqbacks;
    }

    public static List getAnswerReqbacks() {
        return answerReqbacks;
    }

    public static List getAnswerRspbacks() {
        return answerRspbacks;
    }

    public static List getDialRspbacks() {
        return dialRspbacks;
    }

    public static List getHandUpRspbacks() {
        return handUpRspbacks;
    }

    public static List getWealthChangebacks() {
        return wealthChangebacks;
    }

    public static List getCallSceneStateChangebacks() {
        return callSceneStateChangebacks;
    }

    public static List getCallOverbacks() {
        return callOverbacks;
    }

    //手动调用，不具备自动反注册功能
    public static void registerMsgCallback() {
        //注册消息回调
        IMClient.getInstance().addMsgCallback(msgCallback);
    }

    /**
     * The add methods accept duplicates: adding the same listener twice makes it fire twice per
     * message. One remove call uses ArrayList.remove(Object), matched by equals, so it takes out
     * only the first occurrence.
     */
    public static void addWealthChangeback(WealthChangeback wealthChangeback) {
        wealthChangebacks.add(wealthChangeback);
    }

    public static void removeWealthChangeback(WealthChangeback wealthChangeback) {
        wealthChangebacks.remove(wealthChangeback);
    }

    public static void addInviteReqback(InviteReqback inviteReqback) {
        inviteReqbacks.add(inviteReqback);
    }

    public static void removeInviteReqback(InviteReqback inviteReqback) {
        inviteReqbacks.remove(inviteReqback);
    }

    public static void addAnswerReqback(AnswerReqback answerReqback) {
        answerReqbacks.add(answerReqback);
    }

    public static void removeAnswerReqback(AnswerReqback answerReqback) {
        answerReqbacks.remove(answerReqback);
    }

    public static void addAnswerRspback(AnswerRspback answerRspback) {
        answerRspbacks.add(answerRspback);
    }

    public static void removeAnswerRspback(AnswerRspback answerRspback) {
        answerRspbacks.remove(answerRspback);
    }

    public static void addHandUpRspback(HandUpRspback handUpRspback) {
        handUpRspbacks.add(handUpRspback);
    }

    public static void removeHandUpRspback(HandUpRspback handUpRspback) {
        handUpRspbacks.remove(handUpRspback);
    }

    public static void addDialRspback(DialRspback dialRspback) {
        dialRspbacks.add(dialRspback);
    }

    public static void removeDialRspback(DialRspback dialRspback) {
        dialRspbacks.remove(dialRspback);
    }

    public static void addCallSceneStateChangeback(CallSceneStateChangeback callSceneStateChangeback) {
        callSceneStateChangebacks.add(callSceneStateChangeback);
    }

    public static void removeCallSceneStateChangeback(CallSceneStateChangeback callSceneStateChangeback) {
        callSceneStateChangebacks.remove(callSceneStateChangeback);
    }

    public static void addCallOverback(CallOverback callOverback) {
        callOverbacks.add(callOverback);
    }

    public static void removeCallOverback(CallOverback callOverback) {
        callOverbacks.remove(callOverback);
    }

    /**
     * Listeners run directly on whichever thread IMClient invokes this on; nothing is posted to
     * mainHandler, so a listener that touches UI must switch threads itself. A listener must not
     * add or remove listeners of its own kind inside its callback. The lock is reentrant, so the
     * change goes through, and the loop's iterator then throws ConcurrentModificationException.
     */
    public static OnReceiveMsgCallback msgCallback = new OnReceiveMsgCallback() {
        @Override
        public void onReceiveMsg(final Comm.PBMessage pbMessage) {
            // A target id that differs from the logged-in uid is only reported, and the message
            // still goes through the dispatch below.
            long aimId = pbMessage.getPbCommData().getAimId();
            long uid = IMClient.getInstance().getLoginUid();
            //消息目标不是当前用户时仅记录警告，仍继续处理
            if (aimId != uid) {
                Lg.warn(getTag(), "用户 " + uid + "收到了应该发给 " + aimId + " 的消息");
            }
            try {
                // Branches match by String.contains on the pb name, so the first branch whose
                // CallScene simple name appears anywhere in it wins. For example, a name
                // containing "DialRsp" but none of "DialReq", "AnswerCallReq" or "AnswerCallRsp"
                // reaches the fourth branch. Order matters when a new type's simple name contains
                // another's.
                if (pbMessage.getPbName().contains(CallScene.DialReq.class.getSimpleName())) {
                    //收到拨打电话的通知
                    Lg.debug(getTag(), "通话邀请消息");
                    CallScene.DialReq dialReq = CallScene.DialReq.parseFrom(pbMessage.getPbData());
                    if (dialReq == null) {
                        return;
                    }
                    // An invite with an empty channel name is dropped without notifying any
                    // listener.
                    if (TextUtils.isEmpty(dialReq.getChannelName())) {
                        return;
                    }
                    try {
                        // Source and target ids become decimal strings by concatenation, e.g.
                        // srcId 1001 becomes "1001", and are passed as the second and third
                        // builder arguments.
                        final InviteParam.Builder builder = new InviteParam.Builder(dialReq.getChannelName(), pbMessage.getPbCommData().getSrcId() + "", pbMessage.getPbCommData().getAimId() + "");
                        // Only CALL_TYPE_VIDEO yields VIDEO. Every other call type value,
                        // including one this client does not recognise, falls back to AUDIO.
                        builder.channelType(dialReq.getCallType() == CallScene.CALL_TYPE.CALL_TYPE_VIDEO ? ChannelType.VIDEO : ChannelType.AUDIO);
                        final InviteParam build = builder.build();
                        synchronized (getInviteReqbacks()) {
                            for (final Object inviteReqback : getInviteReqbacks()) {
                                ((InviteReqback) inviteReqback).onInvite(build);
                            }
                        }
                    } catch (Exception e) {
                        // This catch covers both building the param and the listener loop. An
                        // exception from one InviteReqback therefore skips the listeners after it
                        // but does not escape onReceiveMsg. The other branches have no such catch,
                        // so listener exceptions there propagate out of onReceiveMsg.
                        e.printStackTrace();
                        Lg.debug(getTag(), e.getMessage());
                    }
                } else if (pbMessage.getPbName().contains(CallScene.AnswerCallReq.class.getSimpleName())) {
                    //收到对方的应答消息
                    Lg.debug(getTag(), "通话响应消息");
                    final CallScene.AnswerCallReq answerCallReq = CallScene.AnswerCallReq.parseFrom(pbMessage.getPbData());
                    if (answerCallReq != null) {
                        // The raw numeric answer value is passed on, so a value unknown to the
                        // enum still reaches listeners unchanged.
                        final AnswerParam param = new AnswerParam(answerCallReq.getAnswerValue());
                        synchronized (getAnswerReqbacks()) {
                            for (Object answerReqback : getAnswerReqbacks()) {
                                ((AnswerReqback) answerReqback).onAnswer(param);
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(CallScene.AnswerCallRsp.class.getSimpleName())) {
                    //收到对我方应答的回执
                    Lg.debug(getTag(), "通话应答回执消息");
                    final CallScene.AnswerCallRsp answerCallRsp = CallScene.AnswerCallRsp.parseFrom(pbMessage.getPbData());
                    if (answerCallRsp != null) {
                        // One bean is built per message and the same instance is handed to every
                        // listener in turn.
                        final AnswerRspBean answerRspBean = new AnswerRspBean();
                        answerRspBean.setAnswerCode(answerCallRsp.getResultValue());
                        answerRspBean.setUserId(pbMessage.getPbCommData().getSrcId());
                        // The user id comes from the message's source id and the scene id from its
                        // target id.
                        answerRspBean.setSceneId(pbMessage.getPbCommData().getAimId());
                        synchronized (getAnswerRspbacks()) {
                            for (Object answerRspback : getAnswerRspbacks()) {
                                // Status is overwritten with each listener's own getState() just
                                // before its call. A listener that keeps the bean will later see
                                // the state of whichever listener ran last.
                                answerRspBean.setStatus(((AnswerRspback) answerRspback).getState());
                                ((AnswerRspback) answerRspback).onAnswerRsp(answerRspBean);
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(CallScene.DialRsp.class.getSimpleName())) {
                    //拨打的回执
                    Lg.debug(getTag(), "拨打回执消息");
                    final CallScene.DialRsp dialRsp = CallScene.DialRsp.parseFrom(pbMessage.getPbData());
                    if (dialRsp != null) {
                        final DialRespBean dialRespBean = new DialRespBean();
                        dialRespBean.setCode(dialRsp.getResultValue());
                        synchronized (getDialRspbacks()) {
                            for (Object dialRspback : getDialRspbacks()) {
                                // The same shared-bean rule applies here: the message field holds
                                // a listener's own channel name only during that listener's
                                // onDialRsp call.
                                dialRespBean.setMessage(((DialRspback) dialRspback).getChannelName());
                                ((DialRspback) dialRspback).onDialRsp(dialRespBean);
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(CallScene.HangUpRsp.class.getSimpleName())) {
                    //通话挂断的回执
                    Lg.debug(getTag(), "通话挂断回执消息");
                    final CallScene.HangUpRsp hangUpRsp = CallScene.HangUpRsp.parseFrom(pbMessage.getPbData());
                    if (hangUpRsp != null) {
                        final HandUpRspBean handUpRspBean = new HandUpRspBean();
                        handUpRspBean.setHandUpResult(hangUpRsp.getResultValue());
                        synchronized (getHandUpRspbacks()) {
                            for (Object handUpRspback : getHandUpRspbacks()) {
                                ((HandUpRspback) handUpRspback).onHandUpRsp(handUpRspBean);
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(CallScene.WealthChangeNotify.class.getSimpleName())) {
                    //财富变更通知
                    Lg.debug(getTag(), "财富变更消息");
                    final CallScene.WealthChangeNotify wealthChangeNotify = CallScene.WealthChangeNotify.parseFrom(pbMessage.getPbData());
                    if (wealthChangeNotify != null) {
                        final WealthBean wealthBean = new WealthBean();
                        // Fields are copied in the order shown: change into balance, leave into
                        // income, the wealth type number into rank and the reason number into
                        // level. Listeners read them under these bean names.
                        wealthBean.setBalance(wealthChangeNotify.getChange());
                        wealthBean.setIncome(wealthChangeNotify.getLeave());
                        wealthBean.setRank(wealthChangeNotify.getWealthTypeValue());
                        //财富变更原因
                        wealthBean.setLevel(wealthChangeNotify.getReason().getNumber());
                        synchronized (getWealthChangebacks()) {
                            for (Object wealthChangeback : getWealthChangebacks()) {
                                ((WealthChangeback) wealthChangeback).onReceiveWealthChange(wealthBean);
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(CallScene.CallSceneStateChangeNotify.class.getSimpleName())) {
                    //通话状态改变消息
                    Lg.debug(getTag(), "通话状态变更消息");
                    final CallScene.CallSceneStateChangeNotify callSceneStateChangeNotify = CallScene.CallSceneStateChangeNotify.parseFrom(pbMessage.getPbData());
                    if (callSceneStateChangeNotify != null) {
                        // Caller, callee, old state and new state go into userId, sceneId, state
                        // and callType respectively. Readers of the bean must use this mapping.
                        final CallSceneStateBean stateBean = new CallSceneStateBean();
                        //发起方
                        stateBean.setUserId(callSceneStateChangeNotify.getCaller());
                        //接收方
                        stateBean.setSceneId(callSceneStateChangeNotify.getCallee());
                        //原始状态值
                        stateBean.setState(callSceneStateChangeNotify.getOldStateValue());
                        //当前状态值
                        stateBean.setCallType(callSceneStateChangeNotify.getNewStateValue());
                        synchronized (getCallSceneStateChangebacks()) {
                            for (Object callSceneStateChangeback : getCallSceneStateChangebacks()) {
                                ((CallSceneStateChangeback) callSceneStateChangeback).onCallSceneStateChange(stateBean);
                            }
                        }
                    }
                } else if (pbMessage.getPbName().contains(CallScene.CallOverNotify.class.getSimpleName())) {
                    //通话结束消息
                    Lg.debug(getTag(), "通话结束消息");
                    final CallScene.CallOverNotify callOverNotify = CallScene.CallOverNotify.parseFrom(pbMessage.getPbData());
                    if (callOverNotify != null) {
                        // Callee and caller ids go into startTime and callId, and the two money
                        // totals go into totalDuration and hangUpTime. Readers of the bean must
                        // use this mapping.
                        final CallOverBean callOverBean = new CallOverBean();
                        callOverBean.setStartTime(callOverNotify.getCallee());
                        callOverBean.setCallId(callOverNotify.getCaller());
                        //被叫进账总金额
                        callOverBean.setTotalDuration(callOverNotify.getCalleeTotalEarn());
                        //主叫支付总金额
                        callOverBean.setHangUpTime(callOverNotify.getCallerTotalFee());
                        // 该通话结束的原因
                        callOverBean.setOverType(callOverNotify.getCallOverResionValue());
                        synchronized (getCallOverbacks()) {
                            for (Object callOverback : getCallOverbacks()) {
                                ((CallOverback) callOverback).onCallOver(callOverBean);
                            }
                        }
                    }
                } else {
                    // An unmatched name is logged and otherwise ignored, so no listener list is
                    // touched.
                    Lg.debug(getTag(), "收到无法识别的消息");
                }
            } catch (InvalidProtocolBufferException e) {
                // A payload that fails to parse lands here and is only printed, so no listener of
                // that branch is called.
                e.printStackTrace();
            }
        }
    };

    public interface WealthChangeback {

        void onReceiveWealthChange(WealthBean wealthBean);

        void onReceiveWealthChangeState(WealthBean wealthBean);

    }

    /**
     * onInvite runs while the invite list is locked. If it throws, the enclosing catch stops the
     * remaining invite listeners.
     */
    public interface InviteReqback {

        void onInvite(InviteParam inviteParam);

    }

    public interface AnswerReqback {

        void onAnswer(AnswerParam answerParam);

    }

    /**
     * getState is read during dispatch to fill the status of the shared AnswerRspBean just before
     * this same listener's onAnswerRsp.
     */
    public interface AnswerRspback {

        int getState();

        void onAnswerRsp(AnswerRspBean param);

        void onAnswerRspState(AnswerRspBean param);
    }

    public interface HandUpRspback {

        void onHandUpRsp(HandUpRspBean param);

        void onHandUpRspState(HandUpRspBean param);
    }

    /**
     * getChannelName supplies the message field of the DialRespBean passed to this same listener's
     * onDialRsp.
     */
    public interface DialRspback {

        void onDialRsp(DialRespBean param);

        void onDialRspState(DialRespBean param);

        String getChannelName();
    }

    /**
     * onCallSceneStateChange receives raw enum numbers for both states, so state values the client
     * does not recognise still arrive.
     */
    public interface CallSceneStateChangeback {

        void onCallSceneStateChange(CallSceneStateBean param);

        void onCallSceneStateChangeState(CallSceneStateBean param);
    }

    /**
     * onCallOver receives the reason as a raw enum number, with the ids and totals stored in the
     * bean fields noted at the dispatch site.
     */
    public interface CallOverback {

        void onCallOver(CallOverBean param);

        void onCallOverState(CallOverBean param);
    }

}
