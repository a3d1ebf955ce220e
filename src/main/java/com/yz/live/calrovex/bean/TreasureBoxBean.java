package com.yz.live.calrovex.bean;

import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class TreasureBoxBean extends BaseResponse.ErrorResponse {
    public List<Record> recordList;
    public String reason;

    public List<Record> getRecordList() {
        return recordList;
    }

    public String getReason() {
        return reason;
    }

    /** What one grab won: its name and picture. */
    public static class Record {
        public String name;
        public String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
