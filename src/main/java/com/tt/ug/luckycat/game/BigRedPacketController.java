/*
 * Wires a big red packet dialog to click handling, event reporting and a login-then-navigate step.
 * The constructor gives the dialog the data and a callback, and the dialog reports taps through
 * that callback. Each handler dismisses the dialog, forwards the event to the optional
 * IDialogCallback and reports it. show() must come after construction. It displays the dialog only
 * while the activity is alive and then reports the show. The activity is held through a
 * WeakReference, so each use reads it again and may get null.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ug.sdk.luckycat.api.callback.IDialogCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatUIConfig;
import com.bytedance.ug.sdk.luckycat.api.view.IBigRedPacketDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 见面大红包控制器
 */
public final class BigRedPacketController {

    // 红包弹窗
    private IBigRedPacketDialog dialog;

    // 上下文，弱引用，防止持有activity泄露问题
    WeakReference<Activity> activityRef;

    // 数据展示
    RedPacketData model;

    /**
     * Optional listener supplied by the caller. Every use is null-checked, so passing null only
     * turns off the forwarding.
     */
    IDialogCallback callback;

    public BigRedPacketController(Activity activity, RedPacketData data, IBigRedPacketDialog dialog, IDialogCallback dialogCallback) {
        model = data;
        this.dialog = dialog;
        this.activityRef = new WeakReference<>(activity);
        this.callback = dialogCallback;
        // initDialog runs once, here in the constructor, so the dialog's content and click routing
        // exist before show() can be called.
        this.dialog.initDialog(model, new IBigRedPacketDialog.IRedPacketDialogCallback() {
            @Override
            public void onOkClick(boolean clickReceiveButton) {
                // This `dialog` is the captured constructor parameter, which shadows the field;
                // both refer to the same object.
                if (dialog != null) {
                    // With BigRedPacketDialog, dismiss() fires onDismiss below, so the caller's
                    // callback receives onDismiss before onOkClick.
                    dialog.dismiss();
                }

                if(callback!=null){
                    callback.onOkClick();
                }
                // 埋点
                String position = model.dialogData;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("from", position);
                    obj.put("red_packet_position", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_big_red_packet_click", obj);
                // The SDK-prefixed event is always sent. The second event name is sent only when
                // the manager's flag is on.
                if(LuckyCatManager.getInstance().isSendEventBigRedPacketData()){
                    LuckyCatEventTracker.reportEvent("big_red_packet_click", obj);
                }
                // A click passes 1 to this reporter. Each show() passes 0 to the same call.
                LuckyCatCommonReporter.reportBigRedPacketClickEvent(1);

                // 登陆
                if (!clickReceiveButton) {
                    // The activity may already be gone here, and whatever get() returns is passed
                    // on. A failed login is ignored by the empty loginFailed.
                    LuckyCatManager.getInstance().login(activityRef.get(), "", "big_red_packet", new ILoginCallback() {
                        @Override
                        public void loginFailed(int code, String message) {

                        }

                        @Override
                        public void loginSuccess() {
                            // The activity may have been collected while login was in progress. In
                            // that case navigation is dropped.
                            if (activityRef.get() == null) {
                                return;
                            }
                            Activity activity = activityRef.get();
                            if (activityRef.get() == null) {
                                return;
                            }
                            try {
                                // The manager's uiConfig decides the target activity first.
                                // UIConfigProvider is consulted only when that config is absent or
                                // returns null.
                                Class clazz = null;
                                LuckyCatManager luckyCatManager = LuckyCatManager.getInstance();
                                if(luckyCatManager.uiConfig!=null){
                                    clazz = luckyCatManager.uiConfig.getRedPacketActivity();
                                }
                                if(clazz==null){
                                    ILuckyCatUIConfig uiConfig = UIConfigProvider.getUIConfig();
                                    if(uiConfig!=null){
                                        clazz = uiConfig.getRedPacketActivity();
                                    }
                                }
                                // Any throwable from the lookup or the launch is caught and
                                // logged. The login callback therefore never propagates it.
                                activity.startActivity(new Intent(activity, clazz));
                            } catch (Throwable e ) {
                                PolarisLog.debugThrowable(e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCloseClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if(callback!=null){
                    callback.onCloseClick();
                }
                // 埋点
                String position = model.dialogData;
                JSONObject obj = new JSONObject();
                try {
                    obj.put("from", position);
                    obj.put("red_packet_position", position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LuckyCatEventTracker.reportEvent("ug_sdk_luckycat_big_red_packet_close", obj);
                if(LuckyCatManager.getInstance().isSendEventBigRedPacketData()){
                    LuckyCatEventTracker.reportEvent("close_big_packet", obj);
                }
            }

            @Override
            public void onDismiss() {
                if(callback!=null){
                    callback.onDismiss();
                }
            }
        });
    }

    /**
     * Returns early when the activity is gone or finishing. In that case nothing is shown, onShow
     * is not called and no show event is reported.
     */
    public void show() {
        Activity activity = activityRef.get();
        if(activity==null || activity.isFinishing()){
            return;
        }
        if(dialog!=null){
            dialog.show();
        }
        if(callback!=null) callback.onShow();
        // 埋点
        LuckyCatEventTracker.reportBigRedPacketShow(model.dialogData);
        LuckyCatCommonReporter.reportBigRedPacketShowEvent(1);
        LuckyCatCommonReporter.reportBigRedPacketClickEvent(0);
    }
}
