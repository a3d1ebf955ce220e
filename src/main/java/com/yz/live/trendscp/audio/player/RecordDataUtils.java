package com.yz.live.trendscp.audio.player;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放时的波形数据：从录音时收集的全部峰值里取出当前播放位置起的一屏，写进波形控件的列表
 */
public class RecordDataUtils {
    private final ArrayList<Short> samples;
    private ArrayList<Short> waveList;
    private int max;
    private int maxValue;

    /**
     * @param samples 录音时收集的全部峰值
     */
    public RecordDataUtils(ArrayList<Short> samples) {
        this.samples = samples;
    }

    /**
     * @param waveList 波形控件的数据列表
     * @param max      一屏最多画多少个峰值
     * @param maxValue 峰值上限，超过的按上限画
     */
    public void initWaveData(ArrayList<Short> waveList, int max, int maxValue) {
        this.waveList = waveList;
        this.max = max;
        this.maxValue = maxValue;
        setProgress(0);
    }

    /**
     * 按播放进度（0~1）滚动波形，当前位置的峰值在列表最前面
     */
    public void setProgress(float progress) {
        if (waveList == null) {
            return;
        }
        int size = samples.size();
        int start = Math.min(size, (int) (progress * size));
        List<Short> window = samples.subList(start, Math.min(size, start + max));
        waveList.clear();
        for (Short sample : window) {
            waveList.add((short) Math.min(Math.abs(sample), maxValue));
        }
    }
}
