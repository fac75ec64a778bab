/*
 * Carries the host's ToB configuration: eleven hook interfaces and the debug, boe and mock flags.
 * A Builder fills one instance through chained setters, and build hands that instance out. The
 * outer class offers only getters, so after build the values can change only through the Builder
 * that made it.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;

/**
 * What the host hands to LuckyCatToBSDK.init; a part left unset is null and the SDK falls back to
 * its default. Instances are created only through Builder.
 */
public class LuckyCatToBConfig {
    /**
     * Hooks are stored by reference exactly as given; no setter checks for null, so passing null
     * reads the same as never setting the hook.
     */
    private IAccountConfig accountService;
    private ILuckyCatToBNetworkConfig networkConfig;
    private ILuckyCatToBAppConfig appConfig;
    private ILuckyCatToBAppLogConfig appLogConfig;
    private ILuckyCatToBKeyConfig keyConfig;
    private ILuckyCatToBUpdateStateConfig updateStateConfig;
    private ILuckyCatToBAuthConfig authConfig;
    private ILuckyCatToBPermissionConfig permissionConfig;
    private ILuckyCatToBRedDotConfig redDotConfig;
    private ILuckyCatToBShareConfig shareConfig;
    private ILuckyCatToBADConfig adConfig;
    /**
     * These primitive flags stay false unless the matching Builder setter is called with true.
     */
    private boolean debug;
    private boolean boe;
    private boolean mock;

    /**
     * The nested Builder can still call this private constructor and write the private fields
     * directly, which is how every value gets in.
     */
    private LuckyCatToBConfig() {
    }

    public IAccountConfig getAccountService() {
        return accountService;
    }

    public ILuckyCatToBNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public ILuckyCatToBAppConfig getAppConfig() {
        return appConfig;
    }

    public ILuckyCatToBAppLogConfig getAppLogConfig() {
        return appLogConfig;
    }

    public ILuckyCatToBKeyConfig getKeyConfig() {
        return keyConfig;
    }

    /**
     * The getter is named after the interface, not after the field updateStateConfig; the setter
     * uses the same long name.
     */
    public ILuckyCatToBUpdateStateConfig getLuckyCatToBUpdateStateConfig() {
        return updateStateConfig;
    }

    public ILuckyCatToBAuthConfig getAuthConfig() {
        return authConfig;
    }

    public ILuckyCatToBPermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public ILuckyCatToBRedDotConfig getRedDotConfig() {
        return redDotConfig;
    }

    public ILuckyCatToBShareConfig getShareConfig() {
        return shareConfig;
    }

    public ILuckyCatToBADConfig getADConfig() {
        return adConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isBoe() {
        return boe;
    }

    public boolean isMock() {
        return mock;
    }

    public static class Builder {
        /**
         * The one instance that every setter writes into and build returns; it is never replaced,
         * so a Builder yields a single shared config.
         */
        private LuckyCatToBConfig config;

        /**
         * Creates the target up front so each setter can write into it at once, before build is
         * called.
         */
        public Builder() {
            config = new LuckyCatToBConfig();
        }

        /**
         * Each setter overwrites any earlier value, so the last call wins, and returns this so
         * that calls can be chained.
         */
        public Builder setAccountService(IAccountConfig accountService) {
            config.accountService = accountService;
            return this;
        }

        public Builder setNetworkConfig(ILuckyCatToBNetworkConfig networkConfig) {
            config.networkConfig = networkConfig;
            return this;
        }

        public Builder setAppConfig(ILuckyCatToBAppConfig appConfig) {
            config.appConfig = appConfig;
            return this;
        }

        public Builder setAppLogConfig(ILuckyCatToBAppLogConfig appLogConfig) {
            config.appLogConfig = appLogConfig;
            return this;
        }

        public Builder setKeyConfig(ILuckyCatToBKeyConfig keyConfig) {
            config.keyConfig = keyConfig;
            return this;
        }

        public Builder setLuckyCatToBUpdateStateConfig(ILuckyCatToBUpdateStateConfig updateStateConfig) {
            config.updateStateConfig = updateStateConfig;
            return this;
        }

        public Builder setAuthConfig(ILuckyCatToBAuthConfig authConfig) {
            config.authConfig = authConfig;
            return this;
        }

        public Builder setPermissionConfig(ILuckyCatToBPermissionConfig permissionConfig) {
            config.permissionConfig = permissionConfig;
            return this;
        }

        public Builder setRedDotConfig(ILuckyCatToBRedDotConfig redDotConfig) {
            config.redDotConfig = redDotConfig;
            return this;
        }

        public Builder setShareConfig(ILuckyCatToBShareConfig shareConfig) {
            config.shareConfig = shareConfig;
            return this;
        }

        public Builder setADConfig(ILuckyCatToBADConfig adConfig) {
            config.adConfig = adConfig;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setBoe(boolean boe) {
            config.boe = boe;
            return this;
        }

        public Builder setMock(boolean mock) {
            config.mock = mock;
            return this;
        }

        /**
         * Returns the live object, not a copy. Calling build twice gives the same instance, and
         * setter calls made afterwards still change it.
         */
        public LuckyCatToBConfig build() {
            return config;
        }
    }
}
