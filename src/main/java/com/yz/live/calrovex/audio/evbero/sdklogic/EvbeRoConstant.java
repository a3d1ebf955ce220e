/*
 * Holds the integer codes for user roles, stream kinds, room types and success or failure results,
 * plus four empty marker annotations for tagging those groups. With SOURCE retention the markers
 * are dropped at compile time, so they have no effect at run time.
 */
package com.yz.live.calrovex.audio.evbero.sdklogic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description:常量
 */
public interface EvbeRoConstant {

    int ROLE_ANCHOR = 2;
    int ROLE_AUDIENCE = 1;
    int ROLE_NONE = 0;
    int ROLE_ADMIN = 3;
    int STREAM_SELF_DEFINED = 1;
    int STREAM_AUDIO = 2;
    int ROOM_TYPE_REGISTER = 1;
    int ROOM_TYPE_INTERVIEW = 2;
    int ROOM_TYPE_DEFAULT = 0;
    int ERROR_SUCCESS = 0;
    int ERROR_FAILED = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RoomType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface StreamType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RoleType {
    }
}
