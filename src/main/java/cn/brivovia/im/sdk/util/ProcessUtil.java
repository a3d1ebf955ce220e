package cn.brivovia.im.sdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程相关工具
 */
public class ProcessUtil {

    /**
     * The running process whose pid is this one; empty when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * The main process carries the package name alone, e.g. "com.yz.live" but not
     * "com.yz.live:marsservice".
     */
    public static boolean isMainProcess(Context context, String processName) {
        return context.getPackageName().equals(processName);
    }
}
