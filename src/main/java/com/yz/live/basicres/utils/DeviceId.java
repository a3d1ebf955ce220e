package com.yz.live.basicres.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device ids reported with the device info: the Wi-Fi MAC address and the Android id.
 */
public class DeviceId {
    public static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    /**
     * The wlan0 hardware address, or 02:00:00:00:00:00 when the system hides it.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    return UNKNOWN_MAC;
                }
                StringBuilder builder = new StringBuilder();
                for (byte part : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02X", part));
                }
                return builder.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return UNKNOWN_MAC;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
