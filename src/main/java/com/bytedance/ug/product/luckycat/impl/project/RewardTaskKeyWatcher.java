package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the edited text into rewardTaskKey after each change; an empty field stores the empty
 * string, not null.
 */
final class RewardTaskKeyWatcher implements TextWatcher {
    final ProjectActivity activity;

    RewardTaskKeyWatcher(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // The text is stored untrimmed, so a key of only spaces passes TaskRewardClickListener's
        // empty check.
        this.activity.rewardTaskKey = s.toString();
    }
}
