/*
 * Click handler that posts the invite code held in the activity's inviteCode, which
 * InviteCodeWatcher keeps current, and routes the result to PostInviteCodeCallback.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

final class PostInviteCodeClickListener implements View.OnClickListener {
    final ProjectActivity activity;
    PostInviteCodeClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Rejects null and empty values. No trimming happens here, so a code made only of spaces
        // passes and is posted as typed.
        if(TextUtils.isEmpty(this.activity.inviteCode)) {
            Toast.makeText(this.activity.getApplicationContext(), "邀请码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        LuckyCatToBSDK.postInviteCode(this.activity.inviteCode, new PostInviteCodeCallback(this));
    }
}
