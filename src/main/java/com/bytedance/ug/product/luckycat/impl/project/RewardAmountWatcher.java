package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Parses the edited text into rewardAmount; input that does not parse sets it to 0.
 */
final class RewardAmountWatcher implements TextWatcher {
    final ProjectActivity activity;
    RewardAmountWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Parses after every edit. "25" gives 25, but " 25" with a space fails and gives 0, which
     * TaskRewardClickListener then refuses.
     */
    public final void afterTextChanged(Editable s) {
        String str = s.toString();

        try {
            // Any parse failure, including empty or overflowing input, is swallowed so typing
            // never crashes the screen, and the amount becomes 0.
            this.activity.rewardAmount = Integer.valueOf(str);
        } catch (Throwable ignored) {
            this.activity.rewardAmount = 0;
        }

    }
}
