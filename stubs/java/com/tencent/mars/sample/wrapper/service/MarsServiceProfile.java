// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): where the long link
// connects.
package com.tencent.mars.sample.wrapper.service;

public interface MarsServiceProfile {

    String longLinkHost();

    int[] longLinkPorts();

    short productID();
}
