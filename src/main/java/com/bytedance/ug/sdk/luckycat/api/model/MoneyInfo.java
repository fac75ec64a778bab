package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * The current balance of one money type in the wallet.
 */
public class MoneyInfo {
    private MoneyType mMoneyType;
    /**
     * Plain int in the unit of mMoneyType. For RMB, 150 means 1.50 yuan.
     */
    private int mCurrentMoney;

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType moneyType) {
        this.mMoneyType = moneyType;
    }

    public int getCurrentMoney() {
        return mCurrentMoney;
    }

    public void setCurrentMoney(int currentMoney) {
        this.mCurrentMoney = currentMoney;
    }
}
