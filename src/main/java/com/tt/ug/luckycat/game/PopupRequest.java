/*
 * Fetches the "my_tab" popup configuration and delivers it as a PopUpInfo on the main thread.
 * run() makes a blocking GET to the base URL plus "popup/get", with key and page both set to
 * "my_tab". An empty body, a ResponseChecker rejection, a missing "data" object or any thrown
 * error each lead to onFailure. When "data" is present, the posted main-thread task fills a
 * PopUpInfo from it field by field, using defaults, and passes it to onSuccess.
 */
package com.tt.ug.luckycat.game;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

public final class PopupRequest implements Runnable {
    /**
     * Package-private and may be null. It is read only when a posted task runs, so its value at
     * that moment decides who gets the result.
     */
    PopupCallback callback;

    public PopupRequest(PopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String url = LuckyCatManager.InstanceHolder.getInstance().getBaseUrl() + "popup/get";
            String requestUrl = LuckyCatManager.InstanceHolder.getInstance().ensureAidParam(url, true);
            // The extra parameters are added with "&", which forms a valid query only when
            // requestUrl already contains a "?".
            StringBuilder params = new StringBuilder(requestUrl);
            params.append("&key=my_tab");
            params.append("&page=my_tab");
            final String response = LuckyCatManager.InstanceHolder.getInstance().httpGet(20480, params.toString());
            if (TextUtils.isEmpty(response)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (PopupRequest.this.callback != null) {
                            PopupRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            // A body that is not valid JSON throws here, and the catch block reports it as
            // onFailure.
            final JSONObject json = new JSONObject(response);
            if (!ResponseChecker.isSuccess(json)) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        json.optInt("err_no");
                        json.optString("err_tips");
                        if (PopupRequest.this.callback != null) {
                            PopupRequest.this.callback.onFailure();
                        }

                    }
                });
                return;
            }

            final JSONObject data = json.optJSONObject("data");
            if (data != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        JSONObject json = data;
                        PopUpInfo popUpInfo;
                        if (json == null) {
                            popUpInfo = null;
                        } else {
                            popUpInfo = new PopUpInfo();
                            // "image_info" is optional. When it is missing, the three image fields
                            // keep their initial PopUpInfo values instead of the "" and 0
                            // fallbacks given here.
                            JSONObject image = json.optJSONObject("image_info");
                            if (image != null) {
                                popUpInfo.imageUrl = image.optString("url", "");
                                popUpInfo.imageWidth = image.optInt("width", 0);
                                popUpInfo.imageHeight = image.optInt("height", 0);
                            }

                            // Each key falls back to a default when absent. For example, a "data"
                            // object with neither "pop_up" nor "pop_key" yields popUp false and
                            // popKey "".
                            popUpInfo.popUp = json.optBoolean("pop_up", false);
                            popUpInfo.popKey = json.optString("pop_key", "");
                            popUpInfo.callbackUrl = json.optString("callback_url", "");
                            popUpInfo.actionUrl = json.optString("action_url", "");
                            popUpInfo.destination = json.optString("destination", "");
                        }

                        // The object is built inside the main-thread task, outside the try, so the
                        // callback always receives the finished PopUpInfo. The opt lookups above
                        // return defaults instead of throwing.
                        if (PopupRequest.this.callback != null) {
                            PopupRequest.this.callback.onSuccess(popUpInfo);
                        }

                    }
                });
                return;
            }

            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (PopupRequest.this.callback != null) {
                        PopupRequest.this.callback.onFailure();
                    }

                }
            });
        } catch (final Throwable exception) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (PopupRequest.this.callback != null) {
                        PopupRequest.this.callback.onFailure();
                    }

                }
            });
        }

    }

    public interface PopupCallback {
        void onSuccess(PopUpInfo info);

        void onFailure();
    }
}
