/*
 * Runs the token step of the connection lifecycle. On entry it schedules a check-token request on
 * the client's handler after a growing delay. It saves a non-empty token and calls advance, and
 * calls fail otherwise. The single Runnable and the retry counter are the state kept across
 * entries, and cleanup cancels the request and clears both; the gate stage follows.
 */
package cn.brivovia.im.sdk.state.lifecycle;

import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.im.sdk.IMClient;
import cn.brivovia.im.sdk.shortlink.checktoken.CheckTokenBean;
import cn.brivovia.im.sdk.shortlink.checktoken.CheckTokenService;
import cn.brivovia.im.sdk.storage.SimpleStorageImpl;
import cn.brivovia.im.sdk.util.Lg;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public class TokenStatus extends StatusLifecycle {

    public static final String TAG = TokenStatus.class.getSimpleName();

    public Runnable retryTask;
    /**
     * Delays in seconds, indexed by retryCount; once retryCount reaches 4 or more, the last value
     * (10 s) is reused.
     */
    public final int[] retryIntervals = {0, 1, 4, 7, 10};
    public int retryCount = 0;

    /**
     * 每次重新启动重连 都要重置重连次数
     */
    @Override
    public void reset() {
        retryCount = 0;
    }

    @Override
    public void enter(IMClient client) {
        // Clamps the index: retryCount 0 gives 0 ms, 2 gives 4000 ms, and 7 clamps to index 4,
        // giving 10000 ms.
        int currentIndex = retryCount < retryIntervals.length ? retryCount : retryIntervals.length - 1;
        int time = retryIntervals[currentIndex] * 1000;
        // The Runnable is created once and kept, so cleanup can pass this same instance to
        // removeCallbacks.
        if (retryTask == null) {
            retryTask = new Runnable() {
                @Override
                public void run() {
                    // The counter rises before each request, so the next enter after a failure
                    // waits one step longer.
                    retryCount++;
                    requestToken(client);
                }
            };
        }
        client.getHandler().postDelayed(retryTask, time);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public StatusLifecycle nextStatus() {
        return StatusPool.getGateStatus();
    }

    @Override
    public void cleanup(IMClient client) {
        // Cancels the check-token request through CheckTokenService and removes any pending
        // delayed task, then zeroes the counter.
        CheckTokenService.cancel();
        if (retryTask != null) {
            client.getHandler().removeCallbacks(retryTask);
        }
        retryCount = 0;
    }

    @Override
    public void transferState(IMClient client, String event) {
        switch (event) {
            // Only STATE_LOGIN_OUT is acted on; every other event is ignored.
            case "STATE_LOGIN_OUT":
                cleanup(client);
                break;
            default:
                break;
        }
    }

    private void requestToken(final IMClient client) {
        CheckTokenService.fetchCheckToken(client.getAppUserId(), new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                fail(client, "认证请求失败");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // A null body or an empty token falls through to the final fail, while a parse
                // error leaves bean null and fails early with its own message.
                ResponseBody body = response.body();
                if (body != null) {
                    CheckTokenBean bean = null;
                    try {
                        bean = new Gson().fromJson(body.string(), CheckTokenBean.class);
                        Lg.debug(TAG, "onTokenResult : " + bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean == null) {
                        fail(client, "认证数据解析异常");
                        return;
                    }
                    if (!TextUtils.isEmpty(bean.getCheckToken())) {
                        String token = bean.getCheckToken();
                        SimpleStorageImpl.getInstance().saveJavaToken(token);
                        advance(client);
                        return;
                    }
                }
                fail(client, "认证失败");
            }
        });
    }
}
