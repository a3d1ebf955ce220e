/*
 * Collects app, device, network and CPU statistics for one running app and keeps rolling counters
 * for periodic reporting. A caller is expected to call updateTimers repeatedly; each call raises
 * one-shot flags for the 30-second, 1-, 5- and 10-minute intervals and takes a CPU sample each
 * minute. calculateAverageCpu drains those samples into avgCpuLoad. CPU figures come from a
 * background thread running "top" that writes the volatile cpuResult, which the sampling code
 * later reads. Descriptive getters fill the matching public field as a side effect.
 */
package com.zalveren.Statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseStatisticsInfo {

    // 程序包名
    public String packageName;
    // 程序版本
    public String versionName;
    // 操作系统名称
    public String osName;
    // 操作系统SDK版本
    public String sdkVersion;
    // 程序启动时间
    public String startTime;
    // 应用加载后快照时间
    public String currentTime;
    // 设备型号
    public String deviceModel;
    /**
     * Set true on every half-minute tick in updateTimers; nothing here clears it, and reset leaves
     * it alone.
     */
    public boolean updated = false;
    public float cpuLoad;
    public float avgCpuLoad;
    public int pendingCount;

    /**
     * One-call pulses: each flag is true only for the updateTimers call on which its interval
     * elapsed, and false on every other call.
     */
    public boolean minuteFlag;
    public boolean halfMinuteFlag;
    public boolean fiveMinuteFlag;
    public boolean tenMinuteFlag;
    public long lastMinuteTime;
    public long lastHalfMinuteTime;
    public long lastFiveMinuteTime;
    public long lastTenMinuteTime;

    public int mode = 1;
    public int sampleCount, sampleTotal;

    public int cpuSampleCount;
    public float cpuSampleSum;

    /**
     * -1 means no samples since the last reset or resetSamples; otherwise the integer mean of the
     * values passed to addSample.
     */
    public int averageValue = -1;

    public float cpuBaseline = 0.0f;

    /**
     * Volatile because the "top" reader thread writes it while other threads read it.
     */
    public volatile float cpuResult = 0.0f;

    /**
     * Static setter that also returns the value, so the assignment can be written inline within an
     * expression.
     */
    public static float setCpuResult(BaseStatisticsInfo info, float result) {
        info.cpuResult = result;
        return result;
    }

    /**
     * Starts a thread that runs "top -n 1" and returns at once with cpuResult as it stands at that
     * moment, so the value computed by this run only shows up on a later call. The thread takes
     * the first line containing both "User" and "System", for example "User 12%, System 5%, IOW
     * 0%": splitting on "%" gives "User 12" and ", System 5", splitting those on the words gives
     * "12" and "5", and cpuResult becomes 17.
     */
    private float readCpuUsage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                BufferedReader bufferedReader = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    process = Runtime.getRuntime().exec("top -n 1");
                    bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    while (true) {
                        String result = bufferedReader.readLine();
                        if (result == null) {
                            break;
                        }
                        Log.i("chyInfo", "Result = " + result);
                        if (result.trim().length() < 1 || !result.contains("User") || !result.contains("System")) {
                            continue;
                        }
                        String[] CPUusr = result.split("%");
                        sb.append("USER:" + CPUusr[0] + "\n");
                        String[] CPUusage = CPUusr[0].split("User");
                        String[] SYSusage = CPUusr[1].split("System");
                        sb.append("CPU:" + CPUusage[1].trim() + " length:" + (CPUusage[1].trim()).length() + "\n");
                        sb.append("SYS:" + SYSusage[1].trim() + " length:" + (SYSusage[1].trim()).length() + "\n");

                        setCpuResult(BaseStatisticsInfo.this, (Integer.parseInt(CPUusage[1].trim()) + Integer.parseInt(SYSusage[1].trim())));
                        break;
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }).start();
        return cpuResult;
    }

    /**
     * Network code from getNetworkType2: 1 for Wi-Fi, or the code from getMobileNetworkType; 0
     * until a type is first detected.
     */
    public int mobileType;                       // 联网类型

    private long now()
    {
        return System.currentTimeMillis();
    }

    /**
     * Clears counters, flags, interval timestamps and samples, and sets mode back to 1. It leaves
     * cpuResult, cpuBaseline, updated, mobileType and the descriptive string fields unchanged.
     */
    public void reset()
    {
        cpuLoad = 0.0f;
        avgCpuLoad = 0.0f;
        pendingCount = 0;

        mode = 0x01;

        averageValue = -1;

        minuteFlag = false;
        halfMinuteFlag = false;
        fiveMinuteFlag = false;
        tenMinuteFlag = false;

        lastMinuteTime = 0;
        lastFiveMinuteTime = 0;
        lastTenMinuteTime = 0;
        lastHalfMinuteTime = 0;

        cpuSampleCount = 0;
        cpuSampleSum = 0.0f;
        sampleCount = 0;
        sampleTotal = 0;
    }

    /**
     * startTime is formatted once here, so getStartTime always reports when this object was built.
     */
    public BaseStatisticsInfo() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        startTime = formatter.format(new Date(System.currentTimeMillis()));
        reset();
    }

    /**
     * Only a connected Wi-Fi or mobile network changes mobileType. With no active connection or
     * any other network type, the previous value is returned.
     */
    public int getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            int nType = activeNetInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                mobileType = 1;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                mobileType = getMobileNetworkType(context);
            }
        }
        return mobileType;
    }

    public String getPackageName(Context context) {
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            return packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getVersionName(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Unlike startTime, currentTime is reformatted from the clock on every call.
     */
    public String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentTime = formatter.format(new Date(System.currentTimeMillis()));
        return currentTime;
    }

    /**
     * The first call only seeds the four timestamps, so no flag fires then. Example: with calls at
     * T and T+61s, the second call sets minuteFlag and halfMinuteFlag, resets both timestamps to
     * T+61s, and leaves the 5- and 10-minute flags false.
     */
    public void updateTimers() {
        long currentTs = now();
        if (lastMinuteTime == 0) {
            lastMinuteTime = currentTs;
        }
        if (lastFiveMinuteTime == 0) {
            lastFiveMinuteTime = currentTs;
        }
        if (lastTenMinuteTime == 0) {
            lastTenMinuteTime = currentTs;
        }
        if (lastHalfMinuteTime == 0)
            lastHalfMinuteTime = currentTs;
        if ((currentTs - lastMinuteTime) > 1000 * 60) {
            minuteFlag = true;
            lastMinuteTime = currentTs;
            // Samples the CPU value currently cached; the -0.000001 threshold admits zero readings
            // and skips only negative ones.
            float cpu = readCpuUsage();
            if (cpu > -0.000001) {
                cpuSampleCount++;
                cpuSampleSum += cpu;
            }
        } else {
            minuteFlag = false;
        }
        if ((currentTs - lastFiveMinuteTime) > 1000 * 60 * 5) {
            fiveMinuteFlag = true;
            lastFiveMinuteTime = currentTs;
        } else {
            fiveMinuteFlag = false;
        }
        if ((currentTs - lastTenMinuteTime) > 1000 * 60 * 10) {
            tenMinuteFlag = true;
            lastTenMinuteTime = currentTs;
        } else {
            tenMinuteFlag = false;
        }
        if ((currentTs - lastHalfMinuteTime) > 1000 * 30) {
            halfMinuteFlag = true;
            lastHalfMinuteTime = currentTs;
            updated = true;
        } else {
            halfMinuteFlag = false;
        }
    }

    public String appLabel;

    /**
     * A label resource id of 0 means no string resource, so the fixed nonLocalizedLabel is used.
     * In either branch a missing label falls back to the package name.
     */
    public String getAppLabel(Context context) {
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (pinfo.applicationInfo.labelRes == 0) {
                CharSequence label = pinfo.applicationInfo.nonLocalizedLabel;
                appLabel = label != null ? label.toString() : null;
                if (appLabel == null)
                    appLabel = getPackageName(context);
            } else {
                appLabel = context.getResources().getString(
                        pinfo.applicationInfo.labelRes);
                if (appLabel == null)
                    appLabel = getPackageName(context);
            }
            return appLabel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getOsName(Context context) {
        osName = "Android";
        return osName;
    }

    public String getSdkVersion(Context context) {
        sdkVersion = Build.VERSION.SDK;
        return sdkVersion;
    }

    public float getCpuLoad() {
        return cpuLoad;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * Returns the mean of the minute samples, for example a sum of 30 over 3 samples gives 10.
     * With no samples it falls back to the cached "top" reading. The sample accumulators are
     * cleared either way, so each call covers only the samples since the previous one.
     */
    public float calculateAverageCpu() {
        if (cpuSampleCount != 0) {
            avgCpuLoad = cpuSampleSum / cpuSampleCount;
        } else {
            avgCpuLoad = readCpuUsage();
        }
        cpuSampleCount = 0;
        cpuSampleSum = 0.0f;
        return avgCpuLoad;
    }

    /**
     * Integer running mean: adding 5 then 6 gives a total of 11 over 2 samples, so averageValue is
     * 5, with the fraction truncated.
     */
    public void addSample(int value) {
        ++sampleCount;
        sampleTotal += value;
        averageValue = sampleTotal / sampleCount;
    }

    public void resetSamples() {
        sampleCount = 0;
        sampleTotal = 0;
        averageValue = -1;
    }

    public String getDeviceModel(Context context) {
        deviceModel = Build.MODEL;
        return deviceModel;
    }

    /**
     * Maps TelephonyManager network types to report codes: the GPRS, EDGE, CDMA, 1xRTT and iDEN
     * group to 4; the UMTS, EVDO, HSxPA and eHRPD group to 3; LTE to 2; and anything else to 6.
     */
    private int getMobileNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = tm.getNetworkType();
        int ret = 6; //其他网络
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:                // api<8 : replace by 11
                ret = 4;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:      // api<9 : replace by 14
            case TelephonyManager.NETWORK_TYPE_EHRPD:       // api<11 : replace by 12
            case TelephonyManager.NETWORK_TYPE_HSPAP:       // api<13 : replace by 15
                ret = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:  //13
                ret = 2;
                break;
            default:
                ret = 6;
        }
        return ret;
    }
}
