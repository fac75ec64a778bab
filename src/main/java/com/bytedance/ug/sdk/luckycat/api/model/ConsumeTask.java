/*
 * Carries the fields of one money-spending task from the caller to whatever consumes it. The only
 * way in is the nested Builder, which fills a single instance field by field through chained
 * setters. The outer class exposes getters only, so once a task is handed out it can change only
 * through the builder that made it.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * A task that spends the user's money; instances are created only through Builder.
 */
public class ConsumeTask {
    private String mId;
    private String mTaskKey;
    private String mTaskCategory;
    private RewardMoney mRewardMoney;
    private String mConsumeDesc;
    private String mBizData;
    private String mExtra;

    /**
     * Private so that Builder is the only creator; every field starts null until its setter runs.
     */
    private ConsumeTask() {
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

    public String getConsumeDesc() {
        return mConsumeDesc;
    }

    public String getBizData() {
        return mBizData;
    }

    public String getExtra() {
        return mExtra;
    }

    public static class Builder {
        /**
         * The one task this builder fills; each setter writes straight into it.
         */
        private ConsumeTask consumeTask;

        public Builder() {
            consumeTask = new ConsumeTask();
        }

        /**
         * Optional request id, see LuckyCatToBSDK.getRequestId.
         */
        public Builder setId(String id) {
            consumeTask.mId = id;
            return this;
        }

        public Builder setTaskKey(String taskKey) {
            consumeTask.mTaskKey = taskKey;
            return this;
        }

        /**
         * "daily" or "newbie".
         */
        public Builder setTaskCategory(String taskCategory) {
            consumeTask.mTaskCategory = taskCategory;
            return this;
        }

        public Builder setRewardMoney(RewardMoney rewardMoney) {
            consumeTask.mRewardMoney = rewardMoney;
            return this;
        }

        public Builder setConsumeDesc(String consumeDesc) {
            consumeTask.mConsumeDesc = consumeDesc;
            return this;
        }

        public Builder setBizData(String bizData) {
            consumeTask.mBizData = bizData;
            return this;
        }

        public Builder setExtra(String extra) {
            consumeTask.mExtra = extra;
            return this;
        }

        /**
         * Returns the same instance each time without copying, so calling a setter after build
         * changes the task already returned, and building twice gives one shared object.
         */
        public ConsumeTask build() {
            return consumeTask;
        }
    }
}
