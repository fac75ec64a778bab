package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * An amount of money of one type, with the text shown for it and the JSON it was parsed from.
 */
public class RewardMoney {
    /**
     * The unit follows mMoneyType: hundredths of a yuan for RMB, so 100 is one yuan.
     */
    private int mAmount;
    private MoneyType mMoneyType;
    private String mContent;
    /**
     * The source JSON is kept as text, not as a parsed object.
     */
    private String mRawData;

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int amount) {
        this.mAmount = amount;
    }

    public MoneyType getMoneyType() {
        return mMoneyType;
    }

    public void setMoneyType(MoneyType moneyType) {
        this.mMoneyType = moneyType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String rawData) {
        this.mRawData = rawData;
    }
}
