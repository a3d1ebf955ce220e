/*
 * Callback that BaseModule hands to each handler it creates, receiving a single long value.
 */
package com.zalveren.livertmpclient;

public interface IActiveTip {
    void showActiveTips(long activeSucceeded);
}
