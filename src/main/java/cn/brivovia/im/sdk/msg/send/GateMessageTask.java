/*
 * Builds the login request sent over the long link. On each encode it marks the client as
 * certifying, picks a token from storage, and fills the envelope with the source id and a LoginReq
 * payload carrying client info. MessageHandler handles the reply and stores the new reconnect and
 * device tokens that this task reads on the next login. updateLoginInfo swaps the user id and
 * client info used by later encodes.
 */
package cn.brivovia.im.sdk.msg.send;

import android.text.TextUtils;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.storage.SimpleStorage;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import pb_msg_gate.Gate;

import sollelio.Comm;

/**登录*/
public class GateMessageTask extends LongLinkTask {
    public static final String TAG = GateMessageTask.class.getSimpleName();

    public long loginUserId = 0;
    public ClientInfoProviderBean clientInfo;

    public GateMessageTask(long userId,ClientInfoProviderBean info){
        loginUserId = userId;
        clientInfo = info;
    }

    public void updateLoginInfo(long userId,ClientInfoProviderBean info){
        loginUserId = userId;
        clientInfo = info;
    }

    @Override
    public void onPreEncode(Comm.PBMessage.Builder rr) {

       IMClient.getInstance().updateStatus("STATE_CERTIFYING");

        //获取登陆信息数据
        SimpleStorage simpleStorage = SimpleStorageImpl.getInstance();
        String token = simpleStorage.getJavaToken();
        String imToken = simpleStorage.getIMToken();
        String deviceToken = simpleStorage.getDeviceToken();
        Lg.debug(TAG,"onPreEncode | " + loginUserId);

        //判断token的类型
        Gate.LOGIN_TOCKEN_TYPE tokenType = null;
        // A stored reconnect token wins over the app token and is removed as soon as it is read,
        // so it is sent only once unless a successful reply saves a new one.
        if(!TextUtils.isEmpty(imToken)){
            tokenType = Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_IM;
           token = imToken;
           simpleStorage.removeIMToken();
        }else if(!TextUtils.isEmpty(token)){
            tokenType = Gate.LOGIN_TOCKEN_TYPE.LOGIN_TOCKEN_TYPE_JAVA;
        }else {
            Lg.debug(TAG,"token 为空");
            // With neither token, the builder is left without payload name or data.
            return;
        }

        Comm.PBCommData pbCommData = Comm.PBCommData.newBuilder()
                .setNeedReadReceipt(false)
                .setSrcId(loginUserId).build();

        // Null strings become empty because protobuf builder setters reject null. The numeric
        // versions are sent as decimal strings.
        Gate.ClientInfo ci = Gate.ClientInfo.newBuilder()
                .setModelTypeValue(clientInfo.modelType)
                .setPackageName(nullToEmpty(clientInfo.packageName))
                .setSystemVersion(String.valueOf(clientInfo.systemVersion))
                .setPhoneModels(nullToEmpty(clientInfo.phoneModel))
                .setAppVersion(String.valueOf(clientInfo.appVersion))
                .setSystemName(nullToEmpty(clientInfo.systemName))
                .setIdentifier(nullToEmpty(clientInfo.identifier))
                .setXChannel(nullToEmpty(clientInfo.channel))
                .build();


        // Force login follows IMClient.debugEnabled, and a missing device token is sent as an
        // empty string.
        Gate.LoginReq loginReq = Gate.LoginReq.newBuilder()
                .setToken(token)
                .setTokenType(tokenType)
                .setForceLogin(IMClient.debugEnabled)
                .setDeviceToken(TextUtils.isEmpty(deviceToken) ? "" : deviceToken)
                .setClientInfo(ci)
                .build();

        // The payload name is the request's full proto name, set from its descriptor rather than
        // written by hand.
        rr.setPbCommData(pbCommData)
                .setPbName(loginReq.getDescriptorForType().getFullName())
                .setPbData(loginReq.toByteString());
    }

    private String nullToEmpty(String src){
        return src == null ? "" : src;
    }

}
