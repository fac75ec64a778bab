/*
 * Receives the reward result requested by GetRewardClickListener and reports it in a long toast,
 * using that listener's activity as context: the JSON text on success, or the code and message on
 * failure.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;

import org.json.JSONObject;

final class GetRewardCallback implements IGetRewardCallback {
    final GetRewardClickListener parent;
    GetRewardCallback(GetRewardClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(JSONObject jsonObject) {
        Toast.makeText(this.parent.activity, jsonObject.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        // Example: code 1 with message timeout shows err_code : 1 err_msg : timeout on a single
        // line.
        Toast.makeText(this.parent.activity, "err_code : " + code + " err_msg : " + errMsg, Toast.LENGTH_LONG).show();
    }
}
