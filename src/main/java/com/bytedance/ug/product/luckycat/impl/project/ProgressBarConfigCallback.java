/*
 * Last step of the progress-bar config request started by ProgressBarConfigClickListener. It
 * formats the outcome as text and hands it to the static ProjectActivity.showLongToast, using the
 * listener's activity.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatToBProgressBarConfigCallback;
import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;

/**
 * Passes the progress bar config result or error as text to the activity's showLongToast.
 */
final class ProgressBarConfigCallback implements ILuckyCatToBProgressBarConfigCallback {
    final ProgressBarConfigClickListener parent;

    ProgressBarConfigCallback(ProgressBarConfigClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(ProgressBarConfig result) {
        // A success with a null result shows a fixed text instead of calling toString on null.
        if(result == null) {
            ProjectActivity.showLongToast(this.parent.activity, "response is null");
        } else {
            ProjectActivity.showLongToast(this.parent.activity, result.toString());
        }
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        // The code and message go on separate lines, for example err_code : 2 followed by err_msg
        // : busy.
        ProjectActivity.showLongToast(this.parent.activity, "err_code : " + code + "\nerr_msg : " + errMsg);
    }
}
