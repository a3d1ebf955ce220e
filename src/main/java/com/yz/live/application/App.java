/*
 * Sets up app-wide services for each process this application runs in. onCreate initializes the IM
 * client in every process; only the main process (whose /proc name equals the package) then sets
 * up storage, routing, EventBus, channel, TLS, image and refresh defaults, and runs onAppInit if a
 * user is already logged in. In the main process, initImMessaging registers a callback that
 * dispatches incoming protobuf messages by type name to handlers for live-start, kick-off,
 * service-notify and server-notify messages, along with voice-call handlers; other processes only
 * configure the IM client. onAppReady attaches the HTTP client and logs into IM. On a successful
 * login it pulls offline messages and reports any stored push id.
 */
package com.yz.live.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.msg.receive.MessageHandler;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;
import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.fm.openinstall.OpenInstall;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dalmelia.msg.avchat.receiver.AvChatMsgReceiver;
import com.dalmelia.msg.chatroom.CRMessageHelper;
import com.dalmelia.msg.chatroom.video.DeclineReqTask;
import com.dalmelia.msg.offline.OfflineMsgTask;
import com.dalmelia.msg.receiver.ChatRoomMsgReceiver;
import com.dalmelia.msg.receiver.H5MsgDispacher;
import com.dalmelia.msg.receiver.MsgReceiver;
import com.dalmelia.msg.receiver.handler.video.ICallHandler;
import com.dalmelia.msg.sender.MsgSender;
import com.dalmelia.ui.dialog.VoiceCallWindow;
import com.dalmelia.util.ChatUtil;
import com.dalmelia.util.TimeUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yz.live.AppEventBusIndex;
import com.yz.live.MainActivity;
import com.yz.live.R;
import com.yz.live.basiclib.utils.FormatUtils;
import com.yz.live.basiclib.utils.MobclickAgent;
import com.yz.live.basiclib.utils.QCompatUtils;
import com.yz.live.basicres.AppCache;
import com.yz.live.basicres.BaseApplication;
import com.yz.live.basicres.BaseDialogFragmentV2;
import com.yz.live.basicres.YzUserManager;
import com.yz.live.basicres.apiservice.PushServer;
import com.yz.live.basicres.entity.ActiveBean;
import com.yz.live.basicres.entity.VipExpireBean;
import com.yz.live.basicres.entity.VipUpdateBean;
import com.yz.live.basicres.event.AcceptedNotifyEvent;
import com.yz.live.basicres.event.ImChatCallDeclineEvent;
import com.yz.live.basicres.event.ImChatCallEvent;
import com.yz.live.basicres.google.GooglePlayController;
import com.yz.live.basicres.helper.Glide4Engine;
import com.yz.live.basicres.helper.LocationHelper;
import com.yz.live.basicres.net.factory.AliDns;
import com.yz.live.basicres.net.factory.ServiceFactory;
import com.yz.live.basicres.ui.dialog.VipExpireDialog;
import com.yz.live.basicres.ui.dialog.VipUpgradeDialog;
import com.yz.live.basicres.utils.ActivityClassUtils;
import com.yz.live.basicres.utils.CallUtils;
import com.yz.live.basicres.utils.EventBusInject;
import com.yz.live.basicres.utils.LiveRoomLogger;
import com.yz.live.basicres.widget.CommonRefreshHeader;
import com.yz.live.basicres.widget.ConfirmDialog;
import com.yz.live.bytedance.utils.LanguageUtil;
import com.yz.live.cpservice.RouterServiceManager;
import com.yz.live.cpservice.live.LiveService;
import com.yz.live.cpservice.login.LoginService;
import com.yz.live.pushnotification.LiveHelper;
import com.yz.live.pushnotification.MsgOrNotificationReceivedTask;
import com.yz.live.pushwrapper.PushWrapperClient;
import com.yz.live.pushwrapper.aciton.RegisterCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import pb_msg_call.Call;

import pb_msg_gate.Gate;

import valnorex.LiveRoom;

import sollelio.Comm;
import sollelio.ServiceNotifyOuterClass;

import top.zibin.luban.Luban;

public class App extends BaseApplication {
  public static final String TAG = App.class.getSimpleName();
  /**
   * The first onAppInit call sets this to true, so later calls do nothing unless something else
   * resets this public field.
   */
  public boolean initialized = false;

  /**
   * Because getProcessName falls back to the package name on any read error, a failed /proc read
   * is treated as the main process.
   */
  public boolean isMainProcess() {
    Log.e("zero", "isMainProcess1: "+getProcessName());
    Log.e("zero", "isMainProcess1: com.yz.live");
    return "com.yz.live".equals(getProcessName());
  }

  @Override public void onCreate() {
    super.onCreate();
    // Runs in every process before the process check, because both branches of initImMessaging
    // call IMClient.getInstance().
    IMClient.init(this);
    boolean appEnabled = isAppEnabled();
    boolean isMainProcess = isMainProcess();
    // Runs in every process so that each process gets its own WebView data directory on API 28 and
    // above.
    initWebViewDataDirectory();
    if (isMainProcess) {
      ActivityClassUtils.homeActivityClass = MainActivity.class;
      Luban.debug = appEnabled;
      initHawk();
      initARouter(appEnabled);
      initEventBus();
      initChannel();
      initSslContext();
      initImageEngine();
      initSmartRefresh();

      // Deferred services start here only for a logged-in user; otherwise they wait for a later
      // onAppInit call.
      if (YzUserManager.isLoggedIn()) {
        onAppInit();
      }
    }

    // Runs after initEventBus in the main process, since the handlers registered here post through
    // EventBus.getDefault(), which must not exist before installDefaultEventBus.
    initImMessaging(isMainProcess);
    LanguageUtil.initLanguage((Context) this);
    GooglePlayController.getInstance().init();
  }

  @Override public void onAppInit() {
    if (!initialized) {
      QCompatUtils.setCompatEnabled(true);
      initialized = true;
      // Utils.init must come before the other deferred steps that use utilcode helpers such as
      // ToastUtils or SPUtils.
      initUtilsAndCrash(isAppEnabled());
      initLocation();
      initPush();
      AliDns.getInstance();
      initOpenInstall();
    }
  }

  @SuppressLint("MissingPermission")
  private void initUtilsAndCrash(boolean isAppEnabled) {
    Utils.init(this);
    File externalCacheDir = getExternalCacheDir();

    // getExternalCacheDir returns null when external storage is unavailable, and crash logging
    // then stays off; otherwise logs go to a "crash" folder under that cache dir.
    if (externalCacheDir != null) {
      CrashUtils.init(externalCacheDir.getAbsolutePath() + File.separator + "crash" + File.separator);
    }
  }

  private void initImMessaging(boolean isMainProcess) {
    if (isMainProcess) {

      // Branches are tested in order and each matching branch returns, so a message is handled by
      // at most one branch.
      IMClient.getInstance().addMsgCallback(new OnReceiveMsgCallback() {
        @Override public void onReceiveMsg(Comm.PBMessage message) {
          // Live-start notices are dropped entirely, without acknowledgement, while the user is
          // already inside a live room.
          if (message.getPbName().equals(LiveRoom.LiveStartNotify.getDescriptor().getFullName())) {//开播通知
            if (YzUserManager.isInLiveRoom()) {
              return;
            }

            Lg.debug(TAG, "收到开播消息");
            try {
              LiveRoom.LiveStartNotify notify = LiveRoom.LiveStartNotify.parseFrom(message.getPbData());

              // Reports receipt using the message's serial number; the flag is false here, whereas
              // onAppReady passes true for an id saved from a push notification.
              IMClient.getInstance().sendTask(new MsgOrNotificationReceivedTask(message.getPbCommData().getMsgSn(), false));

              if (notify != null) {
                // Wrapping the notice in a Single and calling observeOn(mainThread) makes
                // handleLiveStart run on the main thread, whatever thread delivers this callback.
                io.reactivex.rxjava3.core.Single.just(notify)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<LiveRoom.LiveStartNotify>() {
                      @Override public void onSubscribe(Disposable d) {

                      }

                      @Override public void onSuccess(LiveRoom.LiveStartNotify notify) {
                        LiveHelper.getInstance().handleLiveStart(notify);
                      }

                      @Override public void onError(Throwable e) {

                      }
                    });
              }
            } catch (InvalidProtocolBufferException e) {
              e.printStackTrace();
            }

            return;
          }else if(message.getPbName().equals("续费提醒")){
            return;
          }
          if (message.getPbName().equals(Gate.KickOffUser.getDescriptor().getFullName())) {//被踢出通知
            // Logout happens only when the kick-off names the current user as its source id;
            // kick-offs for other ids are ignored but still end the dispatch.
            if (message.getPbCommData() != null && message.getPbCommData().getSrcId() == YzUserManager.getUid()) {
              // subscribeOn(mainThread) runs the action, including the logout call, on the main
              // thread.
              io.reactivex.rxjava3.core.Completable.fromAction(new Action() {
                @Override public void run() throws Exception {
                  Gate.KickOffUser.parseFrom(message.getPbData()).getOtherClientInfo();
                  LiveRoomLogger.getInstance().logMessage("登录登出逻辑日志===IM收到登出通知，被踢了");
                  RouterServiceManager.getInstance().getService(LoginService.class).doLogOut("登陆状态异常，请重新登陆");
                }
              }).subscribeOn(AndroidSchedulers.mainThread())
                  .subscribe();
            }
            return;
          }

          // Unlike the other branches, this one matches on the simple class name with contains, so
          // any type name containing "ServiceNotify" reaches this branch.
          if (message.getPbName().contains(ServiceNotifyOuterClass.ServiceNotify.class.getSimpleName())) {//服务通知(会话)
            ServiceNotifyOuterClass.ServiceNotify serviceNotify = CRMessageHelper.parseServiceNotify(message);
            switch (serviceNotify.getMessageType()) {
              // The message body is JSON that is parsed into an ActiveBean, whose type field
              // selects the dialog.
              case 2000://活动配置会话消息
                try {
                  String dataString = serviceNotify.getMessageBody();
                  ActiveBean bean = YzUserManager.gson
                      .fromJson(dataString, ActiveBean.class);

                  // Takes the top activity. When it is missing or not a FragmentActivity, no
                  // dialog is shown.
                  Activity topActivity = ActivityUtils.getTopActivity();
                  FragmentActivity activity = topActivity instanceof FragmentActivity
                      ? (FragmentActivity) topActivity : null;


                  if (activity==null){
                    return;
                  }

                  // Type 15 shows the upgrade dialog only when the body's userId equals the
                  // current uid. Type 16 shows the expiry dialog without that check. Other types
                  // do nothing.
                  int type = bean.getType();

                  switch (type){
                    case 15:
                      //跳卡通知
                      VipUpdateBean updateBean = YzUserManager.gson
                          .fromJson(bean.getBody(),
                              VipUpdateBean.class);
                      //校验是否是用户的id
                      if (updateBean.getUserId() == YzUserManager.getUid()) {
                        BaseDialogFragmentV2.newBuilder()
                            .putParcelable("parcelable", updateBean)
                            .dialogClass(VipUpgradeDialog.class)
                            .show(activity.getSupportFragmentManager());
                      }
                      break;

                    case 16://过期通知
                      VipExpireBean expireBean = YzUserManager.gson
                          .fromJson(bean.getBody(),
                              VipExpireBean.class);

                      BaseDialogFragmentV2.newBuilder()
                          .putParcelable("parcelable", expireBean)
                          .dialogClass(VipExpireDialog.class)
                          .show(activity.getSupportFragmentManager());

                      break;

                  }

                } catch (Exception e) {
                  e.printStackTrace();
                }
                break;
              default:
                break;
            }
            return;
          }


          // Shows the server's error description as a short toast; if parsing fails, the error is
          // printed and no toast appears.
          if (message.getPbName().equals(Comm.ServerNotify.getDescriptor().getFullName())) {//信使
            Comm.ServerNotify serverNotify = null;
            try {
              serverNotify = Comm.ServerNotify.parseFrom(message.getPbData());
              ToastUtils.showShort(serverNotify.getErrDesc());
            } catch (InvalidProtocolBufferException e) {
              e.printStackTrace();
            }
            return;
          }

          if (message.getPbName().equals(Comm.ServerNotify.getDescriptor().getFullName())) {//信使
            Comm.ServerNotify serverNotify = null;
            try {
              serverNotify = Comm.ServerNotify.parseFrom(message.getPbData());
              ToastUtils.showShort(serverNotify.getErrDesc());
            } catch (InvalidProtocolBufferException e) {
              e.printStackTrace();
            }
            return;
          }

        }
      });

      MsgReceiver.registerCallbacks();
      ChatRoomMsgReceiver.registerCallbacks();
      H5MsgDispacher.registerCallback();
      AvChatMsgReceiver.registerMsgCallback();
      // Logouts that the IM layer triggers are routed through the same LoginService.doLogOut path
      // used for kick-offs, with the reason passed along.
      MessageHandler.setLogoutObserver(new MessageHandler.LogoutObserver() {
        @Override public void postLogOutEvent(String reason) {
          RouterServiceManager.getInstance().getService(LoginService.class).doLogOut(reason);
        }
      });

      ChatRoomMsgReceiver.addGlobalHandler(new ICallHandler() {
        @Override public void onReceiveAcceptedNotify(Call.AcceptedNotify acceptedNotify) {
          LiveRoomLogger.getInstance().logMessage("语音日志。收到AcceptedNotify3333");
          // Only the call id is forwarded; subscribers to AcceptedNotifyEvent decide whether it
          // matches their call.
          EventBus.getDefault().post(new AcceptedNotifyEvent(acceptedNotify.getCallId()));
        }

        @Override public void onReceiveCallReq(Call.CallReq callReq, long peerId) {
          LiveRoomLogger.getInstance().logMessage("语音日志：yim--> 收到拨打电话" + callReq.toString());
          // Users whose authAccess is "Y" are checked with isAnchorBusy, and all others with
          // isUserBusy. A connected call also counts as busy, and in either case the call is
          // declined at once with DeclineReqTask instead of opening the call window.
          RouterServiceManager im = RouterServiceManager.getInstance();
          //check busy
          if ((YzUserManager.getUserInfo().getAuthAccess()
              .equals("Y") ? im.getService(LiveService.class)
              .isAnchorBusy() : im.getService(LiveService.class)
              .isUserBusy()) || CallUtils.isConnected()) {
            IMClient.getInstance()
                .sendTask(
                    new DeclineReqTask(peerId, YzUserManager.getUid(), callReq.getCallId(), 1));
          } else {
            // An analytics event is logged only for business type 1, with the current uid used for
            // both user_id and calleeId.
            if (callReq.getBusinessTypeValue() == 1) {
              HashMap<String, String> map = new HashMap<>(2);
              map.put("user_id", String.valueOf(YzUserManager.getUid()));
              map.put("calleeId", String.valueOf(YzUserManager.getUid()));
              MobclickAgent.onEvent(BaseApplication.getInstance(), "f_yy_0010", map);
            }
            showVoiceCallWindow(callReq.getCallId(), peerId, callReq.getBusinessTypeValue());
          }
        }

        @Override public void onReceiveDeclineReq(Call.DeclineReq declineReq, long peerId) {
          LiveRoomLogger.getInstance().logMessage("语音日志：yim--> 收到挂断电话" + declineReq.toString());
          Map<String, String> expMap = declineReq.getExpMap();
          Map<String, String> map = new HashMap<>();
          map.put("type", "call");
          // The decline event is posted before the reason is checked, so listeners hear of it even
          // when expMap is empty. Toasts and chat records appear only when expMap has entries.
          EventBus.getDefault().post(new ImChatCallDeclineEvent(declineReq.getCallId()));
          if (expMap != null && expMap.size() > 0) {
            // Reason values other than 1, 2, 3, 4 and 6 fall through to the final "call ended"
            // toast.
            int reason = FormatUtils.parseIntOrZero(expMap.get("reason"));
            if (reason == 1) {
              //主播忙
              showCallToast("对方正在忙碌中，请稍后再拨", declineReq.getCallId());
            } else if (reason == 2) {
              //(用户/主播)挂断啦
              showCallToast("对方已挂断", declineReq.getCallId());
            } else if (reason == 3) {
              //主播拒绝语音通话
              showCallToast("对方已拒绝", declineReq.getCallId());
              // For reasons 3 and 4, a chat record is saved and posted only when the call state is
              // not 1. Reason 3 attributes the record to CallUtils.getPeerId(), while reason 4
              // uses the sender's peerId.
              if (CallUtils.getCallState() != 1) {
                ImChatCallEvent callEvent =
                    new ImChatCallEvent("对方已拒绝", CallUtils.getPeerId(), map, false,
                        MsgSender.nextSn());
                ChatUtil.saveChat(callEvent.getImChatBean());
                EventBus.getDefault().post(callEvent);
              }
            } else if (reason == 4) {
              //主播取消通话
              showCallToast("对方已取消通话", declineReq.getCallId());
              if (CallUtils.getCallState() != 1) {
                ImChatCallEvent callEvent =
                    new ImChatCallEvent("对方已取消", peerId, map, false, MsgSender.nextSn());
                ChatUtil.saveChat(callEvent.getImChatBean());
                EventBus.getDefault().post(callEvent);
              }
            } else if (reason == 6) {
              //通话超时
              showCallToast("通话超时，请稍后再拨", declineReq.getCallId());
            } else {  //通话已结束
              showCallToast("通话已结束", declineReq.getCallId());
            }
          }
        }

        @Override public void onReceiveStatsNotify(Call.StatsNotify statsNotify) {
          LiveRoomLogger.getInstance().logMessage("one2one:收到结束通知:" + statsNotify.toString());
          LiveRoomLogger.getInstance().logMessage(
              "one2one:收到结束通知:" + statsNotify.getCallId() + " ==== " + CallUtils.getSessionId());
          // The duration is turned into a chat line through TimeUtil.formatDuration, and the
          // record counts as the user's own when the call's host id equals the current uid.
          long duration = statsNotify.getDuration();
          Map map = new HashMap();
          map.put("type", "call");
          ImChatCallEvent callEvent =
              new ImChatCallEvent("通话时长 " + TimeUtil.formatDuration(duration), CallUtils.getPeerId(), map,
                  CallUtils.getHostId() == YzUserManager.getUid(), MsgSender.nextSn());
          ChatUtil.saveChat(callEvent.getImChatBean());
          EventBus.getDefault().post(callEvent);
        }
      });
    } else {
      // Non-main processes get the client-info provider and an IM initialize call, with no login
      // callback and none of the message handlers above.
      initImClient(null);
    }
  }

  private void initWebViewDataDirectory() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      String processName = getProcessName();
      // The platform requires this call before any WebView is created in the process, which is why
      // onCreate makes it before any other setup.
      WebView.setDataDirectorySuffix(processName);
    }
  }
  /**
   * Reads the first line of /proc/<pid>/cmdline; for pid 1234 that is /proc/1234/cmdline. trim()
   * also strips the trailing NUL characters because they sort below a space. As a static method
   * with the same signature, it hides Application.getProcessName for calls made in this class.
   */
  public static String getProcessName() {
    try {
      File file = new File("/proc/" + android.os.Process.myPid() + "/"+"cmdline");
      BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
      String processName = mBufferedReader.readLine().trim();
      mBufferedReader.close();
      return processName;
    } catch (Exception e) {
      // Any failure, such as a missing file or a null line, returns the package name, which makes
      // isMainProcess report true.
      return "com.yz.live";
    }
  }
  @Override public String getBuildEnv() {
    return "https://api.live.example/";
  }

  @Override public boolean checkAppEnabled() {
    // True only when the current_is_debug string resource is exactly "true"; any other value,
    // including "TRUE", counts as false.
    return "true".equals(getResources().getString(R.string.current_is_debug));
  }

  @Override public String getChannel() {
    Map<String, String> map = new ArrayMap<>();
    map.put("aa", "bb");
    map.remove("aa");
    // The returned value comes from the current_environment string resource, not from the channel
    // that initChannel stores in AppCache.
    return getResources().getString(R.string.current_environment);
  }

  private void initSslContext() {
    try {
      // Default TLS context backed by the platform's trusted certificates
      final SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, null, new SecureRandom());
      // Only affects connections opened through HttpsURLConnection. If an exception is thrown
      // before this line, it is swallowed and the previous default factory stays in place.
      HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    } catch (Exception ignored) {
    }
  }

  private void initImageEngine() {
    QCompatUtils.setImageEngine(new Glide4Engine());
  }

  /**
   * The index classes let EventBus look up subscriber methods from generated tables instead of
   * scanning them by reflection. The app's own index is added first, then any indexes collected by
   * the router service.
   */
  private void initEventBus() {
    EventBusBuilder b = EventBus.builder();
    b.addIndex(new AppEventBusIndex());

    List<SubscriberInfoIndex> collectSubBeans = RouterServiceManager.collectSubscriberInfoIndexes();
    // A null or empty list from collectSubscriberInfoIndexes means only the app index is used.
    if (collectSubBeans != null && collectSubBeans.size() > 0) {
      for (SubscriberInfoIndex subscriberInfoBean : collectSubBeans) {
        b.addIndex(subscriberInfoBean);
      }
    }
    // installDefaultEventBus throws if EventBus.getDefault() has already been called, so this must
    // run before any code posts events or registers subscribers.
    b.installDefaultEventBus();

    // The application itself is registered only after the default bus exists, so it lands on the
    // bus built with these indexes.
    EventBusInject.registerSubscriber(this);
  }

  private void initHawk() {
    Hawk.init(this)
        .build();
  }

  private void initARouter(boolean isAppEnabled) {
    // Logging, debug mode and stack traces are turned on only for builds where checkAppEnabled
    // returns true.
    if (isAppEnabled) {
      ARouter.openLog();
      ARouter.openDebug();
      ARouter.printStackTrace();
    }
    // Route tables are registered before ARouter.init, so that init sees them.
    registerRouteTables();
    ARouter.init(this);
  }

  /**
   * ARouter finds the route tables that arouter-compiler writes by scanning the APK's dex files,
   * which a JVM does not have; they are registered here the way ARouter's register plugin does.
   */
  private void registerRouteTables() {
    try {
      Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
      register.setAccessible(true);
      // Each name is appended to the prefix, e.g. "Root$$app" becomes
      // com.alibaba.android.arouter.routes.ARouter$$Root$$app. A reflection failure stops the loop
      // and is logged, and ARouter.init still runs.
      for (String table : new String[] {"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
      }
    } catch (ReflectiveOperationException e) {
      Log.e(TAG, "registerRouteTables", e);
    }
  }

  private void initLocation() {
    LocationHelper.init(this);
  }

  private void initOpenInstall() {
    OpenInstall.init(this);
  }

  private void initPush() {
    PushWrapperClient.register(this, new RegisterCallback() {
      @Override public void onRegister(String brand, String registrationId) {

        String reString = MultiProcessStorageImpl.getInstance().getRegisterId();
        // The id and brand are written only when the stored value is empty or different, which
        // avoids repeat writes to storage shared across processes.
        if (TextUtils.isEmpty(reString) || !reString.equals(registrationId)) {
          MultiProcessStorageImpl.getInstance().saveRegisterId(registrationId);
        }

        String reBrand = MultiProcessStorageImpl.getInstance().getRegisterBrand();
        if (TextUtils.isEmpty(reBrand) || !reBrand.equals(brand)) {
          // This saved brand is what provideClientInfo later reads and parses into an integer
          // model type.
          MultiProcessStorageImpl.getInstance().saveRegisterBrand(brand);
        }

        // Push data is uploaded only for a logged-in user; logged-out users keep the values only
        // in local storage.
        if (YzUserManager.isLoggedIn()) {
          PushServer.uploadPushData(brand, registrationId);
        }
      }
    });
  }

  private void initSmartRefresh() {
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @NonNull @Override public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new CommonRefreshHeader(context);
      }
    });

    SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
      @Override public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
        // Every SmartRefreshLayout starts with a drag rate of 1, and the header may be pulled to
        // 1.5 times its height while the footer stops at its own height.
        layout.setDragRate(1f);
        layout.setHeaderMaxDragRate(1.5f);
        layout.setFooterMaxDragRate(1f);
      }
    });
  }

  private void initChannel() {
    String channel = WalleChannelReader.getChannel(this);
    // APKs without a packed channel get the default login channel "gw".
    AppCache.setLoginChannel(TextUtils.isEmpty(channel) ? "gw" : channel);
  }

  @Override public void onAppReady() {
    // The shared HTTP client is attached before initImClient, so the IM initialize call and login
    // can use it.
    IMClient.getInstance().setHttpClient(ServiceFactory.httpClient);
    initImClient(new LoginCallback() {
      @Override public void loginSuccess(long id) {
        Lg.debug(TAG, "手机机型：" + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel() +
            "\n操作系统：" + DeviceUtils.getSDKVersionName() +
            "\n打包版本：" + (isAppEnabled() ? "测试" : "正式") +
            (isOnlineEnv() ? "线上" : "线下") +
            AppUtils.getAppVersionName() + "(build" + AppUtils.getAppVersionCode() + ")" +
            "\ncpuAbi：" + Build.CPU_ABI+
            "\napplicationId: "+ AppUtils.getAppPackageName());
        Lg.debug(TAG, "发送离线拉取消息");
        // Offline messages are pulled right after login, using the logged-in id and zero for the
        // other two arguments.
        IMClient.getInstance().sendTask(new OfflineMsgTask(0, 0L, id));
        //发送透传消息接收情况
        long pushId = SPUtils.getInstance().getLong("notification_push_id");
        // A push id saved under notification_push_id is reported once, then reset to 0 so the next
        // login does not send it again.
        if (pushId > 0) {
          IMClient.getInstance().sendTask(new MsgOrNotificationReceivedTask(pushId, true));
          SPUtils.getInstance().put("notification_push_id", 0L);
        }
      }

      @Override public void loginFail(String msg) {

      }
    });
  }

  private void showVoiceCallWindow(long callId, long peerId, int businessType) {
    // The window is anchored to the top of the top activity's decor view. Its insufficient-balance
    // callback builds a confirm dialog on that same activity, and the dialog's confirm button
    // dismisses it and navigates to /user/myCoins.
    Activity activity = ActivityUtils.getTopActivity();
    // The callback shows the recharge prompt when the balance runs out
    VoiceCallWindow.create(activity, callId, peerId, businessType,
        () -> ConfirmDialog.newInstance()
            .setTitle("语音通话每分钟消耗" + AppCache.getRoomType() + "椰币，您的椰币不足，请充值")
            .setConfirmText("前往充值")
            .setConfirmTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.common_color_ffc400))
            .setConfirmListener((fragment, view) -> {
              fragment.dismissAllowingStateLoss();
              ARouter.getInstance().build("/user/myCoins").navigation(activity);
            })
            .setCancelListener((fragment, view) -> fragment.dismissAllowingStateLoss())
            .showIfNotAdded(((FragmentActivity) activity).getSupportFragmentManager()))
        .showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
  }

  private void showCallToast(String message, long callId) {
    // A toast appears only for the active call with a known peer; a decline carrying an older call
    // id, or arriving after the peer id is 0, shows nothing.
    if (callId == CallUtils.getSessionId() && CallUtils.getPeerId() != 0L) {
      ToastUtils.showShort(message);
    }
  }

  private void initImClient(@Nullable LoginCallback loginCallback) {
    // The provider builds a new bean on each call, so a brand saved by initPush after startup
    // appears the next time client info is requested.
    IMClient.getInstance().setClientInfoProvider(new IMClient.ClientInfoProvider() {
      @Override public ClientInfoProviderBean provideClientInfo() {
        ClientInfoProviderBean bean = new ClientInfoProviderBean();
        bean.modelType = parseModelType(MultiProcessStorageImpl.getInstance().getRegisterBrand());
        bean.packageName = App.this.getPackageName();
        bean.systemVersion = Build.VERSION.SDK_INT;
        bean.phoneModel = Build.MODEL;
        bean.appVersion = 21;
        bean.systemName = "android";
        bean.identifier = "";
        bean.channel = AppCache.getLoginChannel();
        return bean;
      }

      public int parseModelType(String brand) {
        if (TextUtils.isEmpty(brand)) {
          return 0;
        }
        // Parses a decimal string, so "5" gives 5; a non-numeric brand makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(brand);
      }
    });

    // Online or offline environment selection comes from isOnlineEnv, and the login callback is
    // null in non-main processes.
    IMClient.getInstance().initialize(isOnlineEnv(), loginCallback);
  }

}
