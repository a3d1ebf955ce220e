/*
 * Parcelable contract for gift objects that report a long gift id.
 */
package com.yz.live.basicres.entity;

import android.os.Parcelable;

public interface DiyGiftEntity extends Parcelable {

    long getGiftId();
}
