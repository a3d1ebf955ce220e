/*
 * Builds a heartbeat ping for one service and target. Each encode takes the next shared sequence
 * number and wraps a PING HeartBeat in an envelope whose hash key and service name follow that
 * target. MessageHandler routes the matching response by the service type set here.
 */
package cn.brivovia.im.sdk.msg.send;

import cn.brivovia.im.sdk.msg.MsgHelper;
import cn.brivovia.im.sdk.util.Lg;

import java.util.HashMap;
import java.util.Map;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class HeartBeatTask extends LongLinkTask {

    public static final String TAG = HeartBeatTask.class.getSimpleName();

    public long mLoginUserId = 0;

    /**
     * Copied into the envelope's exp map on each encode; a repeated key keeps its last value.
     */
    public Map<String, String> extras = new HashMap<>();

    public ServiceOuterClass.Service service;

    public Long  aimId;

    public HeartBeatTask(long loginUserId, ServiceOuterClass.Service service,Long aimId){
        mLoginUserId = loginUserId;
        this.service = service;
        this.aimId = aimId;
    }

    public HeartBeatTask putExtra(String key, String value){
        extras.put(key, value);
        return this;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder rr) {
        // Increments the counter that the login response set, so each encode sends a new number:
        // after login sn 41, the pings are 42, then 43.
        long realSN = MsgHelper.messageSn.incrementAndGet();
        // A null aim id targets the logged-in user and a null service means gate. The same
        // defaults drive the hash key and service name below.
        Comm.PBCommData pbCommData = Comm.PBCommData.newBuilder()
                .setNeedReadReceipt(false)
                .setMsgSn(realSN)
                .setAimId(aimId == null ? mLoginUserId : aimId) //对方id，
                .setSrcId(mLoginUserId)
                .setServiceType(service == null ? ServiceOuterClass.Service.gate : service) //业务类型
                .putAllExp(extras)
                .build();

        // Only live_room uses the LIVE_ROOM heartbeat type; every other service, null included,
        // sends COMM.
        Comm.HEART_BEAT_TYPE type = ServiceOuterClass.Service.live_room.equals(service) ? Comm.HEART_BEAT_TYPE.LIVE_ROOM : Comm.HEART_BEAT_TYPE.COMM;
        Comm.HeartBeat heartBeat = Comm.HeartBeat.newBuilder()
                .setType(type)
                .setState(Comm.HEART_BEAT_MSG_STATE.PING)
                .build();

        rr.setHashKey(String.valueOf(aimId == null ? mLoginUserId : aimId))
                .setService((service == null ? ServiceOuterClass.Service.gate : service).name())
            .setPbCommData(pbCommData)
                 .setPbName(heartBeat.getDescriptorForType().getFullName())
                  .setPbData(heartBeat.toByteString());
        Lg.error(TAG,"yim-->发送心跳消息："+ (service == null ? ServiceOuterClass.Service.gate : service).name() + " sn "+realSN+
                "HashKey"+ aimId+" mLoginUserId "+mLoginUserId);
    }

}
