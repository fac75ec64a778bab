package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Parses the edited text into originalRewardAmount; text that does not parse sets it to 0.
 */
final class QueryOriginalAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryOriginalAmountWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reparses the whole text after each edit. A leading minus parses, so "-7" gives -7, which the
     * query's positive check rejects just like 0.
     */
    public final void afterTextChanged(Editable s) {
        String str = s.toString();

        try {
            // An empty field or a value like "12a" or "99999999999" throws NumberFormatException,
            // and the amount becomes 0, which the query refuses.
            this.activity.originalRewardAmount = Integer.valueOf(str);
        } catch (Throwable ignored) {
            this.activity.originalRewardAmount = 0;
        }

    }
}
