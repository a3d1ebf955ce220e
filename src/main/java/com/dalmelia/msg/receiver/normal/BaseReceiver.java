/*
 * Base for typed message receivers: each subclass names one protobuf message type, and dispatch
 * picks handlers from a map keyed by long, filters them by type and hands each one the raw message
 * to parse. Targets are chosen by service type, then broadcast status, then whether the message is
 * aimed at the local user, and finally getHandlerKey, in that order. Subclasses tune routing and
 * the consume result by overriding these hooks.
 */
package com.dalmelia.msg.receiver.normal;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.utils.TryCatchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sollelio.Comm;
import sollelio.ServiceOuterClass;
import sollelio.TypeDef;

/**
 *
 * @param <T> 接收者类型
 */
public abstract class  BaseReceiver<T extends IBaseMessageHandler> {

    /**多pk房间*/
    public static final long MULTI_ANCHOR_KEY = -1000L;
    public static final long BROADCAST_KEY = -1001L;
    public static final long ANY_KEY = -1002L;

    /**
     * Filled with getDescriptorName() on the first dispatch and reused afterwards; since it is
     * public, a value set beforehand replaces the descriptor name.
     */
    public String messageName;
    private String resolveMessageName(){
        if (messageName == null)
            messageName = getDescriptorName();
        return messageName;
    }

    /**
     * 分发消息
     * @param handlers handlers
     * @param pbMessage message
     * @return 消息是否被消费
     */
    public boolean dispatch(Map<Long, List<IBaseMessageHandler>> handlers, Comm.PBMessage pbMessage){

        // A name mismatch returns false before any handler lookup, so each receiver only ever
        // handles its own message type.
        if (!pbMessage.getPbName().equals(resolveMessageName()))
            return false;
        List<IBaseMessageHandler> dispatchHandlers = new ArrayList<>();
        // Service type is checked first, so multi-anchor and wish-hall messages go only to their
        // keyed lists even if they are also broadcast or aimed at the current user.
        if ( pbMessage.getPbCommData().getServiceType().equals(ServiceOuterClass.Service.multi_anchor_hall)){
            List<IBaseMessageHandler> matchedHandlers = handlers.get(MULTI_ANCHOR_KEY);
            if (matchedHandlers!=null)
                dispatchHandlers.addAll(matchedHandlers);
        }else if (pbMessage.getPbCommData().getServiceType().equals(ServiceOuterClass.Service.wish_hall)){
            // Wish-hall handlers are looked up under the fixed key 3; a key with no entry gives
            // null from the map and is skipped.
            List<IBaseMessageHandler> matchedHandlers = handlers.get(3L);
            if (matchedHandlers!=null)
                dispatchHandlers.addAll(matchedHandlers);
        }
        else if (isBroadcastMessage(pbMessage)){
            Set<Long> allKeys = handlers.keySet();
            for (Long lKey : allKeys) {
                List<IBaseMessageHandler> matchedHandlers = handlers.get(lKey);
                if (matchedHandlers!=null)
                    dispatchHandlers.addAll(matchedHandlers);
            }
        }
        else if (isAimedAtSelf(pbMessage)){
            Set<Long> allKeys = handlers.keySet();
            for (Long lKey : allKeys) {
                List<IBaseMessageHandler> matchedHandlers = handlers.get(lKey);
                if (matchedHandlers!=null)
                    dispatchHandlers.addAll(matchedHandlers);
            }
        }else {
            // Otherwise only one list is used: for example, aimId 42 while the local uid is 7 is
            // not self-aimed, so handlers.get(42L) is taken by default.
            List<IBaseMessageHandler> matchedHandlers = handlers.get(getHandlerKey(pbMessage));
            if (matchedHandlers!=null)
                dispatchHandlers.addAll(matchedHandlers);
        }

        // The map holds handlers of many types, so acceptsHandler filters each one before the
        // unchecked cast to T.
        if (dispatchHandlers.size()> 0){

            for (IBaseMessageHandler handler : dispatchHandlers) {
                // When isAppEnabled() is true, an exception thrown by a handler leaves dispatch
                // and the remaining handlers are not called.
                if (BaseApplication.isAppEnabled()){
                    if (acceptsHandler(handler)){
                        dispatchToHandler((T)handler,pbMessage);
                    }
                }else {
                    // 其余情况捕获并记录异常
                    try {
                        if (acceptsHandler(handler)){
                            dispatchToHandler((T)handler,pbMessage);
                        }
                    } catch (Exception e) {
                        TryCatchUtils.logException(e);
                    }
                }

            }
            // The subclass's consume flag is returned whenever at least one handler was collected,
            // even if none accepted it; an empty collection returns false.
            return isConsumedAfterDispatch();
        }
        return false;
    }

    /**
     *
     * @param handler T 接受者类型
     * @return 是否接收这种类型的handler
     */
    public abstract boolean acceptsHandler(IBaseMessageHandler handler);

    /**
     * 处理消息
     * @param notifyHandler handler
     * @param pbMessage pbMessage
     */
    public abstract void dispatchToHandler(T notifyHandler, Comm.PBMessage pbMessage);

    public abstract String getDescriptorName();

    /**
     * 查看是否消耗消息
     */
    public boolean isConsumedAfterDispatch(){
        return false;
    }
    public boolean isHandlingEnabled(){
        return true;
    }

    /**
     * 是否广播消息
     */
    public boolean isBroadcastMessage(Comm.PBMessage pbMessage){
        // Defaults to false, so the all-keys broadcast fan-out only happens in subclasses that
        // override this.
        return false;
    }

    public long getExpGroupId(Comm.PBMessage pbMessage){
        // Reads the ExpGroupId entry from the message's exp map; a missing entry returns 0 without
        // calling the parser.
        String strExpGroupId = pbMessage.getPbCommData().getExpMap().get(TypeDef.ExpKey.ExpGroupId.name());
        if (strExpGroupId ==null)
            return 0;
        return FormatUtils.parseLongOrZero(strExpGroupId);
    }

    /**
     * 默认以 message.aim_id == 用户的uid 判断是否为 自己的消息
     */
    public boolean isAimedAtSelf(Comm.PBMessage pbMessage){
        // A uid match sends the message to handlers under every key, not only under the key equal
        // to the uid.
        return pbMessage.getPbCommData().getAimId() == YzUserManager.getUid();
    }

    public long getHandlerKey(Comm.PBMessage message){
        // The default key is the aim id; ChairManInviteAudienceReceiver overrides this to key by
        // room id.
        return message.getPbCommData().getAimId();
    }

}
