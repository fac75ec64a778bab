/*
 * Shows the outcome of a request-id lookup as a short toast on the application context, reached
 * through RequestIdClickListener's activity.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;

final class RequestIdCallback implements IRequestIdCallback {
    final RequestIdClickListener parent;
    RequestIdCallback(RequestIdClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(String requestId) {
        // The id is appended after a fixed prefix. Through string concatenation, a null id would
        // appear as the text null.
        Toast.makeText(this.parent.activity.getApplicationContext(), "\u8bf7\u6c42id:" + requestId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        // Failure shows a fixed message. The code and errMsg are not displayed.
        Toast.makeText(this.parent.activity.getApplicationContext(), "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }
}
