/*
 * Response holding a list of equipment entries, each with an id, name, icon URL, end time string
 * and in-use flag. It extends the shared error response type, so the list sits alongside whatever
 * that base type carries.
 */
package com.yz.live.discovercp.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class FindEquipResponseBean extends BaseResponse.ErrorResponse {
    /**
     * Starts as null and getDatas returns it as is, so callers must handle a missing list
     * themselves.
     */
    public List<Equip> datas;

    public List<Equip> getDatas() {
        return datas;
    }

    public void setDatas(List<Equip> datas) {
        this.datas = datas;
    }

    public static class Equip{
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        public String endTime;
        public String equipIconUrl;
        public int equipId;
        public String equipName;
        public boolean isInUse;

        public String getEndTime() {
            return endTime;
        }

        public String getEquipIconUrl() {
            return equipIconUrl;
        }

        public int getEquipId() {
            return equipId;
        }

        public String getEquipName() {
            return equipName;
        }

        public boolean isInUse() {
            return isInUse;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEquipIconUrl(String equipIconUrl) {
            this.equipIconUrl = equipIconUrl;
        }

        public void setEquipId(int equipId) {
            this.equipId = equipId;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public void setInUse(boolean inUse) {
            isInUse = inUse;
        }
    }
}
