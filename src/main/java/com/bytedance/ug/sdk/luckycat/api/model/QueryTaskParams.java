/*
 * Gathers the inputs of a reward query: which task, its category, the reward it pays before any
 * strategy, the ceiling on the result, and ad and business strings. Like the other task models, it
 * is filled only through the nested Builder and then read through getters.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * Asks what a task would pay under a strategy, starting from its original reward and capped at a
 * maximum amount; instances are created only through Builder.
 */
public class QueryTaskParams {
    private String mTaskKey;
    private String mTaskCategory;
    private RewardMoney mOriginalRewardMoney;
    /**
     * An int that stays 0 when setMaxRewardMoneyAmount is never called, so an unset cap reads the
     * same as a cap of zero.
     */
    private int mMaxRewardAmount;
    private String mStrategy;
    private String mAdRit;
    private String mBizData;
    private String mExtra;

    /**
     * Private so that Builder is the only way to create one; all reference fields start null.
     */
    private QueryTaskParams() {
    }

    public String getTaskKey() {
        return mTaskKey;
    }

    public String getTaskCategory() {
        return mTaskCategory;
    }

    public RewardMoney getOriginalRewardMoney() {
        return mOriginalRewardMoney;
    }

    public int getMaxRewardAmount() {
        return mMaxRewardAmount;
    }

    public String getStrategy() {
        return mStrategy;
    }

    public String getAdRit() {
        return mAdRit;
    }

    public String getBizData() {
        return mBizData;
    }

    public String getExtra() {
        return mExtra;
    }

    public static class Builder {
        private QueryTaskParams params;

        public Builder() {
            params = new QueryTaskParams();
        }

        public Builder setTaskKey(String taskKey) {
            params.mTaskKey = taskKey;
            return this;
        }

        /**
         * "daily" or "newbie".
         */
        public Builder setTaskCategory(String taskCategory) {
            params.mTaskCategory = taskCategory;
            return this;
        }

        public Builder setOriginalRewardMoney(RewardMoney rewardMoney) {
            params.mOriginalRewardMoney = rewardMoney;
            return this;
        }

        /**
         * The setter name differs from the getter getMaxRewardAmount, but both touch
         * mMaxRewardAmount.
         */
        public Builder setMaxRewardMoneyAmount(int amount) {
            params.mMaxRewardAmount = amount;
            return this;
        }

        public Builder setStrategy(String strategy) {
            params.mStrategy = strategy;
            return this;
        }

        public Builder setAdRit(String adRit) {
            params.mAdRit = adRit;
            return this;
        }

        public Builder setBizData(String bizData) {
            params.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            params.mExtra = extra;
            return this;
        }

        /**
         * Hands back the builder's own instance uncopied, so setters called later still change it.
         */
        public QueryTaskParams build() {
            return params;
        }
    }
}
