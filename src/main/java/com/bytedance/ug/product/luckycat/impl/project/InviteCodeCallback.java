/*
 * Handles the invite-code result. On success it copies the code to the clipboard through
 * ClipboardHelper and confirms with a long toast. On failure it shows a different long toast and
 * ignores the code and message.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.tt.ug.luckycat.game.ClipboardHelper;

final class InviteCodeCallback implements IGetInviteCodeCallback {
    final CopyInviteCodeClickListener parent;
    InviteCodeCallback(CopyInviteCodeClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onSuccess(String inviteCode) {
        // Uses the application context reached through the parent listener's activity. The second
        // argument is passed as an empty string.
        ClipboardHelper.copyText(this.parent.activity.getApplicationContext(),"", inviteCode);
        Toast.makeText(this.parent.activity.getApplicationContext(), "复制邀请码成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "复制邀请码失败", Toast.LENGTH_LONG).show();
    }
}
