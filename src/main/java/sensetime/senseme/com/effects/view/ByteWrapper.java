/*
 * Pairs a byte array, kept by reference, with the wall-clock time in milliseconds at which the
 * wrapper was created.
 */
package sensetime.senseme.com.effects.view;

public class ByteWrapper {
	public byte[] data;
	public long timestamp;

	public ByteWrapper(byte[] data) {
		this.data = data;
		timestamp = System.currentTimeMillis();
	}

	public byte[] getData() {
		return data;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
