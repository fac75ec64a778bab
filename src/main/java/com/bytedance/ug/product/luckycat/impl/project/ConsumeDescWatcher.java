/*
 * Text watcher that keeps the activity's consumeDesc in step with an input field, so the activity
 * holds the latest text without reading the view.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the edited text into consumeDesc after each change.
 */
final class ConsumeDescWatcher implements TextWatcher {
    final ProjectActivity activity;

    ConsumeDescWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // Runs after every edit. An empty field stores the empty string, not null.
        this.activity.consumeDesc = s.toString();
    }
}
