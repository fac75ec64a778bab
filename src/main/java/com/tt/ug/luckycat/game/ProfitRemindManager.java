/*
 * Requests profit reminder information once the next remind time has passed and shows the reminder
 * dialog on the top Activity. The next remind time, in seconds, is read from ConfigPrefs when the
 * singleton is built and written back after each successful request, so the wait survives
 * restarts. remindShowing keeps a single request in flight; a result that asks for a pop-up and
 * has a type goes to showProfitRemindDialog, which picks the host's dialog or else the default UI
 * config's.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

/**
 * 请求收益提醒信息，成功后通过 {@link #showProfitRemindDialog} 展示弹窗
 */
public final class ProfitRemindManager {
    /**
     * Seconds, as stored under "key_next_profit_remind_time"; 0 when nothing has been stored yet.
     */
    long nextRemindTime;
    volatile boolean remindShowing = false;

    private ProfitRemindManager() {
        SettingsManager.InstanceHolder.getInstance();
        nextRemindTime = ConfigPrefs.getInstance().getLong("key_next_profit_remind_time", 0);
    }

    public static ProfitRemindManager getInstance() {
        return ProfitRemindManager.SingletonHolder.INSTANCE;
    }

    static final class SingletonHolder {
        static final ProfitRemindManager INSTANCE = new ProfitRemindManager();
    }
    /**
     * 未到下次提醒时间（秒）时不请求
     */
    public final void showProfitRemind() {
        if (remindShowing) {
            return;
        }
        long now = System.currentTimeMillis();
        // The stored seconds are scaled to milliseconds. Example: nextRemindTime 0 always passes;
        // nextRemindTime 100 blocks calls until now reaches 100000 ms.
        if (now < nextRemindTime * 1000) {
            return;
        }

        remindShowing = true;
        MentorNotifyRequest task = new MentorNotifyRequest(new MentorNotifyRequest.MentorNotifyCallback() {
            @Override
            public void onSuccess(final ProfitRemindInfo profitRemindInfo) {
                // The server's time replaces the old one even when no dialog follows, and the same
                // value is persisted for the constructor to read on the next start.
                nextRemindTime = profitRemindInfo.nextRemindTime;
                ConfigPrefs.getInstance().putLong("key_next_profit_remind_time", nextRemindTime);
                remindShowing = false;
                // Shown only when the server asks for it and the key names a known dialog type.
                if (profitRemindInfo.isShouldPopUp() && profitRemindInfo.type != null) {
                    showProfitRemindDialog(profitRemindInfo);
                }
            }

            @Override
            public void onFailure() {
                // On failure nextRemindTime is unchanged, so the next call may request again at
                // once.
                remindShowing = false;
            }
        });
        TaskExecutor.submit(task);
    }

    /**
     * 弹出弹窗
     */
    private static void showProfitRemindDialog(final ProfitRemindInfo profitRemindInfo) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            // 弹窗需要在Activity中操作，不能使用全局的ApplicationContext
            return;
        }
        LuckyCatManager configManager = LuckyCatManager.getInstance();
        IProfitRemindDialog profitRemindDialog;
        ILuckyCatUIConfig defaultConfig;
        // 优先使用宿主配置的弹窗，否则使用默认配置
        IProfitRemindDialog dialog = configManager.uiConfig != null
                && (profitRemindDialog = configManager.uiConfig.getProfitRemindDialog(activity)) != null ? profitRemindDialog
                : (defaultConfig = UIConfigProvider.getUIConfig()) != null ? defaultConfig.getProfitRemindDialog(activity) : null;
        ProfitRemindController controller = new ProfitRemindController(activity, profitRemindInfo, dialog);
        if (controller.dialog != null) {
            // Reported only when a dialog was actually shown.
            controller.dialog.show();
            LuckyCatEventTracker.reportOtherDialogShow("profit_remind");
        }
    }
}
