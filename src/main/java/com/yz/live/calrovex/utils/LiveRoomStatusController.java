/*
 * Holds a live room's status code, its PK, lm and punish types, and a RoomStatusCallBack, with
 * status queries derived from the code. The status stays -1 until setStatus is called; 0 is
 * preparing, 1 live and 3 ended.
 */
package com.yz.live.calrovex.utils;

public class LiveRoomStatusController {

    public int pkType;
    public int lmType;
    public int punishType;
    public Long duration;
    public RoomStatusCallBack callBack;
    public int status = -1;

    /**
     * Active covers preparing and live; -1, 3 and any other code count as inactive.
     */
    public boolean isActive() {
        return (status == 1 || status == 0);
    }

    public Long getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPreparing() {
        return status == 0;
    }

    public boolean isLive() {
        return status == 1;
    }

    public boolean isEnded() {
        return status == 3;
    }

    public void setCallBack(RoomStatusCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public void setLmType(int lmType) {
        this.lmType = lmType;
    }

    public void setPunishType(int punishType) {
        this.punishType = punishType;
    }

    /**
     * Hooks to start the PK and lm heartbeats, stop the lm heartbeat, start a PK with a type and
     * duration, stop it, and enter punishment with a type and duration.
     */
    public interface RoomStatusCallBack {

        void startPKHeatBeat();

        void startLmHeatBeat();

        void stopLmHeatBeat();

        void startPK(int type, long duration);  // pk

        void stopPk();

        void enterPunishment(int punishType, long duration);
    }
}
