/*
 * Bundles sixteen values for one room session into a serializable object: three user property
 * records, a fan card name, an experience card, currentExperience, evbeRoId, sender and receiver
 * leave flags, a channel id, remaining time, price, a broadcast coin limit, interval, and two
 * renewal flags. The constructor is private, so instances come only from Builder.build().
 * newBuilder() copies an instance back into a builder, so a caller can change a few values and
 * build a fresh instance while the old one keeps its values. Copies are shallow: the user property
 * and card objects are shared, not duplicated.
 */
package com.yz.live.calrovex.bean;

import java.io.Serializable;

import valnorex.LiveRoom;

public class SecretRoomParameter implements Serializable {
    /**
     * Java serialization checks this value on read, so it must stay the same for data written
     * earlier to be read back. Writing an instance also writes the non-null UserProp and
     * ExpCardBean objects it refers to, and fails with NotSerializableException if their classes
     * are not serializable.
     */
    public static final long serialVersionUID = 7945616902550056099L;
    public LiveRoom.UserProp userProp;
    public String fansCardName;
    public ExpCardBean expCardBean;
    public long currentExperience;
    public long evbeRoId;
    /**
     * 发送者是否离开
     */
    public boolean senderLeave;
    /**
     * 接受者是否离开
     */
    public boolean receiverLeave;
    /**
     * 发送者
     */
    public LiveRoom.UserProp senderProp;
    /**
     * 接受者
     */
    public LiveRoom.UserProp receiverProp;
    /**
     * 频道号
     */
    public String channelId;
    /**
     * 剩余时长
     */
    public long restTime;

    public long price;
    public long broadcastLimitCoins;
    public long interval;
    public boolean autoRenewal;
    public boolean oneMore;

    public long getBroadcastLimitCoins() {
        return broadcastLimitCoins;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getCurrentExperience() {
        return currentExperience;
    }

    public ExpCardBean getExpCardBean() {
        return expCardBean;
    }

    public String getFansCardName() {
        return fansCardName;
    }

    public long getInterval() {
        return interval;
    }

    public long getEvbeRoId() {
        return evbeRoId;
    }

    public long getPrice() {
        return price;
    }

    public LiveRoom.UserProp getReceiverProp() {
        return receiverProp;
    }

    public long getRestTime() {
        return restTime;
    }

    public LiveRoom.UserProp getSenderProp() {
        return senderProp;
    }

    public LiveRoom.UserProp getUserProp() {
        return userProp;
    }

    public boolean isAutoRenewal() {
        return autoRenewal;
    }

    public boolean isOneMore() {
        return oneMore;
    }

    public boolean isReceiverLeave() {
        return receiverLeave;
    }

    public boolean isSenderLeave() {
        return senderLeave;
    }

    /**
     * Returns a builder pre-filled with all sixteen current values. Building from it unchanged
     * yields a separate instance with equal primitives and the same object references.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * Each builder field is copied one to one. A field added to the class must also be added to
     * Builder, to this constructor and to the Builder copy constructor. Otherwise build() or
     * newBuilder() leaves it at its default of null, 0 or false without any error.
     */
    private SecretRoomParameter(Builder builder) {
        userProp = builder.userProp;
        fansCardName = builder.fansCardName;
        expCardBean = builder.expCardBean;
        currentExperience = builder.currentExperience;
        evbeRoId = builder.evbeRoId;
        senderLeave = builder.senderLeave;
        receiverLeave = builder.receiverLeave;
        senderProp = builder.senderProp;
        receiverProp = builder.receiverProp;
        channelId = builder.channelId;
        restTime = builder.restTime;
        price = builder.price;
        broadcastLimitCoins = builder.broadcastLimitCoins;
        interval = builder.interval;
        autoRenewal = builder.autoRenewal;
        oneMore = builder.oneMore;
    }

    /**
     * Setters return the builder itself so calls can be chained. None of them checks its argument,
     * so null strings and props, or negative times and prices, pass straight into the built
     * object.
     */
    public static class Builder {
        public LiveRoom.UserProp userProp;
        public String fansCardName;
        public ExpCardBean expCardBean;
        public long currentExperience;
        public long evbeRoId;
        public boolean senderLeave;
        public boolean receiverLeave;
        public LiveRoom.UserProp senderProp;
        public LiveRoom.UserProp receiverProp;
        public String channelId;
        public long restTime;

        public long price;
        public long broadcastLimitCoins;
        public long interval;
        public boolean autoRenewal;
        public boolean oneMore;

        public Builder autoRenewal(boolean autoRenewal) {
            this.autoRenewal = autoRenewal;
            return this;
        }

        public Builder broadcastLimitCoins(long broadcastLimitCoins) {
            this.broadcastLimitCoins = broadcastLimitCoins;
            return this;
        }

        /**
         * A fresh builder starts with Java defaults: null references, 0 for the longs and false
         * for the flags. Calling build() on it gives an instance with every value unset.
         */
        public Builder(){}
        /**
         * Private, so it is reached only through newBuilder().
         */
        private Builder(SecretRoomParameter secretRoomParameter){
            this.userProp = secretRoomParameter.userProp;
            this.fansCardName = secretRoomParameter.fansCardName;
            this.expCardBean = secretRoomParameter.expCardBean;
            this.currentExperience = secretRoomParameter.currentExperience;
            this.evbeRoId = secretRoomParameter.evbeRoId;
            this.senderLeave = secretRoomParameter.senderLeave;
            this.receiverLeave = secretRoomParameter.receiverLeave;
            this.senderProp = secretRoomParameter.senderProp;
            this.receiverProp = secretRoomParameter.receiverProp;
            this.channelId = secretRoomParameter.channelId;
            this.restTime = secretRoomParameter.restTime;
            this.price = secretRoomParameter.price;
            this.broadcastLimitCoins = secretRoomParameter.broadcastLimitCoins;
            this.interval = secretRoomParameter.interval;
            this.autoRenewal = secretRoomParameter.autoRenewal;
            this.oneMore = secretRoomParameter.oneMore;
        }
        /**
         * Each call creates a new instance from the builder's current values. One builder can
         * therefore build several objects, and later setter calls do not change objects already
         * built.
         */
        public SecretRoomParameter build(){
            return new SecretRoomParameter(this);
        }
        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder currentExperience(long currentExperience) {
            this.currentExperience = currentExperience;
            return this;
        }

        public Builder expCardBean(ExpCardBean expCardBean) {
            this.expCardBean = expCardBean;
            return this;
        }

        public Builder fansCardName(String fansCardName) {
            this.fansCardName = fansCardName;
            return this;
        }

        public Builder interval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder oneMore(boolean oneMore) {
            this.oneMore = oneMore;
            return this;
        }

        public Builder evbeRoId(long evbeRoId) {
            this.evbeRoId = evbeRoId;
            return this;
        }

        public Builder price(long price) {
            this.price = price;
            return this;
        }

        /**
         * The method name ends in LeaveState although it sets receiverLeave; senderLeaveState
         * follows the same pattern for senderLeave.
         */
        public Builder receiverLeaveState(boolean receiverLeave) {
            this.receiverLeave = receiverLeave;
            return this;
        }

        public Builder receiverProp(LiveRoom.UserProp receiverProp) {
            this.receiverProp = receiverProp;
            return this;
        }

        public Builder restTime(long restTime) {
            this.restTime = restTime;
            return this;
        }

        public Builder senderLeaveState(boolean senderLeave) {
            this.senderLeave = senderLeave;
            return this;
        }

        public Builder senderProp(LiveRoom.UserProp senderProp) {
            this.senderProp = senderProp;
            return this;
        }

        public Builder userProp(LiveRoom.UserProp userProp) {
            this.userProp = userProp;
            return this;
        }


    }
}
