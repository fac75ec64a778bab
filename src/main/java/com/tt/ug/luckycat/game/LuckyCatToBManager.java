/*
 * Singleton front end that wires the host app into the task SDK and the pendant view SDK and then
 * forwards the host's calls to them. init must run first: it stores the Application and its
 * context, hands the config to LuckyCatToBConfigManager, picks and wraps an account service, and
 * builds both SDK configs from adapter objects. It then starts DeviceIdReporter, raises the
 * initialized flag and pushes the current device id. Static request methods hand a runnable to
 * TaskExecutor or call LuckyCatSDK directly. Instance request methods first check initialized. The
 * debug dialog keeps tap state in the instance fields to unlock ProjectActivity.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfig;
import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;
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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * sdk 对外接口入口，采用单例
 */
public final class LuckyCatToBManager {

    private static final String TAG = "LuckyCatToBManager";

    /**
     * Class loaded by reflection in createAccountConfig; it must declare a static no-argument
     * inst() method returning an IAccountConfig, or the no-op proxy is used instead.
     */
    private static String accountServiceClassName = "com.bytedance.ug.product" + ".depend.account.impl.AccountServiceImpl";

    /**
     * 单例专用holder
     */
    static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which is on the first getInstance call; the
         * JVM runs class initialisation once, so every caller gets this same object.
         */
        private static LuckyCatToBManager instance = new LuckyCatToBManager();

        private InstanceHolder() {
        }
    }

    /**
     * Digits gathered from the debug dialog, one tap count per press of the copy button, compared
     * against the app id.
     */
    StringBuilder mInputValue = new StringBuilder();
    public IAccountConfig accountConfig = null;
    /**
     * Taps on the debug dialog title since the last copy press; reset to 0 on each copy while not
     * yet verified.
     */
    int mCopyClickCount;
    /**
     * Once set, it lasts as long as this singleton, so each later copy press opens the project
     * screen directly.
     */
    boolean mVerified;

    /**
     * Volatile so that calls from worker threads see the flag set at the end of init; every
     * guarded entry point fails fast while it is false.
     */
    public volatile boolean initialized;

    /**
     * Application context set by init; MockDataLoader reads this field directly, and it is null
     * until init runs.
     */
    public Context context;
    /**
     * 宿主的Application
     */
    public Application application;

    private LuckyCatToBManager() {
    }

    /**
     * 单例入口
     *
     * @return instance
     */
    public static LuckyCatToBManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化 sdk
     *
     * @param application 宿主 application
     * @param config      宿主 config
     */
    private void init(Application application, LuckyCatToBConfig config) {
        // The application and context must be stored first, because the account setup and SDK
        // initialisation below read them through getContext and application.
        this.application = application;
        // getApplicationContext keeps the long-lived singleton off any short-lived context.
        context = application.getApplicationContext();
        // 立即设置config。
        LuckyCatToBConfigManager.getInstance().init(application, config);
        // 初始化，对接账号服务
        SdkEventLogger.logSdkInit("start");

        SdkEventLogger.logSdkInit("share");

        PolarisLog.debugWithTag("polaris", "init account service");

        // 兼容处理
        IAccountConfig service = (null != config) ? config.getAccountService() : null;
        if (null != service) {
            PolarisLog.debugWithTag("polaris", "service is not null");
            // The service is always wrapped in AccountConfigProxy, so accountConfig is never null
            // after this branch, whether the host gave a service or not.
            accountConfig = new AccountConfigProxy(service);
        } else {
            accountConfig = new AccountConfigProxy(createAccountConfig());
        }

        // getInstance returns this same object, so this local reads the field assigned just above.
        IAccountConfig accountConfig = getInstance().getAccountConfig();
        if (accountConfig != null) {
            accountConfig.setAccountDepend(new AccountDependAdapter());
            accountConfig.init(getContext());
        }

        SdkEventLogger.logSdkInit("account");


        // 刷新账号信息
        refreshLoginState();

        // The debug flag read below comes from the config manager that was given the config at the
        // top of this method.
        final LuckyCatConfig.Builder sdkConfig = new LuckyCatConfig.Builder();
        //网络组件
        sdkConfig.setNetworkConfig(new NetworkConfigAdapter());
        sdkConfig.setAccountConfig(new LoginConfigAdapter());
        sdkConfig.setUIConfig(new UiConfigAdapter());
        sdkConfig.setAppConfig(new AppConfigAdapter());
        sdkConfig.setADConfig(new ExcitingVideoAdAdapter());
        sdkConfig.setPermissionConfig(new PermissionConfigAdapter());
        sdkConfig.setRedDotConfig(new RedDotConfigAdapter());
        sdkConfig.setAuthConfig(new AuthConfigAdapter());
        sdkConfig.setEventConfig(new EventConfigAdapter());
        sdkConfig.setShareConfig(new ShareConfigAdapter());
        boolean isDebug = LuckyCatToBConfigManager.getInstance().isDebug();
        sdkConfig.setDebug(isDebug);
        //luckycat sdk初始化
        LuckyCatSDK.init(this.application, sdkConfig.build());

        // 初始化Polaris sdk
        PendantViewConfig polarisConfig = new PendantViewConfig.Builder()
                .setAccountConfig(new LuckyCatLoginAdapter())
                .setEventConfig(new AppLogBridge())
                .setNetworkConfig(new LuckyCatToBExecutor())
                .setExtraConfig(new NullExtraProvider())
                .setIsDebug(isDebug)
                .build();
        // The pendant SDK receives the application context, while LuckyCatSDK above receives the
        // Application itself.
        PendantViewSDK.init(context, polarisConfig);
        SdkEventLogger.logSdkInit("polaris");
        // 100 一次
        DeviceIdReporter.Holder.getInstance().start();
        // The flag must be raised before onDeviceIdRegistered below, which returns at once while
        // it is false and would drop this first device id.
        initialized = true;
        String deviceId = LuckyCatToBConfigManager.getInstance().getDeviceId();
        // The result is not kept.
        LuckyCatToBConfigManager.getInstance().getInstallId();
        onDeviceIdRegistered(deviceId);
        SdkEventLogger.logSdkInit("end");
    }

    /**
     * Same account service choice as in init: the host's service if present, else the reflected or
     * no-op one, always wrapped in AccountConfigProxy.
     */
    private void initAccountService(final LuckyCatToBConfig config) {
        PolarisLog.debugWithTag("polaris", "init account service");
        IAccountConfig service = (null != config) ? config.getAccountService() : null;
        if (null != service) {
            PolarisLog.debugWithTag("polaris", "service is not null");
            accountConfig = new AccountConfigProxy(service);
        } else {
            accountConfig = new AccountConfigProxy(createAccountConfig());
        }
    }

    /**
     * 反射获取账号服务，失败时用动态代理生成空实现。
     *
     * @return 返回账号服务源。
     */
    public final IAccountConfig createAccountConfig() {
        IAccountConfig accountConfig = null;
        // Any failure is caught as a Throwable and logged: class missing, no inst method, or inst
        // throwing. A result that is not an IAccountConfig also leaves accountConfig null.
        try {
            final Class<?> serviceClass = Class.forName(accountServiceClassName);
            final Method instMethod = serviceClass.getDeclaredMethod("inst");
            Object instance = instMethod.invoke(null);
            if (instance instanceof IAccountConfig) {
                accountConfig = (IAccountConfig) instance;
            }
        } catch (Throwable throwable) {
            PolarisLog.debugWithThrowable(TAG, throwable.getMessage(), throwable);
        }
        // Fallback proxy: each call returns a default chosen by return type, so a String getter
        // yields "", an int or Integer getter 0, and a boolean or Boolean getter false.
        return null == accountConfig ? (IAccountConfig) Proxy.newProxyInstance(IAccountConfig.class.getClassLoader(), new Class[]{IAccountConfig.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (String.class == method.getReturnType()) {
                    return "";
                } else if (Integer.class == method.getReturnType()) {
                    return 0;
                } else if (int.class == method.getReturnType()) {
                    return 0;
                } else if (Boolean.class == method.getReturnType()) {
                    return false;
                } else if (boolean.class == method.getReturnType()) {
                    return false;
                }
                // Any other return type, including void and object types, gets null.
                return null;
            }
        }) : accountConfig;
    }

    /**
     * Same adapter set as in init; the debug flag comes from the config manager, so that manager
     * must be initialised before this runs.
     */
    private void initLuckyCatSdk() {
        final LuckyCatConfig.Builder sdkConfig = new LuckyCatConfig.Builder();
        //网络组件
        sdkConfig.setNetworkConfig(new NetworkConfigAdapter());
        sdkConfig.setAccountConfig(new LoginConfigAdapter());
        sdkConfig.setUIConfig(new UiConfigAdapter());
        sdkConfig.setAppConfig(new AppConfigAdapter());
        sdkConfig.setADConfig(new ExcitingVideoAdAdapter());
        sdkConfig.setPermissionConfig(new PermissionConfigAdapter());
        sdkConfig.setRedDotConfig(new RedDotConfigAdapter());
        sdkConfig.setAuthConfig(new AuthConfigAdapter());
        sdkConfig.setEventConfig(new EventConfigAdapter());
        sdkConfig.setShareConfig(new ShareConfigAdapter());
        boolean isDebug = LuckyCatToBConfigManager.getInstance().isDebug();
        sdkConfig.setDebug(isDebug);
        //luckycat sdk初始化
        LuckyCatSDK.init(application, sdkConfig.build());
    }

    /**
     * The debug flag of the pendant view is the host's debug setting.
     */
    private void initPendantView() {
        // 初始化Polaris sdk
        PendantViewConfig polarisConfig = new PendantViewConfig.Builder()
                .setAccountConfig(new LuckyCatLoginAdapter())
                .setEventConfig(new AppLogBridge())
                .setNetworkConfig(new LuckyCatToBExecutor())
                .setExtraConfig(new NullExtraProvider())
                .setIsDebug(LuckyCatToBConfigManager.getInstance().isDebug())
                .build();
        PendantViewSDK.init(context, polarisConfig);
    }

    private static void doNothing() {
    }

    /**
     * 初始化账号服务。
     */
    private void initAccountDepend() {
        // Same account setup as the one inside init.
        IAccountConfig accountConfig = getInstance().getAccountConfig();
        if (accountConfig != null) {
            accountConfig.setAccountDepend(new AccountDependAdapter());
            accountConfig.init(getContext());
        }
    }

    //region 上传deviceId

    /**
     * 获取到 deviceId后，通过此方法进行调用。
     *
     * @param deviceId deviceId
     */
    public final void onDeviceIdRegistered(String deviceId) {
        // Calls made before init are dropped; init itself calls this again with the stored device
        // id once the flag is set.
        if (!initialized) {
            return;
        }
        PolarisLog.debugWithTag("luckycat", "LuckyCatManager onConfigUpdate from did register");
        DeviceIdReporter.Holder.getInstance().onConfigUpdate(deviceId);
    }
    //endregion

    private boolean isNotLoggedIn() {
        // True before init even when the config manager reports a login; it is the exact negation
        // of isLoggedIn.
        return !initialized || !LuckyCatToBConfigManager.getInstance().isLogin();
    }

    private boolean isLoggedIn() {
        return initialized && LuckyCatToBConfigManager.getInstance().isLogin();
    }

    //region 获取钱包信息

    /**
     * @param iWalletInfo iGetWalletInfoCallback
     */
    private void getWalletInfo(MoneyType moneyType, IGetWalletInfoCallback iWalletInfo) {
        // Not initialised: fails on the caller's thread with -4 and an empty message, and skips a
        // null callback. Otherwise the request runs on TaskExecutor.
        if (!initialized) {
            SdkEventLogger.logSdkInitErrorCall("getWalletInfo");
            if (null != iWalletInfo) {
                iWalletInfo.onFailed(-4, "");
            }
        } else {
            TaskExecutor.execute(new WalletInfoRequest(moneyType, iWalletInfo));
        }
    }
    //endregion

    // region 调试信息

    /**
     * 显示调试信息
     *
     * @param activity activity
     */
    public void showDebugInfo(final Activity activity) {
        // The same text is shown as the dialog title and copied by the positive button.
        StringBuilder info = new StringBuilder();
        info.append("招财猫").append("\n").append("\n");
        info.append("did: ").append(LuckyCatToBConfigManager.getInstance().getDeviceId()).append("\n");
        info.append("uid: ").append(LuckyCatToBConfigManager.getInstance().getUserId()).append("\n");
        info.append("sdk_version_name: 3.0.2-empower").append("\n");
        info.append("sdk_version_code: 302001");
        final String debugInfo = info.toString();
        TextView infoView = new TextView(activity);
        infoView.setText(debugInfo);
        infoView.setPadding(30, 50, 30, 30);
        infoView.setGravity(Gravity.CENTER);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap raises the count, and the toast shows the running total.
                mCopyClickCount++;
                Toast.makeText(activity, "点击下方复制!!!(" + mCopyClickCount + ")", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(infoView)
                .setPositiveButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copying happens on every press, whether or not the hidden check passes.
                        ClipboardHelper.copyText(activity, "", debugInfo);
                        Toast.makeText(activity, "已复制内容到剪贴板", Toast.LENGTH_SHORT).show();
                        if (mVerified) {
                            openProjectActivity(activity);
                        } else {
                            // The tap count is appended as decimal text, so zero taps add "0" and
                            // ten taps add "10". Example with app id 507: 5 taps then copy gives
                            // "5", 0 taps gives "50", 7 taps gives "507", which matches.
                            mInputValue.append(mCopyClickCount);
                            mCopyClickCount = 0;
                            // App id and input are both compared as strings; a match sets
                            // mVerified and opens the project screen.
                            if (String.valueOf(LuckyCatToBConfigManager.getInstance().getAppId()).equals(mInputValue.toString())) {
                                mVerified = true;
                                openProjectActivity(activity);
                            } else if (!String.valueOf(LuckyCatToBConfigManager.getInstance().getAppId()).startsWith(mInputValue.toString())) {
                                // A digit that leaves the app id's sequence starts it over.
                                mInputValue.setLength(0);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public static void openProjectActivity(Activity activity) {
        // Started from the given activity, so the caller's task hosts ProjectActivity.
        activity.startActivity(new Intent(activity, ProjectActivity.class));
    }
    // endregion

    //region 调取账号登录
    public static void login(Context context, LoginType loginType, ILoginCallback cb) {
        AccountLoginHelper.Holder.getInstance().login(context, loginType, cb);
    }
    //endregion

    public static void getProfitInfoList(ProfitType profitType, int count, String offset, IGetProfitInfoListCallback iGetProfitInfoListCallback) {
        // Arguments are passed unchanged to the runnable, which runs on TaskExecutor and reports
        // through the callback.
        TaskExecutor.execute(new ProfitListRunnable(profitType, count, offset, iGetProfitInfoListCallback));
    }

    //region 获取提现信息列表
    public static void getWithdrawInfoList(int count, String offset, IGetWithdrawInfoListCallback iGetWithdrawInfoListCallback) {
        TaskExecutor.execute(new WithdrawInfoListRequest(count, offset, iGetWithdrawInfoListCallback));
    }
    //endregion

    //region 获取可提现信息列表
    public static void getWithdrawPageList(IGetWithdrawPageListCallback callback) {
        TaskExecutor.execute(new WithdrawPageRequest(callback));
    }
    //endregion

    //region 获取提现详情
    public static void getWithdrawInfo(String takeCheckRecordId, IGetWithdrawInfoCallback callback) {
        TaskExecutor.execute(new WithdrawRecordRequest(takeCheckRecordId, callback));
    }
    //endregion

    //region 提现
    public static void withdraw(WithdrawParams params, IWithdrawCallback callback) {
        TaskExecutor.execute(new WithdrawSubmitTask(params, callback));
    }
    //endregion

    //region 获取requestId
    public static void getRequestId(IRequestIdCallback callback) {
        TaskExecutor.execute(new RequestIdRunnable(callback));
    }
    //endregion

    //region 获取任务奖励

    /**
     * 获取任务奖励回调
     *
     * @param rewardTask            rewardTask
     * @param iGetRewardTaskCallback iGetRewardTaskCallback
     */
    private void getTaskReward(RewardTask rewardTask, IGetRewardTaskCallback iGetRewardTaskCallback) {
        // Same early failure as getWalletInfo: -4 and an empty message when not initialised.
        if (!initialized) {
            //sdk未初始化
            SdkEventLogger.logSdkInitErrorCall("getTaskReward");
            if (null != iGetRewardTaskCallback) {
                iGetRewardTaskCallback.onFailed(-4, "");
            }
        } else {
            TaskExecutor.execute(new RewardTaskRunnable(rewardTask,
                    iGetRewardTaskCallback));
        }
    }
    //endregion

    //region 领取任务
    public static void queryTask(QueryTaskParams params, IQueyTaskCallback callback) {
        TaskExecutor.execute(new StrategyTaskRequest(params, callback));
    }
    //endregion


    /**
     * 上传任务完成状态
     *
     * @param consumeTask          consumeTask
     * @param iConsumeTaskCallback iConsumeTaskCallback
     */
    public final void consumeTask(ConsumeTask consumeTask, IConsumeTaskCallback iConsumeTaskCallback) {
        // Not initialised: logs the call and fails the callback with -4 before anything is queued.
        if (!initialized) {
            //sdk未初始化
            SdkEventLogger.logSdkInitErrorCall("consumeTask");
            if (null != iConsumeTaskCallback) {
                iConsumeTaskCallback.onFailed(-4, "");
            }
        } else {
            TaskExecutor.execute(new ConsumeTaskRunnable(consumeTask,
                    iConsumeTaskCallback));
        }
    }

    //region 获取邀请码

    public static void getInviteCode(IGetInviteCodeCallback callback) {
        TaskExecutor.execute(new InviteCodeRunnable(callback));
    }
    //endregion

    //region 提交邀请码
    public static void postInviteCode(String invitedCode, IPostInviteCodeCallback callback) {
        TaskExecutor.execute(new PostInviteCodeTask(invitedCode, callback));
    }
    //endregion

    //region 获取好友列表
    public static void getFriendList(int count, String offset, IGetFriendListCallback callback) {
        TaskExecutor.execute(new FriendListRunnable(count, offset, callback));
    }
    //endregion

    //region 获取账号服务
    private IAccountConfig getAccountConfig() {
        return accountConfig;
    }
    //endregion

    //region 获取context
    private Context getContext() {
        return context;
    }
    //endregion

    /**
     * 判断是否显示大红包，只有新用户才可以显示
     *
     * @param activity activity
     * @param callback callback
     * @return boolean
     */
    private static boolean tryShowBigRedPacket(final Activity activity, IDialogCallback callback) {
        // Only a new user reaches LuckyCatSDK; anyone else gets false without the SDK being asked.
        if (!isNewUser(activity)) {
            return false;
        }
        return LuckyCatSDK.tryShowBigRedPacket(activity, callback);
    }

    /**
     * 获取任务页fragment
     *
     * @return ITaskTabFragment
     */
    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatSDK.getTaskTabFragment();
    }

    //region 判定链接是否为招财猫配置的跳转路径
    public static boolean isLuckyCatSchema(String url) {
        return LuckyCatSDK.isLuckyCatSchema(url);
    }
    //endregion

    //region 跳转招财猫schema

    /**
     * @param context context
     * @param url     url
     */
    public static boolean openSchema(Context context, String url) {
        return LuckyCatSDK.openSchema(context, url);
    }

    public static boolean openSchema(Context context, SchemaModel model) {
        return LuckyCatSDK.openSchema(context, model);
    }
    //endregion

    private static void onAccountRefresh(boolean result) {
        // The SDK is told first, then the token cookie is brought in line with the login state.
        LuckyCatSDK.onAccountRefresh(result);
        // 保存token数据
        refreshLoginState();
    }

    //region 账号改变处理

    /**
     * 改变登录状态
     */
    public static void refreshLoginState() {
        if (LuckyCatToBConfigManager.getInstance().isLogin()) {
            String userId = LuckyCatToBConfigManager.getInstance().getUserId();
            PolarisLog.debugWithTag("polaris", "user id : " + userId);
            // When logged in with an empty user id, the existing token is left as it is.
            if (!TextUtils.isEmpty(userId)) {
                LuckyCatCookieManager.getInstance().setToken(userId);
            }
        } else {
            PolarisLog.debugWithTag("polaris", "clear token cookies");
            LuckyCatCookieManager.getInstance().clearToken(LuckyCatCookieManager.TOKEN_COOKIE_NAME);
        }
    }
    //endregion

    //region 服务端自动发奖

    /**
     * 通过env和ext自动匹配发放预定义奖励
     *
     * @param env      env
     * @param ext      ext
     * @param callback callback
     */
    public static void getReward(String taskKey, JSONObject ext, IGetRewardCallback callback) {
        LuckyCatSDK.getReward(taskKey, ext, callback);
    }
    //endregion

    //region 激励任务
    public static void getExcitingAdReward(String taskKey, JSONObject ext, boolean needDialogUI, IGetRewardCallback callback) {
        LuckyCatSDK.getExcitingAdReward(taskKey, ext, needDialogUI, callback);
    }
    //endregion

    //region 进度条
    public static void getProgressBarConfig(ILuckyCatToBProgressBarConfigCallback callback) {
        // With a null callback nothing is loaded.
        if (callback != null) {
            ProgressBarConfigLoader.load(callback);
        }

    }
    //endregion

    /**
     * 是否为新用户，根据第一次安装时间和更新时间判断
     *
     * @param context context
     * @return boolean
     */
    public static boolean isNewUser(Context context) {
        if (null == context) {
            return false;
        }
        try {
            // Flag 0 asks PackageManager for the basic package info only, which includes both
            // timestamps.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            PolarisLog.debugWithTag(TAG, firstInstallTime + " last update time :" + lastUpdateTime);
            // Both times are in milliseconds, so this means the last update came within 10 seconds
            // of the first install. Example: install 1000, update 5000 gives 4000 < 10000, so
            // true. An update made a minute later gives false.
            boolean isNewUser = Math.abs(lastUpdateTime - firstInstallTime) < 10000;
            PolarisLog.debugWithTag(TAG, "is new user : " + isNewUser);
            return isNewUser;
        } catch (Throwable throwable) {
            PolarisLog.debugWithThrowable(TAG, throwable.getMessage(), throwable);
            return false;
        }
    }
}
