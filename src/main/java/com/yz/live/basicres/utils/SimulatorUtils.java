/*
 * Guesses whether the app runs on a physical device by combining build-property checks with a scan
 * of the CPU description. isRealDevice requires both that /proc/cpuinfo names neither Intel nor
 * AMD and that no emulator marker appears in the Build fields.
 */
package com.yz.live.basicres.utils;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorUtils {

    /**
     * 是否模拟器
     */
    public static boolean isEmulator() {
        // Any one match is enough: a generic or unknown fingerprint, a known emulator model or
        // manufacturer string, or a generic brand and device together.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT));
    }

    /**
     * CPU信息中不包含Intel和AMD的字样时返回true
     */
    public static boolean isNonIntelAmdCpu() {
        String info = readCpuInfo();
        // The text was lowercased in readCpuInfo, so these lowercase searches match any casing;
        // when reading failed the result is empty and this returns true.
        if (info.contains("intel") || info.contains("amd")) {
            return false;
        }
        return true;
    }

    /**
     * 获取CPU信息，出错时返回空字符串
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            BufferedReader responseReader = null;
            try {
                StringBuffer sb = new StringBuffer();
                String readLine = "";
                responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
                while ((readLine = responseReader.readLine()) != null) {
                    // Lines are joined with no separator; the result is only used for substring
                    // searches.
                    sb.append(readLine);
                }
                responseReader.close();
                result = sb.toString().toLowerCase();
            } finally {
                // The process is destroyed and the reader closed in finally even if reading
                // throws.
                process.destroy();
                if (responseReader != null) {
                    responseReader.close();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static boolean isRealDevice(Context context) {
        // The non-short-circuit & always runs both checks, including the cpuinfo read.
        return isNonIntelAmdCpu() & !isEmulator();
    }
}
