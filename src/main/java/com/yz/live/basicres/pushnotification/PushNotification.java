/*
 * Defines two notification type constants, "1" and "2", and a type annotation kept only in source.
 */
package com.yz.live.basicres.pushnotification;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushNotification {

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationType {}

}
