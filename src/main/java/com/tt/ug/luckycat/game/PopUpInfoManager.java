/*
 * Requests pop-up information at most once a minute and shows the returned dialog on the current
 * top Activity. showPopUp skips while a request is in flight or within 60 seconds of the last
 * request start; the PopupRequest callbacks clear showing, and a positive result goes to
 * showPopUpDialog, which picks the host's dialog, else the default UI config's, and shows it
 * through a PopUpInfoController.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;

/**
 * 请求弹窗信息，成功后通过 {@link #showPopUpDialog} 展示弹窗
 */
public final class PopUpInfoManager {
    private long lastShowTime = 0;
    /**
     * True from submit until either callback runs, so overlapping calls do nothing.
     */
    volatile boolean showing = false;

    private PopUpInfoManager() {
    }

    public static PopUpInfoManager getInstance() {
        return PopUpInfoManager.SingletonHolder.INSTANCE;
    }

    static final class SingletonHolder {
        public static final PopUpInfoManager INSTANCE = new PopUpInfoManager();
    }

    /**
     * 请求弹窗信息，一分钟内最多请求一次
     */
    public final void showPopUp() {
        if (showing) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: lastShowTime starts at 0, so the first call passes; a call 45000 ms after the
        // last one is skipped since 45000 < 60000.
        if (now - lastShowTime < 60 * 1000L) {
            return;
        }
        // Recorded before the request, so a failed request also starts a new one-minute wait.
        lastShowTime = System.currentTimeMillis();

        showing = true;
        PopupRequest task = new PopupRequest(new PopupRequest.PopupCallback() {
            @Override
            public void onSuccess(final PopUpInfo popUpInfo) {
                showing = false;
                // Shown only when the server's pop_up flag asks for it.
                if (popUpInfo != null && popUpInfo.popUp) {
                    showPopUpDialog(popUpInfo);
                }
            }

            @Override
            public void onFailure() {
                showing = false;
            }
        });
        TaskExecutor.submit(task);
    }

    /**
     * 弹出弹窗
     */
    private static void showPopUpDialog(final PopUpInfo popUpInfo) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            // 弹窗需要在Activity中操作，不能使用全局的ApplicationContext
            return;
        }
        LuckyCatManager configManager = LuckyCatManager.getInstance();
        IPopUpInfoDialog popUpDialog;
        ILuckyCatUIConfig defaultConfig;
        // 优先使用宿主配置的弹窗，否则使用默认配置
        IPopUpInfoDialog dialog = configManager.uiConfig != null
                && (popUpDialog = configManager.uiConfig.getPopUpDialog(activity)) != null ? popUpDialog
                : (defaultConfig = UIConfigProvider.getUIConfig()) != null ? defaultConfig.getPopUpDialog(activity) : null;
        PopUpInfoController controller = new PopUpInfoController(activity, popUpInfo, dialog);
        if (controller.dialog != null) {
            controller.dialog.show();
        }
        LuckyCatEventTracker.reportOtherDialogShow("pop_up");
    }
}
