/*
 * Holds a task-list reply: a list of task entries plus one profit summary and one rate summary,
 * alongside the fields inherited from BaseResponse.ErrorResponse. Gson fills the public fields,
 * and nearly all methods only read or replace one field. ListResponseBean is the exception:
 * getStatus() reports status 1 as 2 for the entry with id 1 and stores that change. Its
 * compareTo() ranks entries by status, then by id, so sorting a list puts status 2 first, then 1,
 * then 4, then every other status.
 */
package com.yz.live.basicres.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.yz.live.basicres.net.BaseResponse;

import java.util.List;

public class TaskListResponseBean extends BaseResponse.ErrorResponse {

    /**
     * Gson reads the JSON key taskDetailList into this field; without the annotation it would look
     * for a key named list. If the key is missing the field stays null, so code that sorts or
     * iterates it needs a null check first.
     */
    @SerializedName(value = "taskDetailList")
    public List<ListResponseBean> list;
    /**
     * Both summaries are single objects rather than lists, and each stays null when the reply
     * leaves it out.
     */
    public TaskProfitBean taskProfit;
    public TaskRateBean taskRate;

    public List<ListResponseBean> getList() {
        return list;
    }

    public TaskProfitBean getTaskProfit() {
        return taskProfit;
    }

    public TaskRateBean getTaskRate() {
        return taskRate;
    }

    public void setList(List<ListResponseBean> list) {
        this.list = list;
    }

    public void setTaskProfit(TaskProfitBean taskProfit) {
        this.taskProfit = taskProfit;
    }

    public void setTaskRate(TaskRateBean taskRate) {
        this.taskRate = taskRate;
    }

    /**
     * Counts are ints, while the three charge rates and registerRate are doubles; a missing key
     * leaves 0 in either kind.
     */
    public static class TaskProfitBean {
        /**
         * The three charge rate fields are independent values; none is computed from chargeNum or
         * from another rate here.
         */
        public double charge100Rate;
        public double charge300Rate;
        public double charge500Rate;
        public int chargeNum;
        public int pendingWithdrawn;
        /**
         * profitTotalNum is stored as received, not summed from the other counts.
         */
        public int profitTotalNum;
        public int registerNum;
        public double registerRate;
        public int tyroTaskNum;
        /**
         * withdrawFlag is an int, not a boolean, so callers compare it against numbers; no value
         * is checked here.
         */
        public int withdrawFlag;
        public int withdrawn;


        public double getCharge100Rate() {
            return charge100Rate;
        }

        public double getCharge300Rate() {
            return charge300Rate;
        }

        public double getCharge500Rate() {
            return charge500Rate;
        }

        public int getChargeNum() {
            return chargeNum;
        }

        public int getPendingWithdrawn() {
            return pendingWithdrawn;
        }

        public int getProfitTotalNum() {
            return profitTotalNum;
        }

        public int getRegisterNum() {
            return registerNum;
        }

        public double getRegisterRate() {
            return registerRate;
        }

        public int getTyroTaskNum() {
            return tyroTaskNum;
        }

        public int getWithdrawFlag() {
            return withdrawFlag;
        }

        public int getWithdrawn() {
            return withdrawn;
        }

        public void setCharge100Rate(double charge100Rate) {
            this.charge100Rate = charge100Rate;
        }

        public void setCharge300Rate(double charge300Rate) {
            this.charge300Rate = charge300Rate;
        }

        public void setCharge500Rate(double charge500Rate) {
            this.charge500Rate = charge500Rate;
        }

        public void setChargeNum(int chargeNum) {
            this.chargeNum = chargeNum;
        }

        public void setPendingWithdrawn(int pendingWithdrawn) {
            this.pendingWithdrawn = pendingWithdrawn;
        }

        public void setProfitTotalNum(int profitTotalNum) {
            this.profitTotalNum = profitTotalNum;
        }

        public void setRegisterNum(int registerNum) {
            this.registerNum = registerNum;
        }

        public void setRegisterRate(double registerRate) {
            this.registerRate = registerRate;
        }

        public void setTyroTaskNum(int tyroTaskNum) {
            this.tyroTaskNum = tyroTaskNum;
        }

        public void setWithdrawFlag(int withdrawFlag) {
            this.withdrawFlag = withdrawFlag;
        }

        public void setWithdrawn(int withdrawn) {
            this.withdrawn = withdrawn;
        }
    }

    /**
     * Every rate here is a long, unlike the double rates in TaskProfitBean, so a fractional rate
     * cannot be held; the four has flags stay false when absent.
     */
    public static class TaskRateBean {
       public long achieveCharge;
       public long achieveRate;
       public long achieveTotalRate;
       public boolean hasAchieveAward;
       /**
        * Under Gson's default naming the JSON key must be spelled hasMouthAward, because no
        * SerializedName renames this field; it is read through isHasMouthAward().
        */
       public boolean hasMouthAward;
       public boolean hasNoviceAward;
       public boolean hasWeekAward;
       public long monthRate;
       public long monthTotalRate;
       public long noviceRate;
       /**
        * noviceTime is a plain long with no unit fixed here; no method compares it with the clock.
        */
       public long noviceTime;
       public long noviceTotalRate;
       public long weekRate;
       public long weekTotalRate;

        public long getAchieveCharge() {
            return achieveCharge;
        }

        public long getAchieveRate() {
            return achieveRate;
        }

        public long getAchieveTotalRate() {
            return achieveTotalRate;
        }

        public boolean isHasAchieveAward() {
            return hasAchieveAward;
        }

        public boolean isHasMouthAward() {
            return hasMouthAward;
        }

        public boolean isHasNoviceAward() {
            return hasNoviceAward;
        }

        public boolean isHasWeekAward() {
            return hasWeekAward;
        }

        public long getMonthRate() {
            return monthRate;
        }

        public long getMonthTotalRate() {
            return monthTotalRate;
        }

        public long getNoviceRate() {
            return noviceRate;
        }

        public long getNoviceTime() {
            return noviceTime;
        }

        public long getNoviceTotalRate() {
            return noviceTotalRate;
        }

        public long getWeekRate() {
            return weekRate;
        }

        public long getWeekTotalRate() {
            return weekTotalRate;
        }


        public void setAchieveCharge(long achieveCharge) {
            this.achieveCharge = achieveCharge;
        }

        public void setAchieveRate(long achieveRate) {
            this.achieveRate = achieveRate;
        }

        public void setAchieveTotalRate(long achieveTotalRate) {
            this.achieveTotalRate = achieveTotalRate;
        }

        public void setHasAchieveAward(boolean hasAchieveAward) {
            this.hasAchieveAward = hasAchieveAward;
        }

        public void setHasMouthAward(boolean hasMouthAward) {
            this.hasMouthAward = hasMouthAward;
        }

        public void setHasNoviceAward(boolean hasNoviceAward) {
            this.hasNoviceAward = hasNoviceAward;
        }

        public void setHasWeekAward(boolean hasWeekAward) {
            this.hasWeekAward = hasWeekAward;
        }

        public void setMonthRate(long monthRate) {
            this.monthRate = monthRate;
        }

        public void setMonthTotalRate(long monthTotalRate) {
            this.monthTotalRate = monthTotalRate;
        }

        public void setNoviceRate(long noviceRate) {
            this.noviceRate = noviceRate;
        }

        public void setNoviceTime(long noviceTime) {
            this.noviceTime = noviceTime;
        }

        public void setNoviceTotalRate(long noviceTotalRate) {
            this.noviceTotalRate = noviceTotalRate;
        }

        public void setWeekRate(long weekRate) {
            this.weekRate = weekRate;
        }

        public void setWeekTotalRate(long weekTotalRate) {
            this.weekTotalRate = weekTotalRate;
        }



    }

    /**
     * One task entry, made Comparable so a list of entries can be sorted with Collections.sort()
     * without a separate comparator.
     */
    public static class ListResponseBean implements Comparable<ListResponseBean>{

        public int id;
        public String title;
        public int total;
        /**
         * progress and total are separate ints; no method compares them or caps progress at total.
         */
        public int progress;
        public long activityValue;
        /**
         * The JSON key awardExpValue fills this field, while getAward() and setAward() use the
         * short name.
         */
        @SerializedName(value = "awardExpValue")
        public int award;
        public String imageUrl;
        public int expType;
        /**
         * status drives both getStatus() and the sort order; values outside 1, 2 and 4 are kept as
         * they are but all share the last rank.
         */
        public int status;
        public int taskType;
        /**
         * Both lists stay null when the reply omits them, so callers check before iterating.
         */
        public List<TaskDesc> taskDesc;
        public List<TaskAwards> taskAwards;
        public boolean showFlag;

        /**
         * Ranks target, never this, lowest first: status 2 gives 1, status 1 gives 2, status 4
         * gives 3, and any other value, such as 0 or 3, gives 4. Because it reads through
         * getStatus(), ranking can also rewrite the stored status of the id 1 entry.
         */
        private int getCompareStatus(ListResponseBean target){
            if(target.getStatus() == 2){
                return 1;
            }else if(target.getStatus() == 1){
                return 2;
            }else if(target.getStatus() == 4){
                return 3;
            }else{
                return 4;
            }
        }

        public long getActivityValue() {
            return activityValue;
        }

        public int getAward() {
            return award;
        }

        public int getExpType() {
            return expType;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getProgress() {
            return progress;
        }

        /**
         * For id 1 with status 1, this returns 2 and writes 2 back into the field. After the first
         * call the raw 1 is gone and the public field also reads 2, so even sorting changes it.
         * Other ids return status unchanged, and setStatus(1) on id 1 is turned into 2 again at
         * the next read.
         */
        public int getStatus() {
            if(id == 1 && status == 1){
                status = 2;
            }
            return status;
        }

        public List<TaskAwards> getTaskAwards() {
            return taskAwards;
        }

        public List<TaskDesc> getTaskDesc() {
            return taskDesc;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public boolean isShowFlag() {
            return showFlag;
        }

        public void setActivityValue(long activityValue) {
            this.activityValue = activityValue;
        }

        public void setAward(int award) {
            this.award = award;
        }

        public void setExpType(int expType) {
            this.expType = expType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskAwards(List<TaskAwards> taskAwards) {
            this.taskAwards = taskAwards;
        }

        public void setTaskDesc(List<TaskDesc> taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Both sides are ranked through getCompareStatus(), so the id 1 rewrite applies to each.
         * With id 1 at raw status 1 against a status-2 task, both map to rank 1 and ids decide.
         */
        @Override
        public int compareTo(@NonNull ListResponseBean listResponseBean) {
            // Orders by status priority first, then by ascending id
            if (getCompareStatus(this) == getCompareStatus(listResponseBean)){
                // Same rank: ids 3 and 7 give 3 - 7 = -4, so id 3 sorts first.
                return id - listResponseBean.getId();
            }else {
                // Different rank: status 2 (rank 1) against status 4 (rank 3) gives 1 - 3 = -2,
                // so the status-2 task comes first. Two different statuses outside 1, 2 and 4 both
                // rank 4 and are ordered by id.
                return getCompareStatus(this) - getCompareStatus(listResponseBean);
            }
        }

        /**
         * Holds desc, color and giftId as received. Note that the accessors are spelled
         * getGiftid() and setGiftid(), which differs in case from the field giftId.
         */
        public static class TaskDesc {

            public String desc;
            public int giftId;
            public String color;

            public String getColor() {
                return color;
            }

            public String getDesc() {
                return desc;
            }

            public int getGiftid() {
                return giftId;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setGiftid(int giftId) {
                this.giftId = giftId;
            }
        }

        /**
         * Plain holder for one award: a name, a count and two image URL strings; nothing is
         * validated or loaded here.
         */
        public static class TaskAwards {
            public String awardName;
            public int awardNum;
            public String imageUrl;
            public String subImageUrl;

            public String getAwardName() {
                return awardName;
            }

            public int getAwardNum() {
                return awardNum;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSubImageUrl() {
                return subImageUrl;
            }

            public void setAwardName(String awardName) {
                this.awardName = awardName;
            }

            public void setAwardNum(int awardNum) {
                this.awardNum = awardNum;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setSubImageUrl(String subImageUrl) {
                this.subImageUrl = subImageUrl;
            }
        }
    }
}
