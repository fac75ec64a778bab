/*
 * Text watcher that mirrors an input field into the activity's inviteCode after every edit.
 * PostInviteCodeClickListener reads that field and refuses to post while it is empty.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class InviteCodeWatcher implements TextWatcher {
    final ProjectActivity activity;

    InviteCodeWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        this.activity.inviteCode = s.toString();
    }
}
