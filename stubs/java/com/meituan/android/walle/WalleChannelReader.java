// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle), which Maven Central does
// not serve. Reads the channel that Walle writes into the APK Signing Block (id 0x71777777, a JSON
// object with a "channel" key) of the running APK; null when the APK carries none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory (no zip comment): offset of the central directory at +16.
            long eocd = apk.length() - 22;
            apk.seek(eocd + 16);
            long centralDirectory = Integer.toUnsignedLong(Integer.reverseBytes(apk.readInt()));
            // The signing block ends right before the central directory: size, then magic.
            apk.seek(centralDirectory - 24);
            long blockSize = Long.reverseBytes(apk.readLong());
            byte[] block = new byte[(int) blockSize - 24];
            apk.seek(centralDirectory - blockSize);
            apk.readFully(block);
            ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception ignored) {
            // Not an APK with a signing block: no channel.
        }
        return null;
    }
}
