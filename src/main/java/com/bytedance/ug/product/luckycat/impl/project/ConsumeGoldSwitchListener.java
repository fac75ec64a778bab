package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

/**
 * Stores the toggle in consumeIsGold, which picks GOLD over RMB for the consume amount.
 */
final class ConsumeGoldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ProjectActivity activity;

    ConsumeGoldSwitchListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked means RMB. The amount itself is not converted when the type changes.
        this.activity.consumeIsGold = isChecked;
    }
}
