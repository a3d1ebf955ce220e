/*
 * Looks up the TCP gate address over HTTP, retrying with growing delays. enter posts retryTask
 * after a delay chosen by retryCount (0, 1, 4, 7, then 10 s). The task bumps the count and calls
 * GateService, whose callback parses a GateBean, stores host and port in MultiProcessStorage and
 * advances, or reports failure. cleanup cancels the HTTP call and any pending retry and zeroes the
 * count. The next stage is ServerStatus.
 */
package cn.brivovia.im.sdk.state.lifecycle;

import android.os.Message;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.shortlink.gate.GateBean;
import cn.brivovia.im.sdk.shortlink.gate.GateService;
import cn.brivovia.im.sdk.storage.MultiProcessStorage;
import cn.brivovia.im.sdk.storage.MultiProcessStorageImpl;
import cn.brivovia.im.sdk.util.Constant;
import cn.brivovia.im.sdk.util.Lg;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class GateStatus extends StatusLifecycle {

    public static final String TAG = GateStatus.class.getSimpleName();
    public Runnable pendingTask;
    public final int[] retryIntervals = {0, 1, 4, 7, 10};
    public int attempts = 0;
    /**
     * Indexed by retryCount. Counts past the last index keep reusing 10 s.
     */
    public final int[] retryIntervalsSeconds = {0, 1, 4, 7, 10}; // 重试间隔时间，单位秒


    public int retryCount = 0; // 当前重试次数
    public Runnable retryTask; // 重试任务


    @Override
    public void transferState( IMClient imClient, String state) {
        // Only LOGIN_OUT is handled; any other state leaves eventType at -1 and is ignored.
        int eventType = -1;
        switch (state) {
            case  LoginStatus.LOGIN_OUT_STATE:
                eventType = 0;
                break;
        }
        switch (eventType) {
            case 0:
                cleanup(imClient);
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void reset() {
        retryCount = 0; // 重置重试计数器
    }

    /**
     * 入口方法，用于初始化请求网关的逻辑。
     * 在此方法中，首先发起一个网络请求以获取网关服务器的地址信息，
     * 并在请求成功后解析响应内容，再将获取到的 IP 地址和端口保存至本地缓存中。
     *
     * @param imClient IMClient 实例，用于发送网络请求以及与服务器交互
     */
    @Override
    public void enter(IMClient imClient) {
        // 获取重试间隔，如果重试次数超过最大值，则使用最后一个重试间隔
        int intervalIndex = retryCount < retryIntervalsSeconds.length ? retryCount : retryIntervalsSeconds.length - 1;
        // Worked values: retryCount 2 picks index 2, so 4 s becomes 4000 ms; retryCount 9 is
        // clamped to index 4, giving 10000 ms. The first entry, with count 0, requests at once.
        long retryInterval = retryIntervalsSeconds[intervalIndex] * 1000;

        // 如果重试任务尚未初始化，在此处进行初始化操作
        if (retryTask == null) {
            // Built once and reused, so it keeps the IMClient from the first enter. Because the
            // same instance is always posted, cleanup can remove it.
            retryTask = new Runnable() {
                @Override
                public void run() {
                    // The counter rises before the request, so a later enter picks the next longer
                    // interval.
                    retryCount++; // 增加重试计数器
                    requestGate(imClient); // 执行实际的业务逻辑（例如：重新发起请求）
                }
            };
        }

        // 安排下一次执行的任务
        imClient.getHandler().postDelayed(retryTask, retryInterval);
    }

    /**
     * 请求网关地址
     */
    private void requestGate(final IMClient imClient) {
        // 构造 OkHttp 的 GET 请求，传递必要的参数（如 appUserId）
        GateService.fetchGate(imClient.getAppUserId(), new Callback() {
            // OkHttp runs these callbacks on its own worker thread, so fail and advance are called
            // off the handler thread.
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                fail(imClient, "连接异常: " + e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // 获取响应体
                ResponseBody responseBody = response.body();
                GateBean gateResult = null;
                if (responseBody != null) {
                    try {
                        String bodyStr = responseBody.string();
                        // 解析返回的 JSON 数据为 GateBean 实体类对象
                        gateResult = new Gson().fromJson(bodyStr, GateBean.class);

                        Lg.debug(TAG, "onGateResult : " + gateResult);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (gateResult == null) {
                        fail(imClient, "连接异常，数据解析失败");
                        return;
                    }
                    // 判断是否成功获取并分配了服务器地址
                    if (Constant.isSuccessCode(gateResult.getResult()) && gateResult.getData() != null) {
                        // 保存服务器 IP 和端口信息到共享存储中
                        MultiProcessStorage storage = MultiProcessStorageImpl.getInstance();
                        // ServerStatus reads these stored values back when it reconnects the TCP
                        // link.
                        storage.saveTcpIp(gateResult.getIp());
                        storage.saveTcpPort(gateResult.getPort());
                        advance(imClient);
                        return;
                    }
                }

                // Reached when the body is null or the result is not a usable success.
                fail(imClient, "连接异常");

            }
        });
    }


    /**
     * 清理资源或取消正在进行中的任务。
     * 在此方法中，我们通过获取 IMClient 提供的 Handler 来移除所有待执行的重试任务。
     *
     * @param imClient IMClient 实例，用于获取 Handler
     */
    @Override
    public void cleanup(IMClient imClient) {
        // 取消网关请求任务
        GateService.cancel();
        // 如果重试任务已初始化，则移除所有已安排的重试任务
        if (retryTask != null) {
            imClient.getHandler().removeCallbacks(retryTask);
        }
        // Zeroing here means the next enter starts again with no delay.
        retryCount = 0; // 在清理时也重置重试计数器
    }

    /**
     * 获取当前状态机的下一个状态。
     *
     * @return 返回下一个状态实例，即 ServerStatus。
     */
    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getServerStatus();
    }
}
