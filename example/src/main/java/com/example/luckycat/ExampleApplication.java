package com.example.luckycat;

import android.app.Application;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;

/**
 * The example host app: hands the SDK its stand-in host parts. The rewards server's address comes
 * from the system property luckycat.server (see HostNetworkConfig).
 */
public class ExampleApplication extends Application {
    /**
     * Sent as aid on every request. ExampleMain checks that the task tab's URL carries this same
     * number.
     */
    static final int APP_ID = 1001;
    /** The account stand-in, for the host's own sign-in screen (MobileLoginActivity). */
    public final HostAccountConfig account = new HostAccountConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        // One app-log object is shared with the network config, so requests carry the same common
        // params, including a user_id read from account at the time of each request.
        HostAppLogConfig appLog = new HostAppLogConfig(account);
        LuckyCatToBConfig config = new LuckyCatToBConfig.Builder()
                .setAccountService(account)
                .setNetworkConfig(new HostNetworkConfig(appLog))
                .setAppLogConfig(appLog)
                .setAppConfig(new HostStandIns.AppConfig())
                .setADConfig(new HostStandIns.AdConfig())
                .setShareConfig(new HostStandIns.ShareConfig())
                .setAuthConfig(new HostStandIns.AuthConfig())
                .setPermissionConfig(new HostStandIns.PermissionConfig())
                .setRedDotConfig(new HostStandIns.RedDotConfig())
                .setDebug(true)
                .build();
        // Runs at app start, before any activity calls into the SDK.
        LuckyCatToBSDK.init(this, config);
    }
}
