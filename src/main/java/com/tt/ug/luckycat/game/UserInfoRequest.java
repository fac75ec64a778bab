/*
 * Fetches user info from the "user/info" endpoint and delivers it as a UserInfoModel to an
 * IGetUserInfoCallback on the main thread. Errors use 90001 for an empty body and the server's
 * err_no and err_tips for a rejected response. A missing "data" gives 90002, and any thrown error
 * gives 90003 with the exception text. Each path posts one task to the main looper.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetUserInfoCallback;
import com.bytedance.ug.sdk.luckycat.api.model.UserInfoModel;

import org.json.JSONObject;

public final class UserInfoRequest implements Runnable {
    /**
     * Package-private and may be null. It is read only when a posted task runs.
     */
    IGetUserInfoCallback callback;

    public UserInfoRequest(IGetUserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(LuckyCatManager.InstanceHolder.getInstance().getBaseUrl() + "user/info", true);
            // This wraps requestUrl unchanged. No extra query parameters are added.
            StringBuilder params = new StringBuilder(requestUrl);
            final String response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, params.toString());
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (UserInfoRequest.this.callback != null) {
                            UserInfoRequest.this.callback.onFailed(90001, "response empty");
                        }

                    }
                });
                return;
            }

            // A body that is not valid JSON throws here, and the catch block reports it as 90003
            // with the exception text.
            final JSONObject json = new JSONObject(response);
            if (!ResponseChecker.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        int errNo = json.optInt("err_no");
                        String errTips = json.optString("err_tips");
                        if (UserInfoRequest.this.callback != null) {
                            UserInfoRequest.this.callback.onFailed(errNo, errTips);
                        }

                    }
                });
                return;
            }

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // Extraction runs on the request thread inside the try, so an exception from
                // UserInfoModel.extract is reported as 90003 rather than escaping on the main
                // thread. Only the finished model is captured for the posted task.
                final UserInfoModel model = UserInfoModel.extract(data);
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    @Override
                    public final void run() {
                        if (UserInfoRequest.this.callback != null) {
                            UserInfoRequest.this.callback.onSuccess(model);
                        }

                    }
                });
                return;
            }

            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public final void run() {
                    if (UserInfoRequest.this.callback != null) {
                        // Reached when the response passes ResponseChecker but carries no "data"
                        // object.
                        UserInfoRequest.this.callback.onFailed(90002, "data empty");
                    }
                }
            });
        } catch (final Throwable exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (UserInfoRequest.this.callback != null) {
                        UserInfoRequest.this.callback.onFailed(90003, exception.toString());
                    }

                }
            });
        }

    }
}
