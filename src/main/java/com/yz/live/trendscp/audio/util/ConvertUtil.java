package com.yz.live.trendscp.audio.util;

import com.yz.live.trendscp.audio.event.RecordFinishEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频格式转换
 */
public class ConvertUtil {

    /**
     * 给录好的 pcm 加上 44 字节的 wav 头写成 wav 文件，完成后发出 RecordFinishEvent（时长单位微秒）
     */
    public static void pcmToWav(String pcmPath, String wavPath, int sampleRate, int channels, int bitsPerSample) throws IOException {
        long dataLength = new File(pcmPath).length();
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcmPath));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavPath))) {
            out.write(wavHeader(dataLength, sampleRate, channels, bitsPerSample, byteRate));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        EventBus.getDefault().post(new RecordFinishEvent(wavPath, dataLength * 1000 * 1000 / byteRate));
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bitsPerSample, int byteRate) {
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataLength + 36));
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1); // PCM
        writeShort(header, 22, channels);
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, channels * bitsPerSample / 8);
        writeShort(header, 34, bitsPerSample);
        writeString(header, 36, "data");
        writeInt(header, 40, (int) dataLength);
        return header;
    }

    private static void writeString(byte[] header, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            header[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void writeInt(byte[] header, int offset, int value) {
        writeShort(header, offset, value);
        writeShort(header, offset + 2, value >>> 16);
    }

    private static void writeShort(byte[] header, int offset, int value) {
        header[offset] = (byte) (value & 0xff);
        header[offset + 1] = (byte) ((value >>> 8) & 0xff);
    }
}
