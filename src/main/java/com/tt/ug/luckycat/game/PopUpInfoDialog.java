package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.view.IPopUpInfoDialog;

public final class PopUpInfoDialog extends Dialog implements IPopUpInfoDialog {
    private PopUpInfo info;
    private Context context;
    private RelativeLayout contentLayout;
    private IPopUpInfoDialogCallback callback;
    private View closeView;
    /**
     * Back and outside touches cannot close this dialog, so the close view and its callback are
     * the only way out offered here.
     */
    public PopUpInfoDialog(Activity activity) {
        super(activity, R.style.PolarisTranslucent_NoTitle);
        context = activity;
        setContentView(R.layout.polaris_dialog_redpacket_activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        closeView = findViewById(R.id.dialog_close);
        contentLayout = findViewById(R.id.dialog_content);
    }

    private void initViews() {
        closeView = findViewById(R.id.dialog_close);
        contentLayout =  findViewById(R.id.dialog_content);
    }

    @Override
    public void initDialog(PopUpInfo info, IPopUpInfoDialogCallback callback) {
        this.info = info;
        this.callback = callback;
        // The close listener is attached only if the layout has a dialog_close view.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so a later initDialog with a null callback
                    // turns the clicks into no-ops.
                    if (PopUpInfoDialog.this.callback != null) {
                        callback.onCloseClick();
                    }
                }
            });
        }
    }


    @Override
    public void dismiss() {
        // Notifies the callback after every dismissal, not only after close clicks.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
