/*
 * Declares a service that adds no behaviour beyond Service defaults, plus a helper that builds an
 * explicit intent for starting it.
 */
package com.yz.live.usercp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class LanguageFlushService extends Service {
    public LanguageFlushService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LanguageFlushService.class);
        return intent;
    }
}
