/*
 * Runs an IM long-link session as a singleton state machine. currentStatus starts at the close
 * status, receives every message on the main-thread handler and every transfer event, and login
 * moves it through the token or gate status toward the login status. init must run before
 * initialize; in the main process initialize registers the login callback and logs in again from a
 * stored uid, and in a process whose name contains "marsservice" it sets up a connectivity
 * receiver and a Mars profile. Mars status reports either arm a 3-second heartbeat timeout or go
 * to onConnectFail, which retries while autoReconnect is set and otherwise fails the login
 * callbacks.
 */
package cn.brivovia.im.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.brivovia.im.sdk.login.ClientInfoProviderBean;
import cn.brivovia.im.sdk.login.LoginCallback;
import cn.brivovia.im.sdk.msg.receive.MessageHandler;
import cn.brivovia.im.sdk.msg.receive.OnReceiveMsgCallback;
import cn.brivovia.im.sdk.msg.send.HeartBeatTask;
import cn.brivovia.im.sdk.shortlink.ShortLinkClient;
import cn.brivovia.im.sdk.state.lifecycle.StatusLifecycle;
import cn.brivovia.im.sdk.state.lifecycle.StatusPool;
import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Constant;
import cn.brivovia.im.sdk.util.Lg;
import cn.brivovia.im.sdk.util.ProcessUtil;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.sample.wrapper.remote.MarsServiceProxy;
import com.tencent.mars.sample.wrapper.remote.NanoMarsTaskWrapper;
import com.tencent.mars.sample.wrapper.service.DebugMarsServiceProfile;
import com.tencent.mars.sample.wrapper.service.MarsServiceNative;
import com.tencent.mars.sample.wrapper.service.MarsServiceProfile;
import com.tencent.mars.sample.wrapper.service.MarsServiceProfileFactory;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import sollelio.Comm;
import sollelio.ServiceOuterClass;

public class IMClient {
    public static final String LOG_PREFIX = "imsdk";
    public static final String SDK_NAME = "imsdk";
    public static final String TAG = "IMClient";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile IMClient instance;
    public String logDir;
    /**
     * Id from the latest loginInternal call; a new login request is compared against it to choose
     * between reporting again and resetting.
     */
    public long appUserId;
    public ClientInfoProvider clientInfoProvider;
    /**
     * Written only on the main thread through setLoginUid. It is reported to login callbacks and
     * saved when the login status is reached.
     */
    public long loginUid;
    /**
     * Compared by identity (==) against the StatusPool getters throughout this class.
     */
    public StatusLifecycle currentStatus = StatusPool.getCloseStatus();
    public static boolean debugEnabled = false;
    public static Context appContext;
    public static CheckLongLinkInterface checkLongLinkCallback;
    public BaseEvent.ConnectionReceiver connectionReceiver;
    /**
     * Chooses between retrying and failing in onConnectFail. It is set from loginInternal's auto
     * flag, turned on when the login status is reached, and cleared by logout.
     */
    public boolean autoReconnect;

    @NonNull
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentStatus != null) {
                currentStatus.handleMessage(msg);
            }
        }
    };

    /**
     * Plain ArrayList with no locking. login and addLoginCallback skip duplicates, but initialize
     * adds without that check.
     */
    public List<LoginCallback> loginCallbacks = new ArrayList<>();
    public List<StateObserver> stateObservers = new ArrayList<>();

    /**
     * Returns true when the stored uid is non-zero; the token reads only feed the debug line.
     */
    private boolean hasUid() {
        String token = SimpleStorageImpl.getInstance().getJavaToken();
        long uid = SimpleStorageImpl.getInstance().getUid();
        String imToken = SimpleStorageImpl.getInstance().getIMToken();
        // tokens are masked so that they never reach the log files
        Lg.debug("IMClient", "current uid : " + uid + " | token : " + (TextUtils.isEmpty(token) ? "empty" : "***")
                + " | imtoken : " + (TextUtils.isEmpty(imToken) ? "empty" : "***"));
        return 0 != uid;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim also strips trailing NUL padding, since
     * String.trim removes characters up to U+0020. An empty file makes readLine return null, and
     * that NullPointerException, like any other failure, yields "com.yz.live".
     */
    public static String getProcessName() {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String processName = bufferedReader.readLine().trim();
            bufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return "com.yz.live";
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * creating an instance.
     */
    public static IMClient getInstance() {
        if (instance == null) {
            synchronized (IMClient.class) {
                if (instance == null) {
                    instance = new IMClient();
                }
            }
        }
        return instance;
    }

    /**
     * The native libraries must load before any Xlog call below.
     */
    private void initXlog() {
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        int pid = android.os.Process.myPid();
        String processName = getProcessName();
        if (processName == null) return;

        // Example: a provider reporting packageName "a.b" gives "<cache>/imsdk/a.b"; with no
        // provider or info, the path ends at "imsdk/".
        logDir = getCacheDir() + File.separator + LOG_PREFIX + File.separator;
        // 日志路径添加包名
        if (clientInfoProvider != null && clientInfoProvider.provideClientInfo() != null) {
            logDir += clientInfoProvider.provideClientInfo().packageName;
        }
        String logFilePrefix = LOG_PREFIX;
        // Example: "com.yz.live:marsservice" gives the prefix "imsdk_marsservice", while
        // "com.yz.live" gives "imsdk_".
        if (processName.contains(":")) {
            logFilePrefix += "_" + processName.substring(processName.indexOf(":") + 1);
        } else {
            logFilePrefix += "_";
        }

        Xlog.appenderOpen(0, 0, "", logDir, logFilePrefix, 0, "");
        Xlog.setConsoleLogOpen(false);
        // 15 * 1024 * 1024 = 15,728,640 bytes per log file.
        Xlog.setMaxFileSize(15 * 1024 * 1024);//15M
        // From here on, Mars Log calls such as the ones in this class are written through Xlog.
        Log.setLogImp(new Xlog());
    }

    private boolean isCurrentIdle() {
        return isStatusIdle(currentStatus);
    }

    private boolean isMainThread() {
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        Lg.debug(TAG, "当前线程id：" + Thread.currentThread().getId() + " - isMain " + isMain);
        return isMain;
    }

    /**
     * Called only from the marsservice-process branch of initialize; release undoes it.
     */
    private void registerNetworkReceiver() {
        connectionReceiver = new BaseEvent.ConnectionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(connectionReceiver, filter);
    }

    /**
     * Dropping the IM token after a login makes startLoginFlow find it empty and restart from the
     * token status rather than the gate status.
     */
    private void resetAndReconnect() {
        currentStatus.cleanup(this);
        if (currentStatus == StatusPool.getLoginStatus()) {
            SimpleStorageImpl.getInstance().removeIMToken();
        }
        startLoginFlow();
    }

    /**
     * The stored IM token is reused only when it is present and less than 90,000 ms old. Example:
     * saved 60 s ago gives the gate status, saved 100 s ago gives the token status. The chosen
     * status is entered at once.
     */
    private void startLoginFlow() {
        Log.e("zrf", "频繁重连逻辑排查 重连成功，重新执行登录逻辑 toFLowStart");
        String imToken = SimpleStorageImpl.getInstance().getIMToken();
        long oldTime = SimpleStorageImpl.getInstance().getIMTokenTime();
        boolean isTimeOut = (System.currentTimeMillis() - oldTime) >= 90 * 1000;
        if (TextUtils.isEmpty(imToken) || isTimeOut) {
            Log.e("zrf", "频繁重连逻辑排查 重连成功，重新执行登录逻辑 getStatusToken");
            currentStatus = StatusPool.getTokenStatus();
        } else {
            Log.e("zrf", "频繁重连逻辑排查 重连成功，重新执行登录逻辑 getStatusGate");
            currentStatus = StatusPool.getGateStatus();
        }
        currentStatus.enter(this);
    }

    /**
     * Does nothing when no receiver was ever registered in this process.
     */
    private void unregisterNetworkReceiver() {
        if (connectionReceiver == null) {
            return;
        }
        appContext.unregisterReceiver(connectionReceiver);
    }

    public interface CheckLongLinkInterface {
        void check(String areaInfo);
    }

    public ClientInfoProviderBean getClientInfo() {
        // Without a provider this returns a fresh empty bean; with one, it returns whatever the
        // provider gives, which may be null.
        return clientInfoProvider == null ? new ClientInfoProviderBean() : clientInfoProvider.provideClientInfo();
    }

    public StatusLifecycle getCurrentStatus() {
        return currentStatus;
    }

    public String getLogDir() {
        return logDir;
    }

    public Handler getHandler() {
        return handler;
    }

    public long getLoginUid() {
        return loginUid;
    }

    public boolean isLoggedIn() {
        return isStatusLoggedIn(currentStatus);
    }

    public interface ClientInfoProvider {
        ClientInfoProviderBean provideClientInfo();
    }

    /**
     * Clears the stored uid, the internal uid and the IM token, and turns off autoReconnect so
     * later connection failures fail the callbacks instead of retrying. The Mars proxy is told
     * only when its instance exists.
     */
    public void logout() {
        Lg.debug(TAG, "IM登出");
        SimpleStorageImpl.getInstance().removeUid();
        SimpleStorageImpl.getInstance().removeUidInternal();
        SimpleStorageImpl.getInstance().removeIMToken();
        autoReconnect = false;

        if (MarsServiceProxy.inst != null)
            MarsServiceProxy.inst.logout();

        // The transfer runs on the main thread against the old status before it is replaced.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                updateStatus("STATE_LOGIN_OUT");
                currentStatus = StatusPool.getCloseStatus();
            }
        });
        // Observers run on the calling thread; off the main thread they may run before the posted
        // status change.
        for (StateObserver stateObserver : stateObservers) {
            stateObserver.doLogout();
        }
    }

    /**
     * On the main thread this moves the machine one step: nothing happens while closed, and
     * otherwise the current status is reset and replaced by nextStatus. Reaching the login status
     * turns autoReconnect on, saves loginUid and notifies every callback before that status is
     * entered.
     */
    public void completeLogin() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (currentStatus == StatusPool.getCloseStatus()) {
                    return;
                }
                currentStatus.reset();
                currentStatus = currentStatus.nextStatus();
                // A null next status is stored as is, and handler messages and updateStatus calls
                // are then ignored.
                if (currentStatus == null) {
                    return;
                }
                if (currentStatus == StatusPool.getLoginStatus()) {
                    autoReconnect = true;
                    SimpleStorageImpl.getInstance().saveUidInternal(loginUid);

                    for (LoginCallback loginCallback : loginCallbacks) {
                        loginCallback.loginSuccess(loginUid);
                    }
                }
                currentStatus.enter(IMClient.this);
            }
        });
    }

    private boolean isStatusLoggedIn(StatusLifecycle statusState) {
        if (statusState == null) return false;
        return statusState == StatusPool.getLoginStatus();
    }

    /**
     * With autoReconnect set, the login flow restarts without cleanup. Otherwise every callback
     * receives errMsg and the status returns to close, so the next login starts fresh.
     */
    public void onConnectFail(String errMsg) {
        if (autoReconnect) {
            Lg.debug(TAG, "重试连接IM");
            startLoginFlow();
        } else {
            for (LoginCallback loginCallback : loginCallbacks) {
                loginCallback.loginFail(errMsg);
            }
            currentStatus = StatusPool.getCloseStatus();
        }
    }

    /**
     * Posted even when called on the main thread, so getLoginUid still returns the old value until
     * the handler runs.
     */
    public void setLoginUid(final long loginUid) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IMClient.this.loginUid = loginUid;
            }
        });
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void removeStateObserver(StateObserver stateObserver) {
        this.stateObservers.remove(stateObserver);
    }

    public interface StateObserver {
        void doLogout();
    }

    /**
     * Must run before initialize, getCacheDir or the network receiver methods, since they all use
     * appContext.
     */
    public static void init(@NonNull Context context) {
        appContext = context;
        MMKV.initialize(context);
    }

    public void removeLoginCallback(final LoginCallback loginCallback) {
        loginCallbacks.remove(loginCallback);
    }

    /**
     * Posted 3000 ms after a reconnect report. If no updateStatus or later reconnect report
     * removes it first, it reports a connection failure on the main thread.
     */
    public Runnable marsTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            String errMessage = "mar 底层断开 尝试发送心跳但是无响应";
            Lg.debug("IMClient", "fail status : " + errMessage);
            onConnectFail(errMessage);
        }
    };

    /**
     * The pending heartbeat timeout is cancelled at once on the calling thread; only the transfer
     * itself runs on the main thread.
     */
    public void updateStatus(final String statusState) {
        if (handler != null && marsTimeoutRunnable != null) {
            handler.removeCallbacks(marsTimeoutRunnable);
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Lg.debug("IMClient", "currentStatus : " + currentStatus + " --- statusState : " + statusState);
                if (currentStatus == null) {
                    return;
                }
                currentStatus.transferState(IMClient.this, statusState);
            }
        });
    }

    public static void setCheckLongLinkCallback(CheckLongLinkInterface checkLongLinkInterface) {
        checkLongLinkCallback = checkLongLinkInterface;
    }

    /**
     * Only the close status counts as idle; null does not.
     */
    private boolean isStatusIdle(StatusLifecycle statusState) {
        if (statusState == null) {
            return false;
        }
        return statusState == StatusPool.getCloseStatus();
    }

    /**
     * Falls back to the internal cache directory when getExternalCacheDir returns null.
     */
    public String getCacheDir() {
        File ret = appContext.getExternalCacheDir();
        if (ret == null) {
            ret = appContext.getCacheDir();
        }
        return ret.getAbsolutePath();
    }

    public void sendTask(NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder> task) {
        MarsServiceProxy.send(task);
    }

    public void setHttpClient(OkHttpClient httpClient) {
        ShortLinkClient.setHttpClient(httpClient);
    }

    public void cancelTask(NanoMarsTaskWrapper<Comm.PBMessage.Builder, Comm.PBMessage.Builder> task) {
        MarsServiceProxy.cancel(task);
    }

    public void addMsgCallback(OnReceiveMsgCallback callback) {
        MessageHandler.addReceiveCallback(callback);
    }

    public void removeMsgCallback(OnReceiveMsgCallback callback) {
        MessageHandler.removeReceiveCallback(callback);
    }

    public void setClientInfoProvider(ClientInfoProvider clientInfoProvider) {
        this.clientInfoProvider = clientInfoProvider;
    }

    /**
     * Null and already-registered observers are ignored.
     */
    public void addStateObserver(StateObserver stateObserver) {
        if (stateObserver != null && !stateObservers.contains(stateObserver)) {
            stateObservers.add(stateObserver);
        }
    }

    /**
     * The hasUid result is discarded here, so the call only logs the stored state. This path
     * passes auto = false, so autoReconnect is off until the login status is reached.
     */
    public void login(final long uid, final LoginCallback loginCallback) {
        hasUid();
        Lg.debug(TAG, "登录传入的id ： " + uid);

        if (!loginCallbacks.contains(loginCallback)) {
            loginCallbacks.add(loginCallback);
        }
        loginInternal(uid, false);
    }

    public void addLoginCallback(LoginCallback loginCallback) {
        if (!loginCallbacks.contains(loginCallback)) {
            loginCallbacks.add(loginCallback);
        }
    }

    /**
     * Throws unless init ran first. xlog is set up in every process, and processes that are
     * neither main nor marsservice get nothing more.
     */
    public void initialize(boolean isRelease, final LoginCallback loginCallback) {
        if (appContext == null) {
            throw new RuntimeException("please setAppContext first");
        }
        Constant.setEnvironment(isRelease);
        initXlog();
        String processName = ProcessUtil.getProcessName(appContext);
        if (ProcessUtil.isMainProcess(appContext, processName)) {
            // In the main process a callback is required, and a stored non-zero uid starts an
            // automatic login with auto = true.
            if (loginCallback == null) {
                throw new IllegalArgumentException("主进程初始化loginCallback不允许为Null");
            }
            loginCallbacks.add(loginCallback);
            if (hasUid()) { // 有UID先默认登录
                loginInternal(SimpleStorageImpl.getInstance().getUid(), true);
            }
        } else if (processName.contains("marsservice")) {
            registerNetworkReceiver();
            MarsServiceNative.setProfileFactory(new MarsServiceProfileFactory() {
                @Override
                public MarsServiceProfile createMarsServiceProfile() {
                    return new DebugMarsServiceProfile() {
                        @Override
                        public String longLinkHost() {
                            // Host and port are read from multi-process storage each time Mars
                            // asks, so values stored later are picked up.
                            return MultiProcessStorageImpl.getInstance().getTcpIp();
                        }

                        @Override
                        public int[] longLinkPorts() {
                            // Integer.valueOf throws NumberFormatException if the stored port is
                            // not a decimal integer.
                            return new int[]{Integer.valueOf(MultiProcessStorageImpl.getInstance().getTcpPort())};
                        }

                        @Override
                        public short productID() {
                            return 200;
                        }
                    };
                }
            });
        }
    }

    /**
     * On the reconnect report, the timer is removed before being posted again so only one timeout
     * is pending, and a heartbeat for getLoginUid is sent to the gate service. Any other status is
     * treated as a failure on the main thread.
     */
    public void onMarsStatus(final String status) {
        if ("mars 底层重连".equals(status)) {
            handler.removeCallbacks(marsTimeoutRunnable);
            handler.postDelayed(marsTimeoutRunnable, 3000);
            // 发送心跳
            sendTask(new HeartBeatTask(getLoginUid(), ServiceOuterClass.Service.gate, null));
        } else {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    Lg.debug("IMClient", "fail status : " + status);
                    onConnectFail(status);
                }
            });
        }
    }

    /**
     * Runs the work inline on the main thread; from other threads it is queued on the main
     * handler.
     */
    private void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * There are three cases. When idle, the id and auto flag are adopted and the flow starts. With
     * the same id while busy, callbacks hear success again only if already logged in, and
     * otherwise nothing is reported here. A different id switches user and resets. Example: logged
     * in as 5, login(5) repeats loginSuccess, while login(7) cleans up and restarts.
     */
    private void loginInternal(final long appUserId, final boolean auto) {
        Lg.debug(TAG, "mCurrentStatus：" + currentStatus + " mAppUserId : " + this.appUserId);
        if (isCurrentIdle()) {
            autoReconnect = auto;
            this.appUserId = appUserId;
            startLoginFlow();
        } else if (this.appUserId == appUserId) {
            if (currentStatus == StatusPool.getLoginStatus()) {
                for (LoginCallback loginCallback : loginCallbacks) {
                    loginCallback.loginSuccess(loginUid);
                }
            }
        } else {
            this.appUserId = appUserId;
            autoReconnect = auto;
            resetAndReconnect();
        }
    }

    /**
     * Unregisters the connectivity receiver if one was registered, then closes the xlog appender.
     */
    public void release() {
        unregisterNetworkReceiver();
        Log.appenderClose();
    }

    public interface TimeOutListener {
        void keep(int code, String msg, Long sendId);
    }

    /**
     * Keyed by service name plus id. Example: gate with id 12 gives "gate12", so
     * removeTimeOutListener's String "12" matches the Long 12 used when adding.
     */
    public Map<String, TimeOutListener> timeOutListeners = new HashMap<>();

    public void notifyTimeOut(ServiceOuterClass.Service service, Long id, int code, String msg) {
        TimeOutListener listener = timeOutListeners.get(service.name() + id);
        if (listener != null) {
            listener.keep(code, msg, id);
        }
    }

    public void addTimeOutListener(ServiceOuterClass.Service service, Long id, TimeOutListener listener) {
        timeOutListeners.put(service.name() + id, listener);
    }

    public void removeTimeOutListener(ServiceOuterClass.Service service, String id) {
        timeOutListeners.remove(service.name() + id);
    }

    /**
     * Dropped without effect when no Mars proxy instance exists.
     */
    public void setForeground(boolean isForeground) {
        if (MarsServiceProxy.inst != null)
            MarsServiceProxy.inst.setForeground(isForeground);
    }
}
