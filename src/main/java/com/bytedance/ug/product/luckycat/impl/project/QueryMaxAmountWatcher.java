package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Parses the edited text into maxRewardAmount; unparseable text sets it to 0.
 */
final class QueryMaxAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryMaxAmountWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, so maxRewardAmount always matches the whole field. Negative input
     * such as "-3" parses, but the query's <= 0 check still rejects it.
     */
    public final void afterTextChanged(Editable s) {
        String str = s.toString();

        try {
            // Clearing the field resets the amount to zero, which the query refuses.
            this.activity.maxRewardAmount = Integer.valueOf(str);
        } catch (Throwable ignored) {
            this.activity.maxRewardAmount = 0;
        }

    }
}
