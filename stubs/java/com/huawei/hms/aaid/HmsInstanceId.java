// Stand-in for Huawei HMS Push's HmsInstanceId (com.huawei.hms.aaid), which Maven Central does not
// serve and whose tokens come from Huawei's servers: a plain stand-in that hands this app install
// one push token of its own, kept in the app's preferences until the app's data is cleared.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {
    private static final String PREFERENCES = "hms_instance_id";
    private static final String TOKEN = "token";

    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** This install's token for the app id; the first call makes it. */
    public synchronized String getToken(String appId, String scope) {
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(TOKEN, token).apply();
        }
        return token;
    }
}
