/*
 * Plain mutable record for one income entry, filled through setters and read through getters with
 * no validation or parsing of its own.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * One income record: amount and type, description, time, record id and the task that paid it.
 */
public class ProfitInfo {
    /**
     * Read together with mMoneyType, since the same number means cash or coins depending on it.
     */
    private int mAmount;
    private String mDesc;
    /**
     * Kept as a long; it reads 0 when setTime is never called.
     */
    private long mTime;
    private String mId;
    private String mTaskKey;
    private MoneyType mMoneyType;

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        this.mAmount = amount;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTaskKey() {
        return mTaskKey;
    }

    public void setTaskKey(String taskKey) {
        this.mTaskKey = taskKey;
    }

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType moneyType) {
        this.mMoneyType = moneyType;
    }
}
