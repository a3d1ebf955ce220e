package com.yz.live.trendscp.audio.recorder;

public abstract class BaseRecorder {
    /**
     * RMS amplitude of the last recorded buffer.
     */
    public int amplitude;

    public abstract int getAmplitude();

    /**
     * Updates the recorder's amplitude (which is the RMS value of the buffer being recorded).
     *
     * @param readBuffer buffer that was just recorded.
     * @param bufferSize size of the read buffer.
     */
    public void updateAmplitude(short[] readBuffer, int bufferSize) {
        // compute the RMS of the buffer just read
        double sumOfSquares = 0.0;
        for (int i = 0; i < bufferSize; i++) {
            sumOfSquares += readBuffer[i] * readBuffer[i];
        }
        // An empty buffer leaves the previous amplitude in place instead of dividing by zero.
        if (bufferSize > 0) {
            // Example: samples 3 and -4 give sqrt((9 + 16) / 2) ≈ 3.5, truncated to 3.
            amplitude = (int) Math.sqrt(sumOfSquares / (double) bufferSize);
        }
    }
}
