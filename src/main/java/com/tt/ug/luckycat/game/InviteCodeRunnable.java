/*
 * Requests the user's invite code with a GET to LuckyCatUrls.GET_INVITE_CODE_URL. It passes the
 * invite_code field, or the network error, to an IGetInviteCodeCallback. A callback that is null
 * is skipped in every branch.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;

import org.json.JSONObject;

/**
 * 获取邀请码的线程
 */
public final class InviteCodeRunnable implements Runnable {

    public InviteCodeRunnable(IGetInviteCodeCallback callback) {
        this.callback = callback;
    }

    IGetInviteCodeCallback callback;

    /**
     * 执行邀请码请求线程
     */
    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatUrls.GET_INVITE_CODE_URL;
            LuckyCatSDK.executeGetByUrl(url, new IRequestNetworkCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A null reply is dropped silently. A reply without invite_code is still a
                    // success and carries "".
                    if (jsonObject != null && callback != null) {
                        String inviteCode = jsonObject.optString("invite_code");
                        callback.onSuccess(inviteCode);
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFailed(errCode, errMsg);
                    }
                }
            });
        } catch (final Throwable e) {
            // Exceptions while starting the request are reported on the main thread with code
            // 10002 and an empty message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(10002, "");
                    }
                }
            });

        }
    }
}
