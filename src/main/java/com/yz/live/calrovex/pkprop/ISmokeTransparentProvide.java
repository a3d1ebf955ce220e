package com.yz.live.calrovex.pkprop;

/**
 * Tells the PK prop countdown whether the smoke prop over this side is see-through for the viewer.
 */
public interface ISmokeTransparentProvide {

    boolean isSmokeTransparent();
}
