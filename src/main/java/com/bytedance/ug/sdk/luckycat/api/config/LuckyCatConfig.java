/*
 * Carries the configuration the inner SDK starts with: sixteen hook interfaces and the debug, boe
 * and useOldJsBridge flags. A Builder fills one instance through chained setters, and build hands
 * it out; the outer class offers only getters. LuckyCatSDK.init receives an instance and passes it
 * on to LuckyCatSDKManager.initWithConfig.
 */
package com.bytedance.ug.sdk.luckycat.api.config;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatADConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAccountConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAppDownloadConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatAuthConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatEventConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatExtensionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatGeckoConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatJsBridgeConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatNetworkConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatPermissionConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatQrScanConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatRedDotConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatSettingConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatShareConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;

/**
 * Everything the embedding layer hands to the SDK at init; a config left unset is null and the
 * SDK skips what needs it. Instances are created only through Builder.
 */
public class LuckyCatConfig {
    /**
     * Hooks are kept by reference as passed; setters do not check for null, so null and unset read
     * the same through the getters.
     */
    private ILuckyCatAccountConfig accountConfig;
    private ILuckyCatNetworkConfig networkConfig;
    private ILuckyCatAppConfig appConfig;
    private ILuckyCatShareConfig shareConfig;
    private ILuckyCatUIConfig uiConfig;
    private ILuckyCatADConfig adConfig;
    private ILuckyCatEventConfig eventConfig;
    private ILuckyCatGeckoConfig geckoConfig;
    private ILuckyCatJsBridgeConfig jsBridgeConfig;
    private ILuckyCatQrScanConfig qrScanConfig;
    private ILuckyCatAuthConfig authConfig;
    private ILuckyCatPermissionConfig permissionConfig;
    private ILuckyCatAppDownloadConfig appDownloadConfig;
    private ILuckyCatRedDotConfig redDotConfig;
    private ILuckyCatSettingConfig settingConfig;
    private ILuckyCatExtensionConfig extensionConfig;
    /**
     * Primitive flags, so each is false unless something assigns it.
     */
    private boolean debug;
    private boolean boe;
    private boolean useOldJsBridge;

    /**
     * Private, but the nested Builder can still call this constructor and write the private
     * fields.
     */
    private LuckyCatConfig() {
    }

    public ILuckyCatAccountConfig getAccountConfig() {
        return accountConfig;
    }

    public ILuckyCatNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public ILuckyCatAppConfig getAppConfig() {
        return appConfig;
    }

    public ILuckyCatShareConfig getShareConfig() {
        return shareConfig;
    }

    /**
     * Paired with setUIConfig, which uses the same capital-UI spelling.
     */
    public ILuckyCatUIConfig getUIConfig() {
        return uiConfig;
    }

    public ILuckyCatADConfig getADConfig() {
        return adConfig;
    }

    public ILuckyCatEventConfig getEventConfig() {
        return eventConfig;
    }

    public ILuckyCatGeckoConfig getGeckoConfig() {
        return geckoConfig;
    }

    public ILuckyCatJsBridgeConfig getJsBridgeConfig() {
        return jsBridgeConfig;
    }

    public ILuckyCatQrScanConfig getQrScanConfig() {
        return qrScanConfig;
    }

    public ILuckyCatAuthConfig getAuthConfig() {
        return authConfig;
    }

    public ILuckyCatPermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    /**
     * Named getLuckyCatAppDownloadConfig rather than after the field appDownloadConfig, so search
     * for that name when tracing its use.
     */
    public ILuckyCatAppDownloadConfig getLuckyCatAppDownloadConfig() {
        return appDownloadConfig;
    }

    public ILuckyCatRedDotConfig getRedDotConfig() {
        return redDotConfig;
    }

    public ILuckyCatSettingConfig getSettingConfig() {
        return settingConfig;
    }

    public ILuckyCatExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isBoe() {
        return boe;
    }

    public boolean isUseOldJsBridge() {
        return useOldJsBridge;
    }

    public static class Builder {
        /**
         * The single instance that all setters mutate and build returns; it is never reassigned.
         */
        private LuckyCatConfig config;

        /**
         * Builds the target up front so that setters can write into it straight away.
         */
        public Builder() {
            config = new LuckyCatConfig();
        }

        /**
         * Overwrites any earlier value, so the last call wins, and returns this for chaining, as
         * every setter here does.
         */
        public Builder setAccountConfig(ILuckyCatAccountConfig accountConfig) {
            config.accountConfig = accountConfig;
            return this;
        }

        public Builder setNetworkConfig(ILuckyCatNetworkConfig networkConfig) {
            config.networkConfig = networkConfig;
            return this;
        }

        public Builder setAppConfig(ILuckyCatAppConfig appConfig) {
            config.appConfig = appConfig;
            return this;
        }

        public Builder setShareConfig(ILuckyCatShareConfig shareConfig) {
            config.shareConfig = shareConfig;
            return this;
        }

        public Builder setUIConfig(ILuckyCatUIConfig uiConfig) {
            config.uiConfig = uiConfig;
            return this;
        }

        public Builder setADConfig(ILuckyCatADConfig adConfig) {
            config.adConfig = adConfig;
            return this;
        }

        public Builder setEventConfig(ILuckyCatEventConfig eventConfig) {
            config.eventConfig = eventConfig;
            return this;
        }

        public Builder setAuthConfig(ILuckyCatAuthConfig authConfig) {
            config.authConfig = authConfig;
            return this;
        }

        public Builder setPermissionConfig(ILuckyCatPermissionConfig permissionConfig) {
            config.permissionConfig = permissionConfig;
            return this;
        }

        public Builder setRedDotConfig(ILuckyCatRedDotConfig redDotConfig) {
            config.redDotConfig = redDotConfig;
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

        /**
         * Returns the live object, not a copy. Repeated calls return the same instance, and later
         * setter calls still change it.
         */
        public LuckyCatConfig build() {
            return config;
        }
    }
}
