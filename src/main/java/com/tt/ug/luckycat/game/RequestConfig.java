/*
 * Options for a request: a data provider, a result callback, a condition check, an action and an
 * auto-dismiss flag. Values are set only through the nested Builder, because the constructor is
 * private.
 */
package com.tt.ug.luckycat.game;

/**
 *
 * 请求配置封装类
 *
 */
public final class RequestConfig {
    public DataProvider provider;
    public ResultCallback callback;
    public ConditionCallback condition;
    public ActionCallback action;
    public boolean autoDismiss;  // 默认值false

    // Getter方法
    public final DataProvider getProvider() { return provider; }
    public final ResultCallback getCallback() { return callback; }
    public final ConditionCallback getCondition() { return condition; }
    public final ActionCallback getAction() { return action; }
    public final boolean isAutoDismiss() { return autoDismiss; }

    private RequestConfig() {
    }

    public static final class Builder {
        /**
         * The builder edits this one object directly, so build returns the same instance each time
         * and setters called after build still change it.
         */
        public RequestConfig config;

        public Builder() {
            this.config = new RequestConfig();
        }

        public final Builder setProvider(DataProvider provider) {
            config.provider = provider;
            return this;
        }

        public final Builder setCallback(ResultCallback callback) {
            config.callback = callback;
            return this;
        }

        public final Builder setCondition(ConditionCallback condition) {
            config.condition = condition;
            return this;
        }

        /**
         * 设置是否自动关闭
         */
        private Builder setAutoDismiss(boolean autoDismiss) {
            config.autoDismiss = autoDismiss;
            return this;
        }

        public final Builder setAction(ActionCallback action) {
            config.action = action;
            return this;
        }

        public final RequestConfig build() {
            return this.config;
        }
    }
}
