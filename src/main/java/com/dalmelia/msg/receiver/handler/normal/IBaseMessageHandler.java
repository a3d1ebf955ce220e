package com.dalmelia.msg.receiver.handler.normal;

/**
 * Unless you know how this works, you shouldn't be implementing this interface.
 */
public interface IBaseMessageHandler {
}
