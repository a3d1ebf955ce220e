// Stand-in for Huawei HMS Push's HmsMessaging (com.huawei.hms.push), which Maven Central does not
// serve: a plain stand-in that keeps, in the app's preferences, whether push messages are on and
// the topics subscribed; no message ever arrives from Huawei's servers.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class HmsMessaging {
    private static final String PREFERENCES = "hms_messaging";
    private static final String ENABLED = "enabled";
    private static final String TOPICS = "topics";

    private final SharedPreferences preferences;

    private HmsMessaging(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void turnOnPush() {
        preferences.edit().putBoolean(ENABLED, true).apply();
    }

    public void turnOffPush() {
        preferences.edit().putBoolean(ENABLED, false).apply();
    }

    public synchronized void subscribe(String topic) {
        Set<String> topics = new HashSet<>(preferences.getStringSet(TOPICS, new HashSet<>()));
        topics.add(topic);
        preferences.edit().putStringSet(TOPICS, topics).apply();
    }
}
