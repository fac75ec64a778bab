package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * One income entry of the user info: the money, its text and the page to open for it.
 */
public class IncomeInfo {
    /**
     * All fields start null. The setters keep the given references as they are.
     */
    private RewardMoney mRewardMoney;
    private String mText;
    private String mUrl;

    public RewardMoney getRewardMoney() {
        return mRewardMoney;
    }

    public void setRewardMoney(RewardMoney rewardMoney) {
        this.mRewardMoney = rewardMoney;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
