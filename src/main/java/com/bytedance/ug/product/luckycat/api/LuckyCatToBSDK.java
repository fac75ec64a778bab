/*
 * Wires the lucky-cat task SDK and its pendant view into a host app, then gives static entry
 * points that mostly forward to the LuckyCatToBManager singleton. init must run first. It stores
 * the application and context on the manager, loads the config, and installs an account config
 * (the host's own or a default) wrapped in AccountConfigProxy. It then builds adapter-based
 * configs for LuckyCatSDK and PendantViewSDK, starts DeviceIdReporter, and sets
 * manager.initialized. That flag is shared state: the sleep/wake queries combine it with login
 * state, and getWalletInfo and getTaskReward fail with -4 until it is true.
 */
package com.bytedance.ug.product.luckycat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IConsumeTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetFriendListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetProfitInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWalletInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawInfoListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetWithdrawPageListCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQueyTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IWithdrawCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ConsumeTask;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.ProfitType;
import com.bytedance.ug.sdk.luckycat.api.model.QueryTaskParams;
import com.bytedance.ug.sdk.luckycat.api.model.RewardTask;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.model.WithdrawParams;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.sdk.pandant.view.PendantViewSDK;
import com.bytedance.ug.sdk.pandant.view.model.PendantViewConfig;
import com.tt.ug.luckycat.game.TaskExecutor;
import com.tt.ug.luckycat.game.PolarisLog;
import com.tt.ug.luckycat.game.RewardTaskRunnable;
import com.tt.ug.luckycat.game.WalletInfoRequest;
import com.tt.ug.luckycat.game.LuckyCatLoginAdapter;
import com.tt.ug.luckycat.game.NullExtraProvider;
import com.tt.ug.luckycat.game.LuckyCatToBExecutor;
import com.tt.ug.luckycat.game.AppLogBridge;
import com.tt.ug.luckycat.game.LoginConfigAdapter;
import com.tt.ug.luckycat.game.ExcitingVideoAdAdapter;
import com.tt.ug.luckycat.game.AuthConfigAdapter;
import com.tt.ug.luckycat.game.EventConfigAdapter;
import com.tt.ug.luckycat.game.NetworkConfigAdapter;
import com.tt.ug.luckycat.game.PermissionConfigAdapter;
import com.tt.ug.luckycat.game.RedDotConfigAdapter;
import com.tt.ug.luckycat.game.ShareConfigAdapter;
import com.tt.ug.luckycat.game.UiConfigAdapter;
import com.tt.ug.luckycat.game.AppConfigAdapter;
import com.tt.ug.luckycat.game.AccountDependAdapter;
import com.tt.ug.luckycat.game.SdkEventLogger;
import com.tt.ug.luckycat.game.AccountConfigProxy;
import com.tt.ug.luckycat.game.DeviceIdReporter;
import com.tt.ug.luckycat.game.LuckyCatToBManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Luckycat SDK
 */
public class LuckyCatToBSDK {

    /**
     * 初始化  插件
     */
    public static void init(Application application, LuckyCatToBConfig configParams) {
        // The whole setup runs inside a catch of Throwable, so any failing step skips every later
        // step, leaves initialized false, and is reported as a luckycat_sdk_init_error app log
        // event instead of reaching the caller.
        try {
            LuckyCatToBManager manager = LuckyCatToBManager.getInstance();
            // Stored first because later steps read manager.context and manager.application,
            // including account init and both SDK inits.
            manager.application = application;
            manager.context = application.getApplicationContext();
            // Must precede the isDebug, isLogin, getDeviceId and getInstallId reads further down,
            // which all go through this config manager.
            LuckyCatToBConfigManager.getInstance().init(application, configParams);
            // The logSdkInit stage markers run start, share, account, polaris, end, so the last
            // marker logged shows how far init got before any throw.
            SdkEventLogger.logSdkInit("start");
            SdkEventLogger.logSdkInit("share");
            PolarisLog.debugWithTag("polaris", "init account service");
            IAccountConfig accountService = null;
            // configParams may be null; then accountService stays null and the default account
            // config branch is taken.
            if (configParams != null) {
                accountService = configParams.getAccountService();
            }
            if (accountService != null) {
                PolarisLog.debugWithTag("polaris", "service is not null");
                manager.accountConfig = new AccountConfigProxy(accountService);
            } else {
                // The default config is wrapped in the same AccountConfigProxy as a host-supplied
                // one, so later code sees one type either way.
                IAccountConfig defaultAccountConfig = manager.createAccountConfig();
                manager.accountConfig = new AccountConfigProxy(defaultAccountConfig);
            }
            IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
            if (accountConfig != null) {
                // The installed proxy gets an AccountDependAdapter and is initialized with the
                // application context, not the Application itself.
                accountConfig.setAccountDepend(new AccountDependAdapter());
                accountConfig.init(manager.context);
            }
            SdkEventLogger.logSdkInit("account");
            // Runs after the account config is initialized, so the login state is refreshed from
            // the account config just set up.
            LuckyCatToBManager.refreshLoginState();
            // Each config slot of LuckyCatSDK gets its own adapter object, and the debug flag is
            // taken from the config manager loaded above.
            LuckyCatConfig.Builder builder = new LuckyCatConfig.Builder();
            builder.setNetworkConfig(new NetworkConfigAdapter());
            builder.setAccountConfig(new LoginConfigAdapter());
            builder.setUIConfig(new UiConfigAdapter());
            builder.setAppConfig(new AppConfigAdapter());
            builder.setADConfig(new ExcitingVideoAdAdapter());
            builder.setPermissionConfig(new PermissionConfigAdapter());
            builder.setRedDotConfig(new RedDotConfigAdapter());
            builder.setAuthConfig(new AuthConfigAdapter());
            builder.setEventConfig(new EventConfigAdapter());
            builder.setShareConfig(new ShareConfigAdapter());
            builder.setDebug(LuckyCatToBConfigManager.getInstance().isDebug());
            LuckyCatConfig luckyCatConfig = builder.build();
            // Uses the Application stored on the manager at the start of init.
            LuckyCatSDK.init(manager.application, luckyCatConfig);
            // The pendant view takes the same debug flag as the builder above.
            PendantViewConfig pendantConfig = new PendantViewConfig.Builder().setAccountConfig(new LuckyCatLoginAdapter())
                    .setEventConfig(new AppLogBridge()).setNetworkConfig(new LuckyCatToBExecutor()).setExtraConfig(new NullExtraProvider()).setIsDebug(LuckyCatToBConfigManager.getInstance().isDebug())
                    .build();
            // The pendant SDK receives the application context rather than the Application object
            // passed to LuckyCatSDK.
            PendantViewSDK.init(manager.context, pendantConfig);
            SdkEventLogger.logSdkInit("polaris");
            // periodic task, run every 100 ms
            DeviceIdReporter.Holder.getInstance().start();
            // Only reached when every earlier step returned normally, so a failure anywhere above
            // leaves the SDK reporting itself as not initialized.
            manager.initialized = true;
            String deviceId = LuckyCatToBConfigManager.getInstance().getDeviceId();
            LuckyCatToBConfigManager.getInstance().getInstallId();
            // The device id is passed into onDeviceIdRegistered, the same entry point onConfigUpdate uses
            // for the switches string.
            manager.onDeviceIdRegistered(deviceId);
            SdkEventLogger.logSdkInit("end");
        } catch (Throwable throwable) {
            //error
            PolarisLog.debugWithThrowable("polaris", throwable.getMessage(), throwable);
            // Throwable.toString gives the class name plus message, so the logged error still says
            // something when getMessage returns null.
            String message = throwable.toString();
            JSONObject params = new JSONObject();
            try {
                params.put("error", message);
            } catch (JSONException e) {
                // A failed put only prints the stack trace; the error event below is still sent,
                // possibly without the error key.
                e.printStackTrace();
            }
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error", params);
        }
    }

    /**
     * 开启撸猫任务活动 debug模式
     */
    public static void openLuckCatProjectMode(Activity activity) {
        // Forwards the activity unchanged to the manager's static project-activity opener.
        LuckyCatToBManager.openProjectActivity(activity);
    }

    public static void onConfigUpdate(String switchs, String settings) {
        // Logged under the luckycat tag, while init logs under polaris.
        PolarisLog.debugWithTag("luckycat", "LuckyCatSDK onConfigUpdate call");
        LuckyCatToBManager.getInstance().onDeviceIdRegistered(switchs);
    }

    /**
     * 是否休眠
     */
    public static boolean isLuckyCatSleep() {
        // Exact negation of isLuckyCatWake: false only when init finished and the user is logged
        // in. For example, initialized but logged out gives sleep true and wake false.
        if (LuckyCatToBManager.getInstance().initialized && LuckyCatToBConfigManager.getInstance().isLogin()) {
            return false;
        }
        return true;
    }

    public static boolean isLuckyCatWake() {
        if (LuckyCatToBManager.getInstance().initialized && LuckyCatToBConfigManager.getInstance().isLogin()) {
            return true;
        }
        return false;
    }

    /**
     * Before init completes, the callback (if not null) gets onFailed(-4, "") and nothing runs.
     * Otherwise a WalletInfoRequest is handed to TaskExecutor, and the result reaches the caller
     * only through the callback.
     */
    public static void getWalletInfo(MoneyType moneyType, IGetWalletInfoCallback callback) {
        LuckyCatToBManager manager = LuckyCatToBManager.getInstance();
        if (!manager.initialized) {
            SdkEventLogger.logSdkInitErrorCall("getWalletInfo");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        TaskExecutor.execute(new WalletInfoRequest(moneyType, callback));
    }

    public static void showLuckyCatInfoDialog(Activity activity) {
        LuckyCatToBManager.getInstance().showDebugInfo(activity);
    }

    public static void login(Context context, LoginType loginType, ILoginCallback callback) {
        // Unlike getWalletInfo, this facade does not check the initialized flag before delegating;
        // the same holds for the other plain forwarding methods below.
        LuckyCatToBManager.getInstance().login(context, loginType, callback);
    }

    public static void getProfitInfoList(ProfitType type, int count, String lastId, IGetProfitInfoListCallback callback) {
        // count and lastId are passed through unchanged for paging; this facade adds no defaults
        // or bounds.
        LuckyCatToBManager.getInstance().getProfitInfoList(type, count, lastId, callback);
    }

    public static void getWithdrawInfoList(int count, String lastId, IGetWithdrawInfoListCallback callback) {
        LuckyCatToBManager.getInstance().getWithdrawInfoList(count, lastId, callback);
    }

    public static void getWithdrawPageData(IGetWithdrawPageListCallback callback) {
        // Calls a static manager method instead of going through getInstance.
        LuckyCatToBManager.getWithdrawPageList(callback);
    }

    public static void getWithdrawInfo(String token, IGetWithdrawInfoCallback callback) {
        LuckyCatToBManager.getInstance().getWithdrawInfo(token, callback);
    }

    public static void withdraw(WithdrawParams params, IWithdrawCallback callback) {
        LuckyCatToBManager.getInstance().withdraw(params, callback);
    }

    public static void getRequestId(IRequestIdCallback callback) {
        LuckyCatToBManager.getInstance().getRequestId(callback);
    }

    public static void queryTaskReward(QueryTaskParams params, IQueyTaskCallback callback) {
        // Also a static manager call; the params object is forwarded as is.
        LuckyCatToBManager.queryTask(params, callback);
    }

    public static void getTaskReward(RewardTask task, IGetRewardTaskCallback callback) {
        LuckyCatToBManager manager = LuckyCatToBManager.getInstance();
        // Same guard as getWalletInfo: failure code -4 with an empty message, and the callback is
        // skipped when null.
        if (!manager.initialized) {
            SdkEventLogger.logSdkInitErrorCall("getTaskReward");
            if (callback != null) {
                callback.onFailed(-4, "");
            }
            return;
        }
        // The reward task and callback are bundled into a RewardTaskRunnable and handed to
        // TaskExecutor.
        TaskExecutor.execute(new RewardTaskRunnable(task, callback));
    }

    public static void consumeReward(ConsumeTask consumeTask, IConsumeTaskCallback callback) {
        // Has the same effect as consumeTask below; both forward to the manager's consumeTask with
        // the same arguments.
        LuckyCatToBManager.getInstance().consumeTask(consumeTask, callback);
    }

    public static void getInviteCode(IGetInviteCodeCallback callback) {
        LuckyCatToBManager.getInstance().getInviteCode(callback);
    }

    public static void postInviteCode(String inviteCode, IPostInviteCodeCallback callback) {
        LuckyCatToBManager.getInstance().postInviteCode(inviteCode, callback);
    }

    public static void getFriendList(int count, String lastIndex, IGetFriendListCallback callback) {
        LuckyCatToBManager.getInstance().getFriendList(count, lastIndex, callback);
    }

    public static void consumeTask(ConsumeTask consuemTask, IConsumeTaskCallback callback) {
        // Identical delegation to consumeReward above.
        LuckyCatToBManager.getInstance().consumeTask(consuemTask, callback);
    }

    public static boolean tryShowBigRedPacket(Activity activity, IDialogCallback callback) {
        // Only a new user is shown the red packet; otherwise false is returned without calling the
        // callback.
        if (!LuckyCatToBManager.isNewUser(activity)) {
            return false;
        }
        // When the user is new, the result and any callback handling come from
        // LuckyCatSDK.tryShowBigRedPacket.
        return LuckyCatSDK.tryShowBigRedPacket(activity, callback);
    }

    public static ITaskTabFragment getTaskTabFragment() {
        // Returns whatever fragment the manager provides for hosting the task tab.
        return LuckyCatToBManager.getInstance().getTaskTabFragment();
    }

    public static boolean isLuckyCatSchema(String url) {
        // Schema recognition is decided by the manager; the URL is passed unchanged.
        return LuckyCatToBManager.getInstance().isLuckyCatSchema(url);
    }

    public static boolean openSchema(Context context, String url) {
        return LuckyCatToBManager.getInstance().openSchema(context, url);
    }

    public static boolean openSchema(Context context, SchemaModel schemaModel) {
        // Overload taking a parsed SchemaModel instead of a raw URL string; both forward to the
        // manager's matching openSchema.
        return LuckyCatToBManager.getInstance().openSchema(context, schemaModel);
    }

    public static void onAccountRefresh(boolean hasLogin) {
        LuckyCatToBManager.getInstance();
        // LuckyCatSDK is told about the account change first, then the manager's login state is
        // refreshed, matching the order used in init.
        LuckyCatSDK.onAccountRefresh(hasLogin);
        LuckyCatToBManager.refreshLoginState();
    }

    public static void getReward(String taskKey, JSONObject extraParams, IGetRewardCallback callback) {
        // taskKey and extraParams go to the manager unchanged; the reward result comes back only
        // through the callback.
        LuckyCatToBManager.getInstance().getReward(taskKey, extraParams, callback);
    }

    public static void getExcitingAdReward(String taskKey, JSONObject extraParams, boolean needPreload, IGetRewardCallback callback) {
        // Like getReward, but with a needPreload flag that is passed through to the manager
        // untouched.
        LuckyCatToBManager.getInstance().getExcitingAdReward(taskKey, extraParams, needPreload, callback);
    }

    public static void getProgressBarConfig(ILuckyCatToBProgressBarConfigCallback callback) {
        // The progress bar config is delivered through the callback, not as a return value.
        LuckyCatToBManager.getInstance().getProgressBarConfig(callback);
    }
}
