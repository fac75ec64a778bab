/*
 * Text watcher that copies an input field into the activity's taskKey after each edit.
 * QueryTaskRewardClickListener checks this key first and shows a toast instead of querying while
 * it is empty.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryTaskKeyWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryTaskKeyWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        this.activity.taskKey = s.toString();
    }
}
