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
import com.tt.ug.luckycat.game.LuckyCatManager2;

import org.json.JSONObject;

/**
 * The inner SDK's entry point; every call is handed to LuckyCatManager2.
 */
public final class LuckyCatSDK {

    private LuckyCatSDK() {
    }

    /**
     * Starts the activity tracker (foreground reports and the start-up tasks), then copies the
     * config and begins the device id driven setup.
     */
    public static void init(Application application, LuckyCatConfig config) {
        LuckyCatManager2.init(application);
        LuckyCatManager2.getInstance().initWithConfig(application, config);
    }

    /**
     * GET of an absolute url; the result arrives on the main thread.
     */
    public static void executeGetByUrl(String url, IRequestNetworkCallback callback) {
        LuckyCatManager2.requestNetworkWithFlag(url, callback, false);
    }

    /**
     * POST of a JSON body to an absolute url; the result arrives on the main thread.
     */
    public static void executePostByUrl(String url, JSONObject body, IRequestNetworkCallback callback) {
        LuckyCatManager2.requestNetworkJsonWithFlag(url, body, callback, false);
    }

    public static boolean tryShowBigRedPacket(Activity activity, IDialogCallback callback) {
        return LuckyCatManager2.getInstance().tryShowRedPacket(activity, callback);
    }

    public static ITaskTabFragment getTaskTabFragment() {
        return LuckyCatManager2.createTaskTabFragment();
    }

    public static boolean isLuckyCatSchema(String url) {
        return LuckyCatManager2.isSchemeOpenable(url);
    }

    public static boolean openSchema(Context context, String url) {
        return LuckyCatManager2.openScheme(context, url);
    }

    public static boolean openSchema(Context context, SchemaModel model) {
        return LuckyCatManager2.getInstance().openSchemaModel(context, model);
    }

    public static void onAccountRefresh(boolean hadLogin) {
        LuckyCatManager2.onAccountRefresh(hadLogin);
    }

    public static void getReward(String taskKey, JSONObject extra, IGetRewardCallback callback) {
        LuckyCatManager2.getReward(taskKey, extra, callback);
    }

    /**
     * With needDialogUI the reward or the error is also shown as a toast.
     */
    public static void getExcitingAdReward(String taskKey, JSONObject extra, boolean needDialogUI, IGetRewardCallback callback) {
        LuckyCatManager2.getInstance().getRewardWithRefresh(taskKey, extra, needDialogUI, callback);
    }

    public static void onDeviceIdUpdate(String deviceId) {
        LuckyCatManager2.getInstance().onDeviceIdUpdate(deviceId);
    }
}
