/*
 * Decodes long-link pushes carrying the shared command id into PBMessage envelopes and routes them
 * by service type and payload name. ttk_game messages go to the single receiveCallback. Login
 * responses update stored tokens, the sequence counter, the server clock and client status, or
 * notify the logout observer. Heartbeat responses refresh keep-alive status or report per-service
 * results to IMClient.notifyTimeOut, and everything else goes to every callback in
 * receiveCallbacks. The callbacks and the observer are static, so all instances share them, and
 * dispatch runs on the daemon's receiver thread.
 */
package cn.brivovia.im.sdk.msg.receive;

import android.util.Log;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Constant;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mars.sample.utils.print.MemoryDump;
import com.tencent.mars.sample.wrapper.remote.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pb_msg_gate.Gate;

import sollelio.Comm;
import sollelio.ErrorCode;
import sollelio.ServiceOuterClass;

public class MessageHandler extends BusinessPushMessageHandler{
    public static String TAG = "MessageHandler";

    /**
     * Used only for ttk_game messages. It is replaced by setReceiveCallback and nulled by
     * clearReceiveCallback, so game messages arriving while it is null are dropped.
     */
    public static OnReceiveMsgCallback receiveCallback;

    public static LogoutObserver logoutObserver;

    /**
     * Copy-on-write, so callbacks can be added or removed from other threads while the receiver
     * thread iterates it. A callback added twice is invoked twice per message.
     */
    public static List<OnReceiveMsgCallback> receiveCallbacks = new CopyOnWriteArrayList<>();

    public static void setReceiveCallback(OnReceiveMsgCallback clientDataFormat){
        receiveCallback = clientDataFormat;
    }

    public static void addReceiveCallback(OnReceiveMsgCallback clientDataFormat){
        receiveCallbacks.add(clientDataFormat);
    }

    public static void removeReceiveCallback(OnReceiveMsgCallback clientDataFormat){
        receiveCallbacks.remove(clientDataFormat);
    }

    public static void setLogoutObserver(LogoutObserver logout){
        logoutObserver = logout;
    }

    /**
     * Does nothing when no observer is set.
     */
    public static void notifyLogout(String errorMsg){
        if(logoutObserver != null){
            logoutObserver.postLogOutEvent(errorMsg);
        }
    }

    public static void clearReceiveCallback(){
        receiveCallback = null;
    }

    @Override
    public boolean handleMessage(Message message) {
        Log.d(TAG,"handleRecvMessage : " + message.cmdId);
        // Only this command id is claimed. Any other message returns false so the daemon can offer
        // it to the next handler.
        if(message.cmdId != 10007){
            return false;
        }

        try {
            // A malformed buffer jumps to the catch below, which prints the exception and still
            // returns true.
            Comm.PBMessage pbMessage = Comm.PBMessage.parseFrom(message.buffer);

            String safetyMessageName = pbMessage.getPbName();
            ByteString safetyMessageData = pbMessage.getPbData();
            Log.d(TAG,"handleRecvMessage --- name :  " + safetyMessageName
                            + "--- serviceType: " + pbMessage.getPbCommData().getServiceType()
                    + " --- sn :" + pbMessage.getPbCommData().getMsgSn()
                    + " --- data :" + MemoryDump.dumpHex(safetyMessageData.toByteArray()));

            //ttk_game业务，直接使用单独的回调
            if(ServiceOuterClass.Service.ttk_game.equals(pbMessage.getPbCommData().getServiceType())){
                // The service type is checked before the payload name, so every ttk_game message,
                // login or heartbeat payloads included, goes only here. The field is read into a
                // local once so a concurrent clearReceiveCallback cannot null it between the check
                // and the call.
                OnReceiveMsgCallback gameCallback = receiveCallback;
                if(gameCallback != null){
                    gameCallback.onReceiveMsg(pbMessage);
                    com.tencent.mars.xlog.Log.e("zrf","发送消息 收到-->"+pbMessage.toString());
                }
            }
            //登录业务
            else if(safetyMessageName.contains(Gate.LoginRsp.class.getSimpleName())) {
                //登录回包
                Log.d(TAG, "收到登录响应：");
                // Matched by substring of the envelope's payload name, so any name containing
                // LoginRsp lands here. A failure to parse the inner payload also ends in the
                // catch.
                Gate.LoginRsp response = Gate.LoginRsp.parseFrom(safetyMessageData);
                Log.d(TAG, response.getResult() + " "
                        + response.getGateAddrOld() + " " + response.getMsgSn());

                if (Constant.isSuccess(response.getResult())) {

                    // The reconnect token saved here is what GateMessageTask prefers on the next
                    // login; it removes the token when it reads it.
                    SimpleStorageImpl.getInstance().saveIMToken(response.getReconnectToken());
                    SimpleStorageImpl.getInstance().saveIMTokenTime(System.currentTimeMillis());
                    SimpleStorageImpl.getInstance().saveDeviceToken(response.getDeviceToken());

                    // 解析一致性序号和服务器时间
                    Comm.PBCommData pbCommData = pbMessage.getPbCommData();
                    long sn = response.getMsgSn();
                    // Resets the shared counter to the server's sequence number. HeartBeatTask
                    // increments from here, so a login sn of 41 makes the next ping 42.
                    MsgHelper.messageSn.set(sn);
                    long serverTime = pbCommData.getTime();
                    Log.d(TAG, "srcId : " + pbCommData.getSrcId() + "--- msgSN : " + sn + "--- 消息时间：" + serverTime);
                    // Uses the envelope time, not a response field, to align
                    // MsgHelper.getCurrentTime with the server.
                    MsgHelper.updateTimeOffset(serverTime);
                    IMClient.getInstance().setLoginUid(pbCommData.getSrcId());
                    IMClient.getInstance().updateStatus("STATE_CERTIFYIED");
                }else if(response.getResult() == ErrorCode.ErrCode.OTHER_DEVICE_LOGGED){
                    response.getOtherClientInfo();
                    notifyLogout("账号被其他设备登录过");
                }else if(response.getResult() == ErrorCode.ErrCode.OTHER_DEVICE_ONLINE_NOW){
                    response.getOtherClientInfo();
                    notifyLogout("账号当前正在被其他设备登录");
                }else {
                    // Any other result code is reported only as a status change, not through the
                    // logout observer.
                    IMClient.getInstance().updateStatus("STATE_CERTIFY_WRONG");
                }
            }
            //心跳响应业务
            else if(safetyMessageName.contains(Comm.HeartBeat.class.getSimpleName())){
                Log.d(TAG, "收到心跳消息");
                // Heartbeat responses are routed by service. Gate only refreshes keep-alive
                // status, while room and call services forward the envelope's error code and
                // description to IMClient.notifyTimeOut.
                Comm.PBCommData pbCommData = pbMessage.getPbCommData();

               ServiceOuterClass.Service service1 = pbCommData.getServiceType();
                // A null service is treated like gate. Services not listed in the switch are
                // ignored.
                if(service1 != null){
                    switch (service1){
                        case gate:
                            Log.e("zrf","yim--> 收到gate心跳响应，心跳保活");
                            //网关心跳响应无需通知
                            IMClient.getInstance().updateStatus("STATE_KEEP_ALIVE");
                            break;
                        case live_room:
                            Log.e("zrf","yim--> 收到liveRoom心跳响应，心跳保活 sn"+pbCommData.getMsgSn()+"hashKey"+pbMessage.getHashKey()+ " aim "+ pbCommData.getAimId()+ " src "+pbCommData.getSrcId()+" error ="+ pbMessage.getErrCode());
                            IMClient.getInstance().notifyTimeOut(pbCommData.getServiceType(),pbCommData.getAimId(),pbMessage.getErrCode(),pbMessage.getErrDesc());
                            break;
                        case pk_room:
                            Log.e("zrf","yim--> 收到pk_room心跳响应，心跳保活 sn"+pbCommData.getMsgSn()+"hashKey"+pbMessage.getHashKey()+ " aim "+ pbCommData.getAimId()+ " src "+pbCommData.getSrcId()+" error ="+ pbMessage.getErrCode());
                            // pk_room passes the source id, where live_room and call_scene pass
                            // the aim id. multi_anchor_hall and call pass 0.
                            IMClient.getInstance().notifyTimeOut(pbCommData.getServiceType(),pbCommData.getSrcId(),pbMessage.getErrCode(),pbMessage.getErrDesc());
                            break;
                        case multi_anchor_hall:
                            Log.e("zrf","yim--> 收到multi_anchor_hall心跳响应，心跳保活 sn"+pbCommData.getMsgSn()+"hashKey"+pbMessage.getHashKey()+ " aim "+ pbCommData.getAimId()+ " src "+pbCommData.getSrcId()+" error ="+ pbMessage.getErrCode());
                            IMClient.getInstance().notifyTimeOut(pbCommData.getServiceType(),0L,pbMessage.getErrCode(),pbMessage.getErrDesc());
                            break;
                        case call_scene:
                            Log.e("zrf","yim--> 收到音视频聊天心跳响应，心跳保活");
                            IMClient.getInstance().notifyTimeOut(pbCommData.getServiceType(),pbCommData.getAimId(),pbMessage.getErrCode(),pbMessage.getErrDesc());
                            break;
                        case call:
                            Log.e("zrf","yim--> 收到Call心跳响应，心跳保活");
                            IMClient.getInstance().notifyTimeOut(pbCommData.getServiceType(),0L,pbMessage.getErrCode(),pbMessage.getErrDesc());
                            break;
                        default:
                            break;
                    }
                }else {
                    //网关心跳响应无需通知
                    Log.e("zrf","yim--> 收到gate心跳响应，心跳保活");
                    IMClient.getInstance().updateStatus("STATE_KEEP_ALIVE");
                }
            }
            else {
                Log.d(TAG, "收到业务消息（非登录登出） ");
                // Every registered callback receives every remaining message. A runtime exception
                // from one callback skips the rest and reaches the daemon's loop, which prints it.
                for (OnReceiveMsgCallback item : receiveCallbacks) {
                    item.onReceiveMsg(pbMessage);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Only protobuf parse failures are caught here. Other runtime exceptions propagate to
            // the receiver loop.
            e.printStackTrace();
        }
        // Returns true for every message with this command id, handled or not, so later handlers
        // never see it.
        return true;
    }

    /**
     * Receives the reason text passed by notifyLogout when the login result reports another
     * device.
     */
    public interface LogoutObserver{
        public void postLogOutEvent(String string);
    }
}
