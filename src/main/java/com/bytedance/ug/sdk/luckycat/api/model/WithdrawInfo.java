/*
 * Mutable record for one withdrawal, filled through setters and read through getters, with no
 * parsing or checks of its own.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * One withdrawal record: cash amount, status, withdrawal type, times and the reason given.
 */
public class WithdrawInfo {
    private int mAmount;
    private String mReason;
    /**
     * Creation and modification times are longs that read 0 until set; nothing here keeps the
     * modify time at or after the create time.
     */
    private long mCreateTime;
    private long mModifyTime;
    /**
     * Status and type are bare ints with no named constants here, and 0 is also what an unset
     * field reads as.
     */
    private int mStatus;
    private int mType;
    private String mId;

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        this.mAmount = amount;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public long getModifyTime() {
        return mModifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.mModifyTime = modifyTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }
}
