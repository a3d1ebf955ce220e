/*
 * Declares an empty DialogFragment subclass with no behaviour of its own.
 */
package com.yz.live.usercp.noble.recharge;

import androidx.fragment.app.DialogFragment;

public class NobleRechargeDialog extends DialogFragment {
}
