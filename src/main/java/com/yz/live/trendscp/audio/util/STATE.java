package com.yz.live.trendscp.audio.util;

/**
 * 录音弹窗的状态：空闲、录音中、录音结束正在生成文件
 */
public enum STATE {
    FREE,
    RECORDING,
    FINISHING
}
