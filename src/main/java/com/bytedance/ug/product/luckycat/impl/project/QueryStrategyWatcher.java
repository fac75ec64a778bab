/*
 * Text watcher that mirrors an input field into the activity's strategy after each edit. The
 * reward query refuses to run while that value is empty and otherwise passes it on unchanged.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryStrategyWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryStrategyWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        this.activity.strategy = s.toString();
    }
}
