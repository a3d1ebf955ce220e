// Stand-in for the Tencent Mars sample wrapper (not on Maven Central): the default profile. The
// long-link address comes from the system properties mars.longlink.host and mars.longlink.port,
// which whoever starts the stand-in IM server sets (this machine).
package com.tencent.mars.sample.wrapper.service;

public class DebugMarsServiceProfile implements MarsServiceProfile {

    @Override
    public String longLinkHost() {
        return System.getProperty("mars.longlink.host", "127.0.0.1");
    }

    @Override
    public int[] longLinkPorts() {
        return new int[]{Integer.getInteger("mars.longlink.port", 8081)};
    }

    @Override
    public short productID() {
        return 0;
    }
}
