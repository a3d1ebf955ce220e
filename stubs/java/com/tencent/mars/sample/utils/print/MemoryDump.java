// Stand-in for the Tencent Mars sample's utils (not on Maven Central): MemoryDump, hex text of
// bytes for log lines.
package com.tencent.mars.sample.utils.print;

public class MemoryDump {

    public static String dumpHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02x", bytes[i] & 0xff)).append(i % 16 == 15 ? '\n' : ' ');
        }
        return builder.toString();
    }
}
