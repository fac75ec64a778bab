/*
 * A process-wide singleton that holds the host-supplied config objects and exposes them through
 * null-checked wrappers, so SDK code can call it before or without a full setup. init copies each
 * sub-config and the debug, Boe and mock flags from a LuckyCatToBConfig. Until then, the wrappers
 * over those configs return a fallback such as an empty string, 0, false or null, or do nothing.
 * Account state is not stored here but read live from LuckyCatToBManager. Network calls check mock
 * mode and MockDataLoader first and only then delegate to the network config. URLs and parameter
 * maps receive the host's common parameters, SDK version keys and an aid forced to match the host
 * app id.
 */
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.tt.ug.luckycat.game.AppInfo;
import com.tt.ug.luckycat.game.LuckyCatToBManager;
import com.tt.ug.luckycat.game.MockDataLoader;
import com.tt.ug.luckycat.game.ToBUrlUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Five interfaces are implemented by forwarding to the matching config from init. The network,
 * key, app-log and app configs are reached through plain public methods instead.
 */
public class LuckyCatToBConfigManager implements ILuckyCatToBADConfig, ILuckyCatToBAuthConfig, ILuckyCatToBPermissionConfig, ILuckyCatToBRedDotConfig, ILuckyCatToBShareConfig {

    private ILuckyCatToBNetworkConfig mNetworkConfig;
    private ILuckyCatToBKeyConfig mKeyConfig;
    private ILuckyCatToBAppLogConfig mAppLogConfig;
    private ILuckyCatToBAppConfig mAppConfig;

    private Application mApplication;
    /**
     * Set by init. It stays null before init, or if init received a null application.
     */
    private Context mAppContext;
    private boolean mIsDebug;
    private boolean mIsBoe;
    private boolean mIsMock;
    /**
     * init does not touch this flag, so it starts false and only changes through
     * setRedPacketUseMobileLogin.
     */
    private boolean mRedPacketUseMobileLogin;

    /**
     * Used by updateLuckyCatStatues.
     */
    private ILuckyCatToBUpdateStateConfig mFunctionConfig;
    private ILuckyCatToBAuthConfig mAuthConfig;
    private ILuckyCatToBPermissionConfig mPermissionConfig;
    private ILuckyCatToBRedDotConfig mRedDotConfig;
    private ILuckyCatToBShareConfig mShareConfig;
    private ILuckyCatToBADConfig mADConfig;

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private LuckyCatToBConfigManager() {
    }

    public static LuckyCatToBConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null application returns before any field changes. A null config returns after only the
     * application and context are stored. In both cases the sub-configs keep their earlier values,
     * which are null on a first call, so the wrappers fall back to their defaults. A later call
     * with a config replaces every sub-config and flag copied below.
     */
    public void init(Application application, LuckyCatToBConfig config) {
        mApplication = application;
        if (mApplication == null) {
            return;
        }

        mAppContext = application.getApplicationContext();
        if (config == null) {
            return;
        }
        if (config != null) {
            mNetworkConfig = config.getNetworkConfig();
            mAppConfig = config.getAppConfig();
            mAppLogConfig = config.getAppLogConfig();
            mKeyConfig = config.getKeyConfig();
            mFunctionConfig = config.getLuckyCatToBUpdateStateConfig();
            mAuthConfig = config.getAuthConfig();
            mPermissionConfig = config.getPermissionConfig();
            mRedDotConfig = config.getRedDotConfig();
            mShareConfig = config.getShareConfig();
            mADConfig = config.getADConfig();

            // The setters can override these flags later.
            mIsDebug = config.isDebug();
            mIsBoe = config.isBoe();
            mIsMock = config.isMock();
        }
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Reads the account config from LuckyCatToBManager at call time, so it reflects the current
     * login state rather than anything captured in init.
     */
    public String getUserId() {
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        if (accountConfig != null) {
            return accountConfig.getUserId();
        }
        return "";

    }

    /**
     * Returns false when there is no account config. Like getUserId, it reads that config live.
     */
    public boolean isLogin() {
        IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        if (accountConfig != null) {
            return accountConfig.isLogin();
        }
        return false;
    }

    /**
     * Returns 0 until a config with an app config is supplied. In that case addCommonParams and
     * putCommonParams compare aid against "0" and rewrite any other non-empty aid to 0.
     */
    public int getAppId() {
        if (mAppConfig != null) {
            return mAppConfig.getAppId();
        }
        return 0;
    }

    public String getDeviceId() {
        if (mAppLogConfig != null) {
            return mAppLogConfig.getDeviceId();
        }
        return "";
    }

    public String getInstallId() {
        if (mAppLogConfig != null) {
            return mAppLogConfig.getInstallId();
        }
        return "";
    }

    public void setAbSDKVersion(String abSDKVersion) {
        if (mAppLogConfig == null) {
            return;
        }
        mAppLogConfig.setAbSDKVersion(abSDKVersion);
    }

    public String getSsId() {
        if (mAppLogConfig == null) {
            return "";
        }
        return mAppLogConfig.getSsId();
    }

    public String addCommonParams(String url, boolean firstSlash) {
        if (mAppLogConfig != null) {
            url = mAppLogConfig.addCommonParams(url, firstSlash);
        }

        // Any error in this block, such as a parse failure, is swallowed, and the url keeps its
        // value from the step above.
        try {
            // 确保 url 中的 aid 与宿主的 appId 一致
            Uri uri = Uri.parse(url);
            String aid = uri.getQueryParameter("aid");
            String appId = String.valueOf(getAppId());
            if (!TextUtils.isEmpty(aid) && !aid.equals(appId)) {
                String key = "aid";
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
                    // The regex rewrites every "aid=" parameter, but not a longer key such as
                    // "said=". A missing or empty aid is left untouched.
                    url = url.replaceAll("([?&]" + key + "=)[^&]*", "$1" + appId);
                }
            }
        } catch (Throwable ignored) {
        }

        return ToBUrlUtils.appendCommonParams(url);
    }

    /**
     * params must be non-null, since entries are put into it unconditionally. The host's
     * putCommonParams runs first, so the fixed version keys below overwrite any it set under the
     * same names. The aid check runs last so it also sees an aid the host added.
     */
    public void putCommonParams(final Map<String, String> params, boolean putSignature) {
        if (mAppLogConfig != null) {
            mAppLogConfig.putCommonParams(params, putSignature);
        }
        params.put("luckycat_tob_version_name", "3.0.2-empower");
        params.put("luckycat_tob_version_code", "302001");
        params.put("host_version_name", AppInfo.getVersionName());
        params.put("host_version_code", String.valueOf(AppInfo.getVersionCode()));
        // The ssid key is added only when getSsId is non-empty, which excludes the case with no
        // app-log config.
        String ssId = getSsId();
        if (!TextUtils.isEmpty(ssId)) {
            params.put("luckycat_tob_ssid", ssId);
        }

        try {
            // 确保参数中的 aid 与宿主的 appId 一致
            String aid = params.get("aid");
            String appId = String.valueOf(getAppId());
            // Example: params holding aid "13" with app id 35 end with aid "35". A missing or
            // empty aid is not added.
            if (!TextUtils.isEmpty(aid) && !aid.equals(appId)) {
                params.put("aid", appId);
            }

        } catch (Throwable ignored) {
        }
    }

    public String getAccountPlatformId() {
        if (mAppConfig != null) {
            return mAppConfig.getAccountPlatformId();
        }
        return "";
    }

    public String getAccountHost() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getAccountHost();
        }
        return "";
    }


    public String getHost() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getHost();
        }
        return "";
    }

    public String getUrlPrefix() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getUrlPrefix();
        }
        return "";
    }

    public String getPageUrlPrefix() {
        if (mNetworkConfig != null) {
            return mNetworkConfig.getPageUrlPrefix();
        }
        return "";
    }

    /**
     * Mock data is checked before the network config, so mock responses work even without one.
     * getInstance() is this same singleton, so the check reads mIsMock. Without a network config
     * the result is an empty string, the same value an empty response body would give.
     */
    public String executeGet(final int maxSize, final String url) throws Exception {
        if (getInstance().isMock() && MockDataLoader.isMockAvailable(url)) {
            return MockDataLoader.getMockData(url);
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executeGet(maxSize, url);
        }
        return "";
    }

    /**
     * Sends the JSON body through the network config's four-argument post, with null headers.
     */
    public String executePost(int maxSize, final String url, JSONObject jsonParam) throws Exception {
        if (getInstance().isMock() && MockDataLoader.isMockAvailable(url)) {
            return MockDataLoader.getMockData(url);
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(maxSize, url, jsonParam, null);
        }
        return "";
    }

    public String executePost(int maxSize, final String url, final JSONObject jsonParam, final Map<String, String> headers) throws Exception {
        if (getInstance().isMock() && MockDataLoader.isMockAvailable(url)) {
            return MockDataLoader.getMockData(url);
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(maxSize, url, jsonParam, headers);
        }
        return "";
    }

    /**
     * Uses the same mock-then-delegate order as executeGet, with the params map passed as is.
     */
    public String executePost(int maxSize, final String url, final Map<String, String> params) throws Exception {
        if (getInstance().isMock() && MockDataLoader.isMockAvailable(url)) {
            return MockDataLoader.getMockData(url);
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(maxSize, url, params);
        }
        return "";
    }

    /**
     * Uses the same mock-then-delegate order, with the pair list passed as is.
     */
    public String executePost(int maxSize, String url, List<Pair<String, String>> params) throws Exception {
        if (getInstance().isMock() && MockDataLoader.isMockAvailable(url)) {
            return MockDataLoader.getMockData(url);
        }

        if (mNetworkConfig != null) {
            return mNetworkConfig.executePost(maxSize, url, params);
        }
        return "";
    }

    /**
     * Without a network config this returns an empty string, not the url passed in.
     */
    public String filterUrlOnUIThread(Context context, String url) {
        if (mNetworkConfig != null) {
            return mNetworkConfig.filterUrlOnUIThread(context, url);
        }
        return "";
    }

    /**
     * Returns 0 when there is no network config to classify the throwable.
     */
    public int checkResponseException(Throwable throwable) {
        if (mNetworkConfig != null) {
            return mNetworkConfig.checkResponseException(throwable);
        }
        return 0;
    }

    public String getWeiXinKey() {
        if (mKeyConfig != null) {
            return mKeyConfig.getWeiXinKey();
        }
        return "";
    }

    public void onAppLogEvent(String eventName, JSONObject params) {
        if (mAppLogConfig != null) {
            mAppLogConfig.onAppLogEvent(eventName, params);
        }
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    public boolean isBoe() {
        return mIsBoe;
    }

    public void setBoe(boolean boe) {
        mIsBoe = boe;
    }

    public void setAppLogInfo(String tag, String content) {
        if (mAppLogConfig != null) {
            mAppLogConfig.setAppLogInfo(tag, content);
        }
    }

    public boolean isMock() {
        return mIsMock;
    }

    public void setMock(boolean mock) {
        mIsMock = mock;
    }

    public boolean isRedPacketUseMobileLogin() {
        return mRedPacketUseMobileLogin;
    }

    public void setRedPacketUseMobileLogin(boolean redPacketUseMobileLogin) {
        mRedPacketUseMobileLogin = redPacketUseMobileLogin;
    }

    /**
     * The host's update-state config is told first. LuckyCatSDK.onAccountRefresh is then called
     * with the same flag, even when no such config was supplied.
     */
    public void updateLuckyCatStatues(boolean requestTask) {
        if (mFunctionConfig != null) {
            mFunctionConfig.updateLuckyCatState(requestTask);
        }

        LuckyCatSDK.onAccountRefresh(requestTask);
    }

    /**
     * Without an auth config, authCallback is never invoked.
     */
    @Override
    public void authWechat(final ILuckyCatToBAuthCallback authCallback) {
        if (mAuthConfig == null) {
            return;
        }
        mAuthConfig.authWechat(authCallback);
    }

    /**
     * Returns false without a permission config, so callers treat the permission as not held.
     */
    @Override
    public boolean hasPermission(Context context, String permission) {
        if (mPermissionConfig == null) {
            return false;
        }
        return mPermissionConfig.hasPermission(context, permission);
    }

    /**
     * Without a permission config, the callback is never invoked.
     */
    @Override
    public void requestPermissions(Activity activity, String[] permissions, IPermissionsResultCallback callback) {
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.requestPermissions(activity, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean isHandleByUser) {
        if (mPermissionConfig == null) {
            return;
        }
        mPermissionConfig.onRequestPermissionsResult(activity, permissions, grantResults, isHandleByUser);
    }

    @Override
    public void updateRedDot(JSONObject jsonObject) {
        if (mRedDotConfig == null) {
            return;
        }
        mRedDotConfig.updateRedDot(jsonObject);
    }

    /**
     * Returns false when no share config is set.
     */
    @Override
    public boolean share(Activity activity, ShareInfo shareInfo) {
        if (mShareConfig == null) {
            return false;
        }
        return mShareConfig.share(activity, shareInfo);
    }

    /**
     * Without an ad config nothing happens, and callback is not called.
     */
    @Override
    public void startExcitingVideoAd(Context context, String scene, String rewardType, String rewardAmount, int duration, JSONObject extras, IExcitingVideoAdCallback callback) {
        if (mADConfig != null) {
            mADConfig.startExcitingVideoAd(context, scene, rewardType, rewardAmount, duration, extras, callback);
        }
    }

    /**
     * Reads red_packet_dialog_default_data from the host's extra config. It returns an empty
     * string when the app config, the extra config or the key is missing.
     */
    public String getDefaultRedPacketData() {
        JSONObject appTestConfig = null;
        if (mAppConfig != null) {
            appTestConfig = mAppConfig.getExtraConfig(); // 这部分配置由宿主传递
        }
        String defaultData = "";
        if (appTestConfig != null) {
            defaultData = appTestConfig.optString("red_packet_dialog_default_data", "");
        }
        return defaultData;
    }

    public boolean openSchema(Context context, String schema) {
        if (mAppConfig != null) {
            return mAppConfig.openSchema(context, schema);
        }
        return false;
    }

    public void goToTaskTab(Activity activity, String type) {
        if (mAppConfig != null) {
            mAppConfig.goToTaskTab(activity, type);
        }
    }

    /**
     * May return null, both without an app config and when the host's config returns null.
     */
    public JSONObject getExtraConfig() {
        if (mAppConfig != null) {
            return mAppConfig.getExtraConfig(); // 这部分配置由宿主传递
        }
        return null;
    }

    /**
     * Follows the same lookup as getDefaultRedPacketData, for the luckycat_coin_alias key.
     */
    public String getCoinAlias() {
        String coinAlias = "";
        if (mAppConfig != null) {
            JSONObject extraConfig = mAppConfig.getExtraConfig(); // 这部分配置由宿主传递
            if (extraConfig != null) {
                coinAlias = extraConfig.optString("luckycat_coin_alias", "");
            }
        }
        return coinAlias;
    }

    /**
     * Holder-class idiom: the JVM creates the instance when getInstance first touches this class,
     * and class initialization runs only once, even under concurrent calls.
     */
    static final class InstanceHolder {
        private InstanceHolder() {
        }

        private static LuckyCatToBConfigManager instance = new LuckyCatToBConfigManager();
    }
}
