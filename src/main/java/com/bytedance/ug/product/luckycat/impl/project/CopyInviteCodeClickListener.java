/*
 * Click handler that requests the invite code from LuckyCatToBSDK, passing an InviteCodeCallback
 * that holds this listener so it can reach the activity for clipboard and toast context.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

final class CopyInviteCodeClickListener implements View.OnClickListener {
    final ProjectActivity activity;
    CopyInviteCodeClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LuckyCatToBSDK.getInviteCode(new InviteCodeCallback(this));
    }
}
