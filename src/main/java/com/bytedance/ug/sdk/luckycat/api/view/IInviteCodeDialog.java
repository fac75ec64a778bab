package com.bytedance.ug.sdk.luckycat.api.view;

import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;

/**
 * Invite code dialog: call initDialog with the model and callback before show.
 */
public interface IInviteCodeDialog {
    void initDialog(InviteCodeModel model, IInviteCodeDialogCallback callback);

    /**
     * Call only after initDialog has supplied the model and the callback.
     */
    void show();

    void dismiss();

    /**
     * Reports the OK and close clicks and the dismissal of the dialog.
     */
    interface IInviteCodeDialogCallback {
        /**
         * @param local true when the click is handled in place, so no page is opened
         */
        void onOkClick(boolean local);

        void onCloseClick();

        void onDismiss();
    }
}
