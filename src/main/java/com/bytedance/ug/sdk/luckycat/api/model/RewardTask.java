/*
 * Carries one reward-paying task: its id, key, category, money and the text describing the profit,
 * plus business and extra strings. It mirrors the consume task model, with a profit description in
 * place of a consume description, and is built only through the nested Builder.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * A task that pays the user a reward; instances are created only through Builder.
 */
public class RewardTask {
    private String mId;
    private String mTaskKey;
    private String mTaskCategory;
    private RewardMoney mRewardMoney;
    private String mProfitDesc;
    private String mBizData;
    private String mExtra;

    /**
     * Private so only Builder creates tasks; each field is null until its setter runs.
     */
    private RewardTask() {
    }

    public String getId() {
        return mId;
    }

    public String getTaskKey() {
        return mTaskKey;
    }

    public String getTaskCategory() {
        return mTaskCategory;
    }

    public RewardMoney getRewardMoney() {
        return mRewardMoney;
    }

    public String getProfitDesc() {
        return mProfitDesc;
    }

    public String getBizData() {
        return mBizData;
    }

    public String getExtra() {
        return mExtra;
    }

    public static class Builder {
        /**
         * A single instance shared by every setter call of this builder.
         */
        private RewardTask rewardTask;

        public Builder() {
            rewardTask = new RewardTask();
        }

        /**
         * Optional request id, see LuckyCatToBSDK.getRequestId.
         */
        public Builder setId(String id) {
            rewardTask.mId = id;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            rewardTask.mTaskKey = taskKey;
            return this;
        }

        /**
         * "daily" or "newbie".
         */
        public Builder setTaskCategory(String taskCategory) {
            rewardTask.mTaskCategory = taskCategory;
            return this;
        }

        public Builder setRewardMoney(RewardMoney rewardMoney) {
            rewardTask.mRewardMoney = rewardMoney;
            return this;
        }

        public Builder setProfitDesc(String profitDesc) {
            rewardTask.mProfitDesc = profitDesc;
            return this;
        }

        public Builder setBizData(String bizData) {
            rewardTask.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            rewardTask.mExtra = extra;
            return this;
        }

        /**
         * Returns that same instance with no copy or checks, so a task without its key or money is
         * still returned, and later setter calls alter it.
         */
        public RewardTask build() {
            return rewardTask;
        }
    }
}
