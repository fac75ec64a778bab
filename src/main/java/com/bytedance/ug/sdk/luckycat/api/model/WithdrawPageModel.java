package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * One withdrawal option of the withdraw page: its key, whether it is a daily one, and the server's
 * pre-check error number as status.
 */
public class WithdrawPageModel {
    /**
     * Holds the number as the server sent it; nothing here checks or maps it.
     */
    private int mStatus;
    private boolean mIsDaily;
    /**
     * The same key a request carries through WithdrawParams.Builder.setWithdrawKey.
     */
    private String mWithdrawKey;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public boolean isDaily() {
        return mIsDaily;
    }

    public void setIsDaily(boolean isDaily) {
        this.mIsDaily = isDaily;
    }

    public String getWithdrawKey() {
        return mWithdrawKey;
    }

    public void setWithdrawKey(String withdrawKey) {
        this.mWithdrawKey = withdrawKey;
    }
}
