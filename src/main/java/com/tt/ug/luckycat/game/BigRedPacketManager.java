/*
 * Singleton that shows the big red packet dialog at most once per persisted flag. Construction
 * restores the shown flags and any stored packet JSON from ConfigPrefs. tryShow reports the
 * attempt, refuses once shown is set, and otherwise calls show and persists the flag. show picks
 * the data source: stored data, default data, or a listener that waits for the SDK manager's
 * request. showInternal then passes a chain of checks before building a BigRedPacketController.
 * packetData is shared state that the listener callbacks can replace later.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;

import java.lang.ref.WeakReference;

/**
 *
 * 大红包管理器
 *
 */
public final class BigRedPacketManager {
    /**
     * Set after a show attempt through tryShow or markShown; while it is true, tryShow returns
     * false without showing anything.
     */
    public boolean shown;
    public RedPacketData packetData;
    /**
     * Only restored from the persisted flag; nothing here sets it afterwards, and isTried reads
     * it.
     */
    public boolean tried;
    /**
     * True after showInternal reached controller.show, after markShown, or when restored from the
     * persisted flag.
     */
    public boolean dialogShown;

    private BigRedPacketManager() {
        SettingsManager.getInstance();
        // All three flags start from the same persisted value, so after a restart a previously
        // attempted show counts as tried, shown and dialog shown.
        boolean shown = ConfigPrefs.getInstance().getBoolean("key_had_try_show_big_red_packet", Boolean.FALSE);
        this.tried = shown;
        this.shown = shown;
        this.dialogShown = shown;

        // An empty string or JSON that parseJson rejects with null leaves packetData null, so show
        // falls back to default or requested data.
        String jsonStr = ConfigPrefs.getInstance().getString("key_big_red_packet_data", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            RedPacketData data = RedPacketData.parseJson(jsonStr);
            if (data != null) {
                packetData = data;
            }
        }
    }

    /**
     * Restores the same state as the constructor, but reads the attempt flag through
     * SettingsManager.hadTriedShowBigRedPacket instead of ConfigPrefs directly.
     */
    private void loadState() {
        SettingsManager.getInstance();
        boolean shown = SettingsManager.hadTriedShowBigRedPacket();
        this.tried = shown;
        this.shown = shown;
        this.dialogShown = shown;

        String jsonStr = ConfigPrefs.getInstance().getString("key_big_red_packet_data", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            RedPacketData data = RedPacketData.parseJson(jsonStr);
            if (data != null) {
                packetData = data;
            }
        }
    }

    public final boolean isTried() {
        return tried;
    }

    public final boolean isDialogShown() {
        return dialogShown;
    }

    public static BigRedPacketManager getInstance() {
        return SingletonHolder.get();
    }

    public final void setPacketData(RedPacketData redPacketData) {
        this.packetData = redPacketData;
    }

    public final boolean tryShow(Activity activity, IDialogCallback callback) {
        // The event carries the shown value from before this call, so a refused attempt is still
        // reported.
        LuckyCatEventTracker.reportHostShowBigRedPacket(shown);

        if (shown) {
            // 已经尝试过一次展示
            return false;
        }

        // show may defer the dialog until the request answers, or may end without a dialog, yet
        // the attempt is recorded and true is returned either way.
        show(activity, callback, "host_show_big_red_packet");
        shown = true;
        ConfigPrefs.getInstance().putBoolean("key_had_try_show_big_red_packet", true);
        return true;
    }

    /**
     * Records a show that happened elsewhere, so a later tryShow refuses, and persists that across
     * restarts.
     */
    public final void markShown() {
        shown = true;
        dialogShown = true;
        ConfigPrefs.getInstance().putBoolean("key_had_try_show_big_red_packet", true);
    }

    public final void show(Activity activity, IDialogCallback callback, String source) {
        LuckyCatCommonReporter.reportBigRedPacketShowEvent(2);

        // The activity is held weakly because the listener path below can run much later; if the
        // activity has gone by then, showInternal gets null and returns.
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        if (packetData == null) {
            // Unless the SDK is forced to depend on server data, missing data means showing at
            // once with the default data.
            if (!LuckyCatManager.getInstance().isForceDependBigRedPacketData()) {
                // 使用默认数据
                packetData = RedPacketData.fromDefaultData();
                Activity realActivity = weakActivity.get();
                showInternal(realActivity, source, callback);
                return;
            }

            // The request has already finished yet no data arrived, so waiting would never end and
            // the default data is used.
            if (LuckyCatSDKManager.getInstance().redPacketRequested) {
                // 使用默认数据
                packetData = RedPacketData.fromDefaultData();
                Activity realActivity = weakActivity.get();
                showInternal(realActivity, source, callback);
                return;
            }
            // Waits for the pending request; this replaces any earlier listener, and both a null
            // success and a failure fall back to default data.
            LuckyCatSDKManager.getInstance().redPacketListener = new RedPacketCallback() {
                @Override
                public final void onSuccess(RedPacketData data) {
                    packetData = data;
                    if (packetData == null) {
                        packetData = RedPacketData.fromDefaultData();
                    }
                    Activity realActivity = weakActivity.get();
                    showInternal(realActivity, source, callback);
                }

                @Override
                public final void onFailure() {
                    packetData = RedPacketData.fromDefaultData();
                    Activity realActivity = weakActivity.get();
                    showInternal(realActivity, source, callback);
                }
            };

            return;
        }
        Activity realActivity = weakActivity.get();
        showInternal(realActivity, source, callback);
    }

    /**
     * Checks run in a fixed order: activity, the server pop flag, login state, then dialog
     * creation. Each failure after the activity check reports its own code (-1 not pop, -2 logged
     * in, -3 no dialog) with a reason; a null activity reports only code 0.
     */
    void showInternal(Activity activity, String source, IDialogCallback callback) {
        LuckyCatCommonReporter.reportBigRedPacketShowEvent(0);

        if (activity == null) return;

        if (!packetData.pop) {
            LuckyCatCommonReporter.reportBigRedPacketShowEvent(-1);
            LuckyCatEventTracker.reportBigRedPacketShowError(source, "server_not_pop");
            return;
        }

        if (LuckyCatManager.getInstance().isLogin()) {
            LuckyCatCommonReporter.reportBigRedPacketShowEvent(-2);
            LuckyCatEventTracker.reportBigRedPacketShowError(source, "is_login");
            return;
        }

        // The source is written into the shared packet data before the controller is built, so the
        // controller receives it with the data.
        packetData.dialogData = source;

        IBigRedPacketDialog dialog = LuckyCatManager.getInstance().getRedPacketDialog(activity);
        if (dialog == null) {
            LuckyCatCommonReporter.reportBigRedPacketShowEvent(-3);
            LuckyCatEventTracker.reportBigRedPacketShowError(source, "ui_error");
            return;
        }
        BigRedPacketController controller =
                new BigRedPacketController(activity, packetData, dialog, callback);
        controller.show();
        // This is the only place in showInternal that sets dialogShown, so every rejected path
        // leaves it unchanged.
        dialogShown = true;
    }

    /**
     * INSTANCE is created when the holder class is first loaded, that is on the first getInstance
     * call, and JVM class initialization runs that creation once.
     */
    public static final class SingletonHolder {
        private static BigRedPacketManager INSTANCE = new BigRedPacketManager();

        private SingletonHolder() {
        }

        public static BigRedPacketManager get() {
            return INSTANCE;
        }
    }
}
