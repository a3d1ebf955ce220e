/*
 * Event object carrying an Intent, exposed both as a public field and through getter and setter.
 */
package com.yz.live.event;

import android.content.Intent;

/**
 * 点击通知栏  splash的代理
 */

public class SplashClickNotificationEvent  {
    public Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
