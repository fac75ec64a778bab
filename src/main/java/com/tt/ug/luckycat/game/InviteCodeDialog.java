/*
 * A full-screen dialog that shows an invite code title and routes its close icon and submit button
 * to an IInviteCodeDialogCallback. The constructor inflates the layout and wires both listeners.
 * initDialog sets the title and stores the callback, so taps before it do nothing. show() does
 * nothing while the owning activity is finishing. dismiss() reports onDismiss after closing, so a
 * controller that dismisses from its own handler also receives onDismiss.
 */
package com.tt.ug.luckycat.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.luckycat_pangle_sdk.R;
import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;
import com.bytedance.ug.sdk.luckycat.api.view.IInviteCodeDialog;

public final class InviteCodeDialog extends Dialog implements IInviteCodeDialog {

    /**
     * Kept only for the finishing check in show().
     */
    protected Activity activity;
    public static final String TAG = "InvitationCodeRedPacketDialog";

    IInviteCodeDialog.IInviteCodeDialogCallback callback;
    private InviteCodeModel model;

    private ImageView closeIcon;
    private TextView submitButton;
    private TextView titleText;

    public InviteCodeDialog(Activity activity) {
        super(activity, R.style.PolarisDialog_Fullscreen);
        this.activity = activity;
        setContentView(R.layout.polaris_dialog_invitation_code_success);
        // Stretches the window to match the parent in both directions, so the full-screen style
        // covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        closeIcon = findViewById(R.id.iv_close);
        submitButton = findViewById(R.id.tv_submit);
        titleText = findViewById(R.id.tv_title);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Always passes false, so InviteCodeController takes its schema-opening
                    // branch.
                    callback.onOkClick(false);
                }
            }
        });

    }

    private void initViews() {
        setContentView(R.layout.polaris_dialog_invitation_code_success);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        closeIcon = findViewById(R.id.iv_close);
        submitButton = findViewById(R.id.tv_submit);
        titleText = findViewById(R.id.tv_title);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onOkClick(false);
                }
            }
        });
    }

    /**
     * Only isFinishing() is consulted. An activity that is not finishing counts as alive.
     */
    private boolean isActivityAlive() {
        boolean result = true;
        if (this.activity.isFinishing()) {
            result = false;
        }

        return result;

    }

    @Override
    public void initDialog(InviteCodeModel model, IInviteCodeDialogCallback callback) {
        //设置ViewItem属性
        if (model != null) {
            // A null model leaves the layout's title unchanged, but the callback below is still
            // stored.
            titleText.setText(model.getTitle());
        }

        this.callback = callback;
    }

    @Override
    public void show() {
        boolean alive = this.isActivityAlive();
        if (!alive) {
            return;
        }

        // Reached only while the activity is not finishing.
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is closed, on every dismiss() call.
        if(callback!=null){
            callback.onDismiss();
        }
    }
}
