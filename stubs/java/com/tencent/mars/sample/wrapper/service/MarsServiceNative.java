// Stand-in for the Tencent Mars sample wrapper's service (not on Maven Central; Mars itself is
// native). Runs in the app's process and keeps one TCP long link to the IM server:
//   frame = int bodyLength, int cmdId, int taskId, body (big-endian ints).
// A task's request goes out with a new taskId > 0; the server's frame with the same taskId is the
// task's reply (body merged into its response, may be empty). Frames with taskId 0 are pushes and
// go to the push listener. Link states are broadcast as "imsdk.com.action_state_change" with
// "key_state", which the IM SDK's status classes listen for. A dropped link is dialled again.
package com.tencent.mars.sample.wrapper.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mars.sample.wrapper.remote.Message;
import com.tencent.mars.sample.wrapper.remote.NanoMarsTaskWrapper;
import com.tencent.mars.sample.wrapper.remote.PushMessageHandler;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MarsServiceNative {

    public static final String TAG = "MarsServiceNative";
    public static final String ACTION_STATE_CHANGE = "imsdk.com.action_state_change";
    public static final String EXTRA_STATE_KEY = "key_state";
    public static final int ERR_TYPE_SOCKET = 4;
    public static final int ERR_TYPE_TIMEOUT = 6;
    public static final int ERR_TYPE_LOCAL = 9;
    public static final long TASK_TIMEOUT_MILLIS = 15000;
    public static final int MAX_BODY_LENGTH = 16 * 1024 * 1024;

    private static MarsServiceProfileFactory profileFactory = DebugMarsServiceProfile::new;
    private static MarsServiceNative current;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PushMessageHandler pushHandler;
    private final AtomicInteger taskIds = new AtomicInteger();
    private final Map<Integer, NanoMarsTaskWrapper<?, ?>> activeTasks = new ConcurrentHashMap<>();
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mars-sender");
        thread.setDaemon(true);
        return thread;
    });
    private String host;
    private int port;
    private boolean running;
    private boolean dialNow;
    private Thread linkThread;
    private Socket socket;
    private DataOutputStream output;

    public static void setProfileFactory(MarsServiceProfileFactory factory) {
        profileFactory = factory;
    }

    /**
     * A network change dials a link that is down at once instead of after its back-off.
     */
    public static void onNetworkChange() {
        MarsServiceNative service = current;
        if (service != null) {
            synchronized (service) {
                service.notifyAll();
            }
        }
    }

    public MarsServiceNative(Context context, PushMessageHandler pushHandler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.pushHandler = pushHandler;
        current = this;
        MarsServiceProfile profile = profileFactory.createMarsServiceProfile();
        connect(profile.longLinkHost(), profile.longLinkPorts()[0]);
    }

    /**
     * (Re)connects to host:port, dropping a link to another address.
     */
    public synchronized void connect(String host, int port) {
        this.host = host;
        this.port = port;
        running = true;
        dialNow = true;
        closeSocket();
        notifyAll();
        if (linkThread == null) {
            linkThread = new Thread(this::runLink, "mars-longlink");
            linkThread.setDaemon(true);
            linkThread.start();
        }
    }

    /**
     * Closes the link and stops dialling until the next connect.
     */
    public synchronized void disconnect() {
        running = false;
        closeSocket();
        notifyAll();
    }

    public void send(NanoMarsTaskWrapper<?, ?> task) {
        final int taskId = taskIds.incrementAndGet();
        activeTasks.put(taskId, task);
        sender.execute(() -> write(taskId, task));
    }

    public void cancel(NanoMarsTaskWrapper<?, ?> task) {
        activeTasks.values().removeIf(active -> active == task);
    }

    private void write(int taskId, NanoMarsTaskWrapper<?, ?> task) {
        if (activeTasks.get(taskId) != task) {
            return;
        }
        DataOutputStream out;
        synchronized (this) {
            out = output;
        }
        if (out == null || !task.isLongChannelSupport()) {
            endTask(taskId, task, ERR_TYPE_LOCAL, -1);
            return;
        }
        try {
            byte[] body = task.req2buf();
            synchronized (out) {
                out.writeInt(body.length);
                out.writeInt(task.getCmdID());
                out.writeInt(taskId);
                out.write(body);
                out.flush();
            }
            sender.schedule(() -> endTask(taskId, task, ERR_TYPE_TIMEOUT, -1), TASK_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "task " + taskId + " not sent", e);
            endTask(taskId, task, e instanceof IOException ? ERR_TYPE_SOCKET : ERR_TYPE_LOCAL, -1);
        }
    }

    private void endTask(int taskId, NanoMarsTaskWrapper<?, ?> task, int errType, int errCode) {
        if (activeTasks.remove(taskId, task)) {
            task.onTaskEnd(errType, errCode);
        }
    }

    private void runLink() {
        int failures = 0;
        while (true) {
            String dialHost;
            int dialPort;
            boolean fresh;
            synchronized (this) {
                if (!running) {
                    linkThread = null;
                    return;
                }
                dialHost = host;
                dialPort = port;
                fresh = dialNow;
                dialNow = false;
            }
            broadcastState(fresh ? "STATE_CONNECT_START" : "STATE_CONNECTING");
            Socket dialed = new Socket();
            boolean connected = false;
            try {
                dialed.connect(new InetSocketAddress(dialHost, dialPort), 10000);
                dialed.setTcpNoDelay(true);
                synchronized (this) {
                    if (!running || dialNow) {
                        dialed.close();
                        continue;
                    }
                    socket = dialed;
                    output = new DataOutputStream(new BufferedOutputStream(dialed.getOutputStream()));
                }
                failures = 0;
                connected = true;
                broadcastState("STATE_CONNECTED");
                readFrames(new DataInputStream(dialed.getInputStream()));
            } catch (IOException e) {
                Log.w(TAG, "long link " + dialHost + ":" + dialPort + " lost: " + e.getMessage());
                if (!connected) {
                    failures++;
                    broadcastState("STATE_CONNECT_FAILED");
                }
            }
            synchronized (this) {
                if (socket == dialed) {
                    closeSocket();
                }
                failTasks();
                if (running && !dialNow) {
                    try {
                        wait(Math.min(10000, 1000L << Math.min(failures, 4)));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    private void readFrames(DataInputStream input) throws IOException {
        while (true) {
            int length = input.readInt();
            int cmdId = input.readInt();
            int taskId = input.readInt();
            if (length < 0 || length > MAX_BODY_LENGTH) {
                throw new IOException("bad frame length " + length);
            }
            byte[] body = new byte[length];
            input.readFully(body);
            if (taskId == 0) {
                pushHandler.process(new Message(cmdId, body));
                continue;
            }
            NanoMarsTaskWrapper<?, ?> task = activeTasks.remove(taskId);
            if (task == null) {
                continue;
            }
            try {
                if (length > 0) {
                    task.buf2resp(body);
                }
                task.onTaskEnd(0, 0);
            } catch (IOException e) {
                Log.w(TAG, "task " + taskId + " reply not decoded", e);
                task.onTaskEnd(ERR_TYPE_LOCAL, -1);
            }
        }
    }

    private void failTasks() {
        for (Map.Entry<Integer, NanoMarsTaskWrapper<?, ?>> entry : activeTasks.entrySet()) {
            endTask(entry.getKey(), entry.getValue(), ERR_TYPE_SOCKET, -1);
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        output = null;
    }

    private void broadcastState(String state) {
        final Intent intent = new Intent(ACTION_STATE_CHANGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_STATE_KEY, state);
        mainHandler.post(() -> context.sendBroadcast(intent));
    }
}
