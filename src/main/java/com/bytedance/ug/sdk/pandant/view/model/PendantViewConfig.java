/*
 * Carries the host's account, event, network and extra objects plus a debug flag. The nested
 * Builder fills them in, and the getters hand them back to whoever reads the config.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import com.tt.ug.luckycat.game.ExtraProvider;
import com.tt.ug.luckycat.game.NetworkClient;
import com.tt.ug.luckycat.game.PendantEventListener;
import com.tt.ug.luckycat.game.PendantHost;

/**
 * What the pendant SDK is given at init: account, event, network and extra config.
 */
public class PendantViewConfig {
    /**
     * Each of these stays null until its setter on Builder runs, and its getter returns it as is.
     */
    private PendantHost accountConfig;
    private PendantEventListener eventConfig;
    private NetworkClient networkConfig;
    private ExtraProvider extraConfig;
    private boolean isDebug;

    public PendantHost getAccountConfig() {
        return accountConfig;
    }

    public PendantEventListener getEventConfig() {
        return eventConfig;
    }

    public NetworkClient getNetworkConfig() {
        return networkConfig;
    }

    public ExtraProvider getExtraConfig() {
        return extraConfig;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one config, which is created along with the
         * builder.
         */
        private final PendantViewConfig config = new PendantViewConfig();

        public Builder setAccountConfig(PendantHost accountConfig) {
            config.accountConfig = accountConfig;
            return this;
        }

        public Builder setEventConfig(PendantEventListener eventConfig) {
            config.eventConfig = eventConfig;
            return this;
        }

        public Builder setNetworkConfig(NetworkClient networkConfig) {
            config.networkConfig = networkConfig;
            return this;
        }

        public Builder setExtraConfig(ExtraProvider extraConfig) {
            config.extraConfig = extraConfig;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            config.isDebug = isDebug;
            return this;
        }

        public PendantViewConfig build() {
            // Returns that same object, not a copy, so every build on one builder gives the same
            // instance, and setters called afterwards still change it.
            return config;
        }
    }
}
