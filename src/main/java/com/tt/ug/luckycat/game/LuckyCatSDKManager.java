/*
 * Singleton entry point that wires SDK start-up and exposes host-facing calls. initWithConfig sets
 * initialized, stores the application, initializes LuckyCatManager and then runs initConfigUpdate,
 * which passes a device id to onDeviceIdUpdate either at once or later from DeviceIdPoller.
 * onDeviceIdUpdate runs its setup once: settings request, lazy activity callbacks, the
 * did-dependent red packet, a throttled account refresh, the init callback and the init reports.
 * Most other methods wrap a request object in a task for TaskExecutor, and red packet results pass
 * through BigRedPacketManager and the one-shot redPacketListener.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetUserInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatJsBridge;
import com.bytedance.ug.sdk.luckycat.api.callback.IRedPacketActivityDataCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ISdkInitCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITimerTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.task.ITimerTask;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.bytedance.ug.product.luckycat.impl.project.ProjectActivity;

import org.json.JSONObject;

public final class LuckyCatSDKManager {
    /**
     * Set once in onDeviceIdUpdate so the post-device-id setup runs at most once per process, even
     * if the id arrives from both the stored config and DeviceIdPoller.
     */
    private volatile boolean deviceIdApplied;
    /**
     * Checked by onDeviceIdUpdate and tryShowRedPacket, which return early until initWithConfig
     * has set it.
     */
    public volatile boolean initialized = false;

    public Application application;
    public Context appContext;
    /**
     * Becomes true once the init red packet request from requestRedPacket finishes, whether with
     * data, with null data or with an error.
     */
    public volatile boolean redPacketRequested;
    private LuckyCatSDKManager() {
        this.deviceIdApplied = false;
    }

    public static LuckyCatSDKManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Only hands the application to ActivityTracker; it is separate from initWithConfig and does
     * not set initialized.
     */
    public static void init(Application application) {
        ActivityTracker.InstanceHolder.getInstance().init(application);
    }

    public final void initWithConfig(Application application, LuckyCatConfig config) {
        // Must come before initConfigUpdate, which may call onDeviceIdUpdate synchronously, and
        // that method returns early while initialized is false.
        initialized = true;
        this.application = application;
        this.appContext = application.getApplicationContext();
        // LuckyCatManager is initialized before initConfigUpdate, which reads the device id and
        // the red packet flags from it.
        LuckyCatManager.getInstance().init(application, config);
        initConfigUpdate();
        DeviceIdManager.getInstance().init(application);

    }

    /**
     * Reports init start (1), migrates history data once, then applies the device id either right
     * away or when DeviceIdPoller supplies one. A red packet that does not depend on the
     * device id is requested here without waiting.
     */
    private void initConfigUpdate() {
        // Init start is reported as 1; onDeviceIdUpdate reports 0 when setup has finished.
        LuckyCatCommonReporter.reportInitEvent(1);
        upgradeHistoryData();
        String did = LuckyCatManager.getInstance().getDeviceId();
        // With no stored device id, setup waits for DeviceIdPoller's callback;
        // onDeviceIdUpdate ignores an empty id, so setup only completes once a non-empty one
        // arrives.
        if (TextUtils.isEmpty(did)) {
            PolarisLog.debugWithTag("luckycat", "onConfigUpdate from ConfigUpdateManager");
            DeviceIdPoller.InstanceHolder.getInstance().start(new DeviceIdPoller.ConfigUpdateCallback() {
                @Override
                public void onConfigUpdate(String validDid) {
                    onDeviceIdUpdate(validDid);
                }
            });
        } else {
            PolarisLog.debugWithTag("luckycat", "onConfigUpdate from self");
            onDeviceIdUpdate(did);
        }
        // Only the did-independent case is requested here; onDeviceIdUpdate handles
        // isBigRedPacketDataDependDid being true, so each configuration has a single request
        // point.
        if (LuckyCatManager.getInstance().isShowBigRedPacket()
                && !LuckyCatManager.getInstance().isBigRedPacketDataDependDid()) {
            requestRedPacket();
        }
    }

    /**
     * Synchronized so concurrent calls from DeviceIdPoller and initConfigUpdate cannot both pass
     * the deviceIdApplied check. A call made before initialized is set, or with an empty id,
     * returns without marking, so a later valid call can still run the setup.
     */
    public final synchronized void onDeviceIdUpdate(String validDid) {
        PolarisLog.debugWithTag("polaris", "onDeviceIdUpdate");
        if (!initialized) {
            return;
        }
        PolarisLog.debugWithTag("polaris", "onDeviceIdUpdate : has init");
        if (deviceIdApplied) {
            return;
        }
        if (TextUtils.isEmpty(validDid)) {
            return;
        }

        // Marked before any work, so if a later step throws, the setup is not rerun by another
        // call.
        deviceIdApplied = true;
        SettingsManager settingsManager = SettingsManager.InstanceHolder.getInstance();
        // 未配置时默认请求settings
        boolean initSettingsEnabled = LuckyCatManager.getInstance().isInitSettingsEnabled();
        if (initSettingsEnabled) {
            settingsManager.requestSettings();
        }
        ActivityTracker tracker = ActivityTracker.InstanceHolder.getInstance();
        // Lazy activity callbacks are registered only after a device id is known.
        tracker.registerLazyCallbacks(application);
        // The did-dependent red packet: if it also depends on the install id and none exists yet,
        // the request waits for InstallIdChecker; otherwise it goes out now.
        if (LuckyCatManager.getInstance().isShowBigRedPacket()
                && LuckyCatManager.getInstance().isBigRedPacketDataDependDid()) {
            boolean dependIid = LuckyCatManager.getInstance().isBigRedPacketDataDependIid();
            if (!dependIid) {
                requestRedPacket();
            } else {
                if (TextUtils.isEmpty(LuckyCatManager.getInstance().getInstallId())) {
                    // 每100ms检查一次，拿到installId后再请求红包
                    InstallIdChecker.getInstance().start(new InstallIdChecker.Listener() {
                        @Override
                        public void onInstallIdUpdated() {
                            requestRedPacket();
                        }
                    });
                } else {
                    requestRedPacket();
                }
            }
        }
        if (LuckyCatManager.getInstance().isRedDotEnabled()) {
            AccountRefreshManager refreshManager = AccountRefreshManager.InstanceHolder.getInstance();
            long now;
            // 距上次刷新不足一分钟时不再刷新
            if (!refreshManager.refreshing
                    && (now = System.currentTimeMillis()) - refreshManager.lastRefreshTime >= 60000L) {
                refreshManager.lastRefreshTime = now;
                refreshManager.refresh("init");
            }
        }
        // The callback is cleared after firing, so it runs at most once; one set by
        // setInitCallback after this setup has run is not called from here.
        if (initCallback != null) {
            initCallback.onSuccess();
            initCallback = null;
        }
        LuckyCatCommonReporter.reportInitEvent(0);
        InitEventReporter.reportInitDone();
        // Both optional device id listeners on DeviceIdManager receive the same id.
        DeviceIdManager deviceIdManager = DeviceIdManager.getInstance();
        if (deviceIdManager.deviceIdListener != null) {
            deviceIdManager.deviceIdListener.resetDeviceId(validDid);
        }
        if (deviceIdManager.extraDeviceIdListener != null) {
            deviceIdManager.extraDeviceIdListener.resetDeviceId(validDid);
        }
    }

    /**
     * Set by setInitCallback and consumed once by onDeviceIdUpdate.
     */
    ISdkInitCallback initCallback;

    /**
     * One-shot listener for the init red packet; requestRedPacket's callbacks call it and then
     * clear it, and isRedPacketRequested shows whether that request has already finished.
     */
    public volatile RedPacketCallback redPacketListener;

    public final void setRedPacketListener(RedPacketCallback listener) {
        this.redPacketListener = listener;
    }

    public final boolean isRedPacketRequested() {
        return redPacketRequested;
    }

    public final void requestRedPacket() {
        BigRedPacketManager manager = BigRedPacketManager.SingletonHolder.get();
        // tried on BigRedPacketManager stops repeat requests from the init path and the install id
        // path.
        if (manager.tried) {
            return;
        }
        // For a logged-in user no request is sent; the packet is marked shown on
        // BigRedPacketManager instead.
        if (LuckyCatManager.getInstance().isLogin()) {
            BigRedPacketManager.SingletonHolder.get().markShown();
            return;
        }

        // The false first argument is the flag requestRedPacketActivityDataInternal passes as
        // hadUploaded.
        LuckDrawTask task = new LuckDrawTask(false, new LuckDrawTask.LuckDrawCallback() {
            @Override
            public void onSuccess(RedPacketData redPacketData) {
                redPacketRequested = true;
                // Null data counts as a failure with code 90002 "data empty" under the "init"
                // source, and nothing is stored.
                if (redPacketData == null) {
                    LuckyCatEventTracker.reportBigRedPacketRequestFailure(90002, "data empty", "init");
                    return;
                }

                // Kept on BigRedPacketManager, the object tryShowRedPacket delegates to.
                BigRedPacketManager.SingletonHolder.get().packetData = redPacketData;
                LuckyCatEventTracker.reportBigRedPacketRequest(redPacketData.pop, "init");
                if (redPacketListener != null) {
                    redPacketListener.onSuccess(redPacketData);
                    redPacketListener = null;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                redPacketRequested = true;
                LuckyCatEventTracker.reportBigRedPacketRequestFailure(errorCode, errorMsg, "init");
                if (redPacketListener != null) {
                    redPacketListener.onFailure();
                    redPacketListener = null;
                }
            }
        });
        TaskExecutor.submit(task);
    }

    /**
     * Returns false before initWithConfig or for a logged-in user, reporting each case; otherwise
     * returns the result of BigRedPacketManager.tryShow.
     */
    public final boolean tryShowRedPacket(Activity activity, IDialogCallback callback) {
        if (!initialized) {
            LuckyCatEventTracker.reportInitError("tryShowRedPacket");
            return false;
        }
        if (LuckyCatManager.getInstance().isLogin()) {
            LuckyCatEventTracker.reportBigRedPacketShowError("host_show_big_red_packet", "out_is_login");
            return false;
        }

        return BigRedPacketManager.SingletonHolder.get().tryShow(activity, callback);
    }

    public static void notifySdkReady() {
        ActivityTracker.InstanceHolder.getInstance().onSdkReady();
    }

    public static ITaskTabFragment createTaskTabFragment() {
        return new TaskTabFragment();
    }

    public static void openProjectActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Starting from an Activity context needs no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(activity, ProjectActivity.class);
        activity.startActivity(intent);
    }

    public static ILuckyCatJsBridge getJsBridge() {
        return null;
    }

    public final void requestRedPacketActivityData(final IRedPacketActivityDataCallback callback) {
        // The upload result only decides the hadUploaded flag of the following LuckDrawTask.
        InviteCodeManager.InstanceHolder.getInstance().uploadInviteCode(new RedPacketActivityListener() {
            @Override
            public void onSuccess() {
                requestRedPacketActivityDataInternal(true, callback);
            }

            @Override
            public void onFailure() {
                requestRedPacketActivityDataInternal(false, callback);
            }
        }); //不管是否成功都要去请求
    }

    /**
     * Two steps: the lottery result goes to onRequestSuccess even when null, then a non-empty
     * confirmUrl triggers a RewardMoneyTask whose outcome arrives through onConfirmSuccess or
     * onConfirmFailed.
     */
    private void requestRedPacketActivityDataInternal(boolean hadUploaded, final IRedPacketActivityDataCallback callback) {
        LuckDrawTask task = new LuckDrawTask(hadUploaded, new LuckDrawTask.LuckDrawCallback() {
            @Override
            public void onSuccess(RedPacketData redPacketData) {
                LuckyCatEventTracker.reportBigRedPacketRequest(true, "red_packet_activity");
                if (callback != null) {
                    callback.onRequestSuccess(redPacketData);
                }
                if (redPacketData != null && !TextUtils.isEmpty(redPacketData.confirmUrl)) {
                    // Built from the requested amount in RMB and passed to onConfirmSuccess
                    // alongside the money the confirm call returned.
                    final RewardMoney rewardMoney = new RewardMoney();
                    rewardMoney.setMoneyType(MoneyType.RMB);
                    rewardMoney.setAmount(redPacketData.amount);
                    RewardMoneyTask rewardConfirmTask = new RewardMoneyTask(redPacketData.confirmUrl, new RewardMoneyTask.RewardMoneyCallback() {
                        @Override
                        public void onSuccess(RewardMoney returnRewardMoney) {
                            if (callback != null) {
                                callback.onConfirmSuccess(returnRewardMoney, rewardMoney);
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg, String pop) {
                            if (callback != null) {
                                callback.onConfirmFailed(errorCode, errorMsg, pop);
                            }
                        }
                    });
                    TaskExecutor.submit(rewardConfirmTask);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LuckyCatEventTracker.reportBigRedPacketRequestFailure(errorCode, errorMsg, "red_packet_activity");
                if (callback != null) {
                    callback.onRequestFiled(errorCode, errorMsg);
                }
            }
        });
        TaskExecutor.submit(task);
    }

    public static ITimerTask createTimerTask(ITimerTaskCallback callback) {
        return new TimerTaskImpl(callback);
    }
    public static boolean isSchemeOpenable(String scheme) {
        return StringUtils.isPolarisScheme(scheme);
    }

    public static boolean openScheme(Context context, String scheme) {
        return SchemaOpener.openPolarisUrl(context, scheme);
    }

    /**
     * A null model returns false; otherwise the model is turned into a schema string and opened
     * the same way as openScheme.
     */
    public final boolean openSchemaModel(Context context, SchemaModel model) {
        if (model != null) {
            return SchemaOpener.openPolarisUrl(context, model.toSchema());
        }

        return false;
    }

    /**
     * 传入true时会上传一次邀请码
     * @param hadLogin 定义是否上传一下邀请码数据
     */
    public static void onAccountRefresh(boolean hadLogin) {
        if (hadLogin) {
            // No listener is passed, so the upload result is not reported back to the caller.
            InviteCodeManager.InstanceHolder.getInstance().uploadInviteCode(null, true);
        }
        if (LuckyCatManager.getInstance().isRedDotEnabled()) {
            // 触发账号状态刷新
            AccountRefreshManager.InstanceHolder.getInstance().refresh("onAccountRefresh");
        }

    }

    /**
     * 对历史数据进行一次升级处理
     * 只需要处理一次，以后不用再处理了
     */
    private static void upgradeHistoryData() {
        boolean hadUpgrade = ConfigPrefs.getInstance().getBoolean("key_had_upgrade_history_data", Boolean.FALSE);
        if (hadUpgrade) {
            return;
        }
        // The flag is written only after save returns, so if save throws, the upgrade is tried
        // again on the next init.
        HistoryUpgrader.InstanceHolder.getInstance().save();
        ConfigPrefs.getInstance().putBoolean("key_had_upgrade_history_data", true);
    }

    private static boolean shouldUpgradeHistory() {
        return LuckyCatManager.getInstance().boeEnabled;
    }

    /**
     *
     * @param withdraw_type 提现方式
     * @param extra 提现参数
     * @param callback 提现回调
     */

    public static void getReward(String withdraw_type, JSONObject extra, IGetRewardCallback callback) {
        AdRewardRequest task = new AdRewardRequest(withdraw_type, extra, callback);
        TaskExecutor.submit(task);
    }

    /**
     * 提现，完成后根据autoRefresh决定是否提示结果
     * @param withdraw_type 提现方式
     * @param extra 提现参数
     * @param autoRefresh 是否在完成后提示结果
     * @param thenCallback 提现完成后的回调，可以在其中做一些其它事情
     */
    public final void getRewardWithRefresh(String withdraw_type, JSONObject extra, final boolean autoRefresh, IGetRewardCallback thenCallback) {
        // Wraps thenCallback: with autoRefresh the result is first shown as a toast on the
        // application context, then thenCallback, if set, gets the same data or error.
        IGetRewardCallback cb = new IGetRewardCallback() {
            @Override
            public void onSuccess(final JSONObject data) {

                if (autoRefresh) {
                    RewardMoney money = SchemaOpener.parseRewardMoney(data);
                    LuckyCatManager.getInstance().showRewardToast(
                            LuckyCatManager.getInstance().application, money);
                }
                if (thenCallback != null) {
                    thenCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String prompt) {
                if (autoRefresh) {
                    LuckyCatManager.getInstance().showToast(
                            LuckyCatManager.getInstance().application, prompt);
                }
                if (thenCallback != null) {
                    thenCallback.onFailed(errorCode, prompt);
                }
            }
        };
        AdRewardRequest task = new AdRewardRequest
                (withdraw_type, extra, cb);
        TaskExecutor.submit(task);

    }

    /**
     * 网络请求api
     */
    public static void requestNetwork(String url, IRequestNetworkCallback callback) {
        NetworkGetRequest request = new NetworkGetRequest(url, callback);
        TaskExecutor.submit(request);
    }

    /**
     * 网络请求api
     */
    public static void requestNetworkPost(String url, IRequestNetworkCallback callback) {
        // POST with a null body; requestNetworkJson is the variant that sends one.
        NetworkPostRequest request = new NetworkPostRequest(url, null, callback);
        TaskExecutor.submit(request);

    }

    /**
     * GET of the url as given, with no base url prefix. appendParam is not read.
     */
    public static void requestNetworkWithFlag(String url, IRequestNetworkCallback callback, boolean appendParam) {
        NetworkGetRequest request = new NetworkGetRequest(url, callback, false);
        TaskExecutor.submit(request);
    }

    /**
     * 网络请求api
     */
    public static void requestNetworkJson(String url, JSONObject body, IRequestNetworkCallback callback) {
        NetworkPostRequest request = new NetworkPostRequest(url, body, callback);
        TaskExecutor.submit(request);
    }

    /**
     * Same as requestNetworkJson except for the false fourth argument, the same flag
     * requestNetworkWithFlag passes to NetworkGetRequest.
     */
    public static void requestNetworkJsonWithFlag(String url, JSONObject body, IRequestNetworkCallback callback, boolean appendParam) {
        NetworkPostRequest request = new NetworkPostRequest(url, body, callback, false);
        TaskExecutor.submit(request);
    }

    public static void setDebugMode(boolean enabled) {
        // Only switches enableForQA on InviteCodeManager.
        InviteCodeManager.InstanceHolder.getInstance().enableForQA = enabled;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitCallback(ISdkInitCallback callback) {
        this.initCallback = callback;
    }

    public static void getUserInfo(IGetUserInfoCallback callback) {
        TaskExecutor.submit(new UserInfoRequest(callback));
    }

    public static boolean isRedPacketShowing() {
        return BigRedPacketManager.SingletonHolder.get().dialogShown;
    }

    /**
     * Holder whose static field is created when the holder class is initialized; the outer
     * getInstance returns it, giving one manager per class loader.
     */
    public static final class SingletonHolder {
        private static LuckyCatSDKManager INSTANCE = new LuckyCatSDKManager();

        private SingletonHolder() {
        }

        public static LuckyCatSDKManager getInstance() {
            return INSTANCE;
        }
    }


}
