/*
 * Bundles one withdrawal request for the caller to pass on: the option key, the amount, the
 * withdrawal type, the account number and name, and two free strings. It is filled only through
 * the nested Builder, whose chained setters write straight into a single instance that build
 * returns.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * A withdrawal request: the withdrawal option's key, the cash amount, the withdrawal type and the
 * target account; instances are created only through Builder.
 */
public class WithdrawParams {
    private String mKey;
    /**
     * The amount and type are ints that read 0 when their setters are skipped; nothing here checks
     * them against each other or against the option's key.
     */
    private int mAmount;
    private int mWithdrawType;
    private String mAccountNumber;
    private String mAccountName;
    private String mBizData;
    private String mExtra;

    private WithdrawParams() {
    }

    /**
     * The key of the withdrawal option, as listed by the withdraw page data.
     */
    public String getKey() {
        return mKey;
    }

    public int getAmount() {
        return mAmount;
    }

    public int getWithdrawType() {
        return mWithdrawType;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public String getBizData() {
        return mBizData;
    }

    public String getExtra() {
        return mExtra;
    }

    public static class Builder {
        private WithdrawParams params;

        public Builder() {
            params = new WithdrawParams();
        }

        /**
         * Writes the field that getKey returns, despite the different name.
         */
        public Builder setWithdrawKey(String key) {
            params.mKey = key;
            return this;
        }

        public Builder setAmount(int amount) {
            params.mAmount = amount;
            return this;
        }

        public Builder setWithdrawType(int withdrawType) {
            params.mWithdrawType = withdrawType;
            return this;
        }

        public Builder setAccountNumber(String accountNumber) {
            params.mAccountNumber = accountNumber;
            return this;
        }

        public Builder setAccountName(String accountName) {
            params.mAccountName = accountName;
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
         * Returns the builder's instance uncopied, so one builder yields one shared request.
         */
        public WithdrawParams build() {
            return params;
        }
    }
}
