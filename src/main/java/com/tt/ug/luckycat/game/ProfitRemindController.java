/*
 * Connects a profit reminder dialog to event reporting and an optional schema jump. The
 * constructor hands the dialog the model and a callback, and show() then displays it and reports a
 * show event. Confirm dismisses the dialog, reports the click and, unless the tap was local, opens
 * the model's schema with the constructor's activity. Close dismisses and reports.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.view.IProfitRemindDialog;

public final class ProfitRemindController {

    ProfitRemindInfo model;

    public IProfitRemindDialog dialog;

    public ProfitRemindController(Activity activity, ProfitRemindInfo model, IProfitRemindDialog dialog) {
        this.model = model;
        this.dialog = dialog;

        if (dialog != null) {
            dialog.initDialog(model, new IProfitRemindDialog.IProfitRemindDialogCallback() {
                @Override
                public void onOkClick(boolean local) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    LuckyCatEventTracker.reportOtherDialogClick("profit_remind");

                    if (!local) {
                        LuckyCatSDKManager.getInstance();
                        // The schema is read from the field at click time. Reassigning model after
                        // construction changes the target.
                        String schema = ProfitRemindController.this.model.schema;
                        LuckyCatManager.getInstance().openSchema(activity,schema);
                    }
                }

                @Override
                public void onCloseClick() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    LuckyCatEventTracker.reportOtherDialogClose("profit_remind");
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    public void show(){
        if(dialog!=null){
            dialog.show();
        }
        // Reported even when the dialog is null.
        LuckyCatEventTracker.reportOtherDialogShow("profit_remind");
    }

}
