/*
 * Connects a pop-up info dialog to event reporting and an optional jump to the model's actionUrl.
 * The constructor initialises the dialog with the model and a callback, and show() then displays
 * it and reports a show event. Confirm dismisses the dialog, reports the click and, unless the tap
 * was local, opens actionUrl with the constructor's activity. Close dismisses and reports.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;

public final class PopUpInfoController {

    private PopUpInfo model;

    public IPopUpInfoDialog dialog;

    public PopUpInfoController(Activity activity, PopUpInfo model, IPopUpInfoDialog dialog) {
        this.model = model;
        this.dialog = dialog;

        // With a null dialog no callback is set, yet show() still reports a show event.
        if (dialog != null) {
            dialog.initDialog(model, new IPopUpInfoDialog.IPopUpInfoDialogCallback() {
                @Override
                public void onOkClick(boolean local) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    LuckyCatEventTracker.reportOtherDialogClick("pop_up");
                    // A local confirm only dismisses and reports. A non-local confirm also opens
                    // actionUrl.
                    if (!local) {
                        LuckyCatSDKManager.getInstance();
                        LuckyCatManager.getInstance().openSchema(activity,model.actionUrl);
                    }
                }

                @Override
                public void onCloseClick() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    LuckyCatEventTracker.reportOtherDialogClose("pop_up");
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
        LuckyCatEventTracker.reportOtherDialogShow("pop_up");
    }


}
