/*
 * Call task that is stored with Realm and can also be passed between components as a Parcelable.
 * Its values are kept in public fields, read and written through realmGet$/realmSet$ accessors
 * that implement the Realm proxy interface; toString, writeToParcel and the Parcel constructor go
 * through those accessors. writeToParcel and CallTask(Parcel) must keep the same order and types
 * for all 21 values. A Parcel is read back by position, so any mismatch shifts every value after
 * it.
 */
package com.vr9.cv62.tvl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.com_vr9_cv62_tvl_bean_CallTaskRealmProxyInterface;

public class CallTask extends RealmObject implements Parcelable, com_vr9_cv62_tvl_bean_CallTaskRealmProxyInterface {

    public String name;
    public String number;

    public long callTimeInterval;

    public String ringTitle, ringPath;

    public String address;

    public String record;
    public String recordTitle;

    public String model;
    public boolean recall;
    public String avatarPath;
    public boolean answerNoCall;
    public int repeatCount;
    public long interval;
    public String intervalStr;

    /**
     * Parcelled as a long straight after avatarPath and before callTimeInterval.
     */
    public long time;

    public boolean isVibrator;

    /**
     * Parcelled as an int between intervalStr and weChatRingType.
     */
    public int callType;

    public String weChatRingType;

    /**
     * Has no accessor pair and does not appear in toString; the parcel stores it last.
     */
    public boolean isCustomTime;

    /**
     * Parcelled as a 1/0 byte just before isCustomTime.
     */
    public boolean refuse;

    /**
     * Realm needs a public no-argument constructor to create instances; every field keeps its Java
     * default here.
     */
    public CallTask() {
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only five of the fields; a null string prints as the word null.
        return "name: " + realmGet$name() + ", number: " + realmGet$number() +
                ", time: " + realmGet$time() + ", callTimeInterval: " + realmGet$callTimeInterval() +
                ", intervalStr: " + realmGet$intervalStr();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null, since Parcel.writeString and readString carry null through.
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$number());
        dest.writeString(this.realmGet$avatarPath());
        dest.writeLong(this.realmGet$time());
        dest.writeLong(this.realmGet$callTimeInterval());
        dest.writeString(this.realmGet$ringTitle());
        dest.writeString(this.realmGet$ringPath());
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.realmGet$isVibrator() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$address());
        dest.writeString(this.realmGet$record());
        dest.writeString(this.realmGet$recordTitle());
        dest.writeString(this.realmGet$model());
        dest.writeByte(this.realmGet$recall() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$answerNoCall() ? (byte) 1 : (byte) 0);
        dest.writeInt(this.realmGet$repeatCount());
        dest.writeLong(this.realmGet$interval());
        dest.writeString(this.realmGet$intervalStr());
        dest.writeInt(this.realmGet$callType());
        dest.writeString(this.realmGet$weChatRingType());
        dest.writeByte(this.realmGet$refuse() ? (byte) 1 : (byte) 0);
        // isCustomTime is written from the field directly because no accessor pair exists for it.
        dest.writeByte(this.isCustomTime ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: name, number and
     * avatarPath, then time and callTimeInterval as longs, and so on down to isCustomTime.
     */
    public CallTask(Parcel in) {
        this.realmSet$name(in.readString());
        this.realmSet$number(in.readString());
        this.realmSet$avatarPath(in.readString());
        this.realmSet$time(in.readLong());
        this.realmSet$callTimeInterval(in.readLong());
        this.realmSet$ringTitle(in.readString());
        this.realmSet$ringPath(in.readString());
        // Any non-zero byte reads as true.
        this.realmSet$isVibrator(in.readByte() != 0);
        this.realmSet$address(in.readString());
        this.realmSet$record(in.readString());
        this.realmSet$recordTitle(in.readString());
        this.realmSet$model(in.readString());
        this.realmSet$recall(in.readByte() != 0);
        this.realmSet$answerNoCall(in.readByte() != 0);
        this.realmSet$repeatCount(in.readInt());
        this.realmSet$interval(in.readLong());
        this.realmSet$intervalStr(in.readString());
        this.realmSet$callType(in.readInt());
        this.realmSet$weChatRingType(in.readString());
        this.realmSet$refuse(in.readByte() != 0);
        this.isCustomTime = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR in order to rebuild tasks from a Parcel and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<CallTask> CREATOR = new Parcelable.Creator<CallTask>() {
        @Override
        public CallTask createFromParcel(Parcel source) {
            return new CallTask(source);
        }

        @Override
        public CallTask[] newArray(int size) {
            return new CallTask[size];
        }
    };

    /**
     * Each accessor pair from here on reads or writes only its same-named field, with no checks or
     * conversion.
     */
    @Override
    public String realmGet$address() {
        return address;
    }

    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public boolean realmGet$answerNoCall() {
        return answerNoCall;
    }

    public void realmSet$answerNoCall(boolean answerNoCall) {
        this.answerNoCall = answerNoCall;
    }

    @Override
    public String realmGet$avatarPath() {
        return avatarPath;
    }

    public void realmSet$avatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public long realmGet$callTimeInterval() {
        return callTimeInterval;
    }

    public void realmSet$callTimeInterval(long callTimeInterval) {
        this.callTimeInterval = callTimeInterval;
    }

    @Override
    public int realmGet$callType() {
        return callType;
    }

    public void realmSet$callType(int callType) {
        this.callType = callType;
    }

    @Override
    public long realmGet$interval() {
        return interval;
    }

    public void realmSet$interval(long interval) {
        this.interval = interval;
    }

    @Override
    public String realmGet$intervalStr() {
        return intervalStr;
    }

    public void realmSet$intervalStr(String intervalStr) {
        this.intervalStr = intervalStr;
    }

    @Override
    public boolean realmGet$isVibrator() {
        return isVibrator;
    }

    public void realmSet$isVibrator(boolean isVibrator) {
        this.isVibrator = isVibrator;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public boolean realmGet$recall() {
        return recall;
    }

    public void realmSet$recall(boolean recall) {
        this.recall = recall;
    }

    @Override
    public String realmGet$record() {
        return record;
    }

    public void realmSet$record(String record) {
        this.record = record;
    }

    @Override
    public String realmGet$recordTitle() {
        return recordTitle;
    }

    public void realmSet$recordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    @Override
    public boolean realmGet$refuse() {
        return refuse;
    }

    public void realmSet$refuse(boolean refuse) {
        this.refuse = refuse;
    }

    @Override
    public int realmGet$repeatCount() {
        return repeatCount;
    }

    public void realmSet$repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public String realmGet$ringPath() {
        return ringPath;
    }

    public void realmSet$ringPath(String ringPath) {
        this.ringPath = ringPath;
    }

    @Override
    public String realmGet$ringTitle() {
        return ringTitle;
    }

    public void realmSet$ringTitle(String ringTitle) {
        this.ringTitle = ringTitle;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public String realmGet$weChatRingType() {
        return weChatRingType;
    }

    public void realmSet$weChatRingType(String weChatRingType) {
        this.weChatRingType = weChatRingType;
    }
}
