package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Reports what happens to the big red packet dialog.
 */
public interface IDialogCallback {
    void onShow();

    void onDismiss();

    /**
     * Button presses are reported separately from onShow and onDismiss.
     */
    void onOkClick();

    void onCloseClick();
}
