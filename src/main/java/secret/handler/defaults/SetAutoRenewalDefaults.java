/*
 * Empty default for auto-renewal updates: the SetAutoRenewal payload is ignored unless the
 * implementing handler overrides onSetAutoRenewal.
 */
package secret.handler.defaults;

import com.dalmelia.msg.receiver.handler.secret.ISetAutoRenewalHandler;

import valnorex.SecretRoom;

public final class SetAutoRenewalDefaults {

    /**
     * @param setAutoRenewal 自动续费状态信息
     */
    public static void $default$onSetAutoRenewal(ISetAutoRenewalHandler $this, SecretRoom.SetAutoRenewal setAutoRenewal) {
    }
}
