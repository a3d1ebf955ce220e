/*
 * Declares no fields or methods, so an instance carries meaning only through its type.
 */
package com.yz.live.usercp.noble;

import androidx.annotation.Keep;

@Keep
public class NobleRechargeEvent {
}
