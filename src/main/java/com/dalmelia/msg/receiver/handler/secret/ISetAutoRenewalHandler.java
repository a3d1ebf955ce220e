/*
 * Callback for a SetAutoRenewal message; its default body hands the message and this handler to
 * SetAutoRenewalDefaults, so overriding it is optional.
 */
package com.dalmelia.msg.receiver.handler.secret;

import com.dalmelia.msg.receiver.handler.normal.IBaseMessageHandler;

import valnorex.SecretRoom;

import secret.handler.defaults.SetAutoRenewalDefaults;

public interface ISetAutoRenewalHandler extends IBaseMessageHandler {
    default void onSetAutoRenewal(SecretRoom.SetAutoRenewal setAutoRenewal) {
        SetAutoRenewalDefaults.$default$onSetAutoRenewal(this, setAutoRenewal);
    }
}
