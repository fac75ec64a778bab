package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Stores the toggle in consumeIsGold, which picks GOLD over RMB for the consume amount.
 */
final class ProjectActivityClosure3 implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    ProjectActivityClosure3(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.consumeIsGold = isChecked;
    }
}
