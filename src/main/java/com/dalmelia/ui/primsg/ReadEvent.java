/*
 * Holds a read count and a target id; @Keep exempts it from code shrinking.
 */
package com.dalmelia.ui.primsg;

import androidx.annotation.Keep;

@Keep
public class ReadEvent {
    public int readNum;
    public long targetId;

    public ReadEvent(int readNum, long targetId) {
        this.readNum = readNum;
        this.targetId = targetId;
    }
}
