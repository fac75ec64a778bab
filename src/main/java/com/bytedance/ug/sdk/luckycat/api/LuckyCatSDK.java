package com.bytedance.ug.sdk.luckycat.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;
import com.tt.ug.luckycat.game.LuckyCatSDKManager;

import org.json.JSONObject;

/**
 * The inner SDK's entry point; every call is handed to LuckyCatSDKManager.
 */
public final class LuckyCatSDK {

    /**
     * The private constructor leaves only the static entry points; this class is never
     * instantiated.
     */
    private LuckyCatSDK() {
    }

    /**
     * Starts the activity tracker (foreground reports and the start-up tasks), then copies the
     * config and begins the device id driven setup.
     */
    public static void init(Application application, LuckyCatConfig config) {
        LuckyCatSDKManager.init(application);
        LuckyCatSDKManager.getInstance().initWithConfig(application, config);
    }

    /**
     * GET of an absolute url; the result arrives on the main thread.
     */
    public static void executeGetByUrl(String url, IRequestNetworkCallback callback) {
        LuckyCatSDKManager.requestNetworkWithFlag(url, callback, false);
    }

    /**
     * POST of a JSON body to an absolute url; the result arrives on the main thread.
     */
    public static void executePostByUrl(String url, JSONObject body, IRequestNetworkCallback callback) {
        LuckyCatSDKManager.requestNetworkJsonWithFlag(url, body, callback, false);
    }

    /**
     * The result of tryShowRedPacket is returned unchanged; the callback reports the dialog's
     * show, dismiss and button events.
     */
    public static boolean tryShowBigRedPacket(Activity activity, IDialogCallback callback) {
        return LuckyCatSDKManager.getInstance().tryShowRedPacket(activity, callback);
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatSDKManager.createTaskTabFragment();
    }

    public static boolean isLuckyCatSchema(String url) {
        return LuckyCatSDKManager.isSchemeOpenable(url);
    }

    public static boolean openSchema(Context context, String url) {
        return LuckyCatSDKManager.openScheme(context, url);
    }

    /**
     * This overload goes through the manager instance, while the url overload uses a static
     * manager call.
     */
    public static boolean openSchema(Context context, SchemaModel model) {
        return LuckyCatSDKManager.getInstance().openSchemaModel(context, model);
    }

    public static void onAccountRefresh(boolean hadLogin) {
        LuckyCatSDKManager.onAccountRefresh(hadLogin);
    }

    /**
     * Goes through a static manager call, while getExcitingAdReward goes through the instance and
     * refreshes.
     */
    public static void getReward(String taskKey, JSONObject extra, IGetRewardCallback callback) {
        LuckyCatSDKManager.getReward(taskKey, extra, callback);
    }

    /**
     * With needDialogUI the reward or the error is also shown as a toast.
     */
    public static void getExcitingAdReward(String taskKey, JSONObject extra, boolean needDialogUI, IGetRewardCallback callback) {
        LuckyCatSDKManager.getInstance().getRewardWithRefresh(taskKey, extra, needDialogUI, callback);
    }

    /**
     * Hands the new device id to the manager instance.
     */
    public static void onDeviceIdUpdate(String deviceId) {
        LuckyCatSDKManager.getInstance().onDeviceIdUpdate(deviceId);
    }
}
