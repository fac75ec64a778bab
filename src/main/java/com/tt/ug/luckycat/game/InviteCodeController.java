/*
 * Connects an invite-code dialog to event reporting, code confirmation and an optional schema
 * jump. The constructor builds the callback and passes it with the model to initDialog, so show()
 * afterwards only displays and reports. Confirm dismisses the dialog, reports the click, confirms
 * the code through InviteCodeManager, and then opens the model's schema when the tap was not local
 * and the schema is non-empty. Close dismisses and reports.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;

public final class InviteCodeController {


    private InviteCodeModel model;

    private IInviteCodeDialog.IInviteCodeDialogCallback callback;

    public IInviteCodeDialog dialog;

    Activity activity;

    public InviteCodeController(Activity activity, InviteCodeModel model, IInviteCodeDialog dialog) {
        this.activity = activity;
        this.model = model;
        this.dialog = dialog;
        this.model = model;

        callback = new IInviteCodeDialog.IInviteCodeDialogCallback() {
            @Override
            public void onOkClick(boolean local) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                LuckyCatEventTracker.reportOtherDialogClick("invitation_code");
                // Confirming posts the recognised code.
                InviteCodeManager.getInstance().confirmInviteCode(InviteCodeController.this.activity);
                // With InviteCodeDialog the submit button passes false, so a tap opens the schema
                // whenever one is set.
                if (!local && !TextUtils.isEmpty(model.getSchema())) {
                    String schema = model.getSchema();
                    LuckyCatSDKManager.getInstance();
                    LuckyCatManager.getInstance().openSchema(InviteCodeController.this.activity,schema);
                }
            }

            @Override
            public void onCloseClick() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                LuckyCatEventTracker.reportOtherDialogClose("invitation_code");
            }

            // InviteCodeDialog.dismiss() calls this after each dismissal, including the ones
            // above. It does nothing here.
            @Override
            public void onDismiss() {

            }
        };
        // When the dialog is null nothing is initialised, but show() still reports a show event.
        if(dialog!=null){
            dialog.initDialog(model, callback);
        }
    }

    public void show(){
        if(dialog!=null){
            dialog.show();
        }
        LuckyCatEventTracker.reportOtherDialogShow("invitation_code");
    }

}
