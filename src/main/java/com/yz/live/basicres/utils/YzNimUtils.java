package com.yz.live.basicres.utils;

import android.text.TextUtils;

import cn.brivovia.im.sdk.util.Lg;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.MessageCenterApiService;
import com.yz.live.basicres.entity.SystemMessageClearEvent;
import com.yz.live.basicres.entity.SystemMessageLastBean;
import com.yz.live.basicres.entity.UserInfo;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.net.observer.ToastObserver;
import com.yz.live.basicres.net.transformer.LifeCycleTransformer;
import com.yz.live.basicres.net.transformer.RemoteTransformer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息数帮助类
 */
public class YzNimUtils {
    public static volatile YzNimUtils instance;
    public final static String tag = YzNimUtils.class.getSimpleName();

    public static String getTag() {
        return tag;
    }

    /**
     * 监听消息已读数的监听器们
     */
    public ArrayList<MessageReadCountInterface> readCountListeners = new ArrayList<>();

    public static YzNimUtils getInstance() {
        if (instance == null) {
            synchronized (YzNimUtils.class) {
                if (instance == null) {
                    instance = new YzNimUtils();
                }
            }
        }
        return instance;
    }


    public void addReadCountListener(MessageReadCountInterface callBack) {
        readCountListeners.add(callBack);
    }

    /**
     * 格式化消息数量字符串
     *
     * @param count 消息数量
     * @return 格式化后的消息数量，超过99显示99+，不大于0时为空
     */
    public static String formatCount(long count) {
        if (count > 99) {
            return "99+";
        } else if (count > 0) {
            return count + "";
        } else {
            return "";
        }
    }

    /**
     * 获取格式化后的消息数量字符串
     *
     * @param count 消息条数
     * @return 字符串
     */
    public static String formatCountText(long count) {
        return formatCount(count);
    }


    /**
     * 拉取当前系统消息总数
     */
    public static void refreshTotalCount(LifecycleProvider provider) {
        fetchTotalCount(provider, null, true);
    }


    /**
     * 拉取系统总消息
     */
    public static void fetchTotalCount(LifecycleProvider provider, SysTotalInterface totalCallBack, boolean delFlag) {
        UserInfo info = YzUserManager.getUserInfo();
        if (info == null) {
            return;
        }
        String isCOlical = info.getAuthAccess();
        boolean isManager = false;
        if (!TextUtils.isEmpty(isCOlical)) {
            isManager = "Y".equals(isCOlical);
        }
        ServiceFactory.createService(MessageCenterApiService.class)
                .getNoticeLatest(YzUserManager.getUid(), isManager ? 2 : 1)
                .compose(new RemoteTransformer())
                .compose(new LifeCycleTransformer(provider))
                .subscribe(new ToastObserver<SystemMessageLastBean>() {
                    @Override
                    public void onCatchNext(SystemMessageLastBean data) throws Exception {
                        YzUserManager.saveSystemMessageCount(data.getTotalElements());
                        if (totalCallBack != null) {
                            totalCallBack.getTotalCount(data.getTotalElements());
                        }
                        if (delFlag) {
                            EventBus.getDefault().post(new SystemMessageClearEvent());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }


/**
 * 系统未读消息数：接口返回的系统消息总数减去本地保存的系统消息数
 */
public static void queryUnreadCount(LifecycleProvider provider, SysMsgCountInterface readInterface) {
        UserInfo info = YzUserManager.getUserInfo();
        if (info == null) {
            readInterface.getCount(0);
            Lg.debug(tag, "系统未读消息 ：0 --- 用户没找到 ");
            return;
        }
        String isCOlical = info.getAuthAccess();
        boolean isManager = false;
        if (!TextUtils.isEmpty(isCOlical)) {
        isManager = "Y".equals(isCOlical);
        }
        ServiceFactory.createService(MessageCenterApiService.class)
        .getNoticeLatest(YzUserManager.getUid(), isManager ? 2 : 1)
        .compose(new RemoteTransformer())
        .compose(new LifeCycleTransformer(provider))
        .subscribe(new ToastObserver<SystemMessageLastBean>() {
@Override
public void onCatchNext(SystemMessageLastBean data) throws Exception {
        Integer localRead = YzUserManager.getCurrentSystemMessageCountValue();
        Lg.debug(tag, "系统未读消息 ：本地 " + localRead);
        if (localRead != -1) {
        int sum = data.getTotalElements() - localRead;
        Lg.debug(tag, "系统未读消息 ： " + sum);
        readInterface.getCount(sum);
        } else {
        YzUserManager.saveSystemMessageCount(localRead);
        readInterface.getCount(0);
        }
        }

@Override
public void onError(Throwable throwable) {
        super.onError(throwable);
        readInterface.getCount(0);
        }
        });
        }


        public void removeReadCountListener(MessageReadCountInterface messageReadCountInterface) {
        readCountListeners.remove(messageReadCountInterface);
        }


        public interface MessageReadCountInterface {
/**
 * 回调
 */
void callBack();
        }

        public interface SysTotalInterface {
void getTotalCount(int count);
        }

        public interface SysMsgCountInterface {
void getCount(int count);
        }
        }
