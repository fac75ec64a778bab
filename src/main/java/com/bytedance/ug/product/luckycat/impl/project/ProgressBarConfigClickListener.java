/*
 * Click handler that requests the progress bar config from LuckyCatToBSDK, passing a new
 * ProgressBarConfigCallback that points back here to reach the activity.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

final class ProgressBarConfigClickListener implements View.OnClickListener {
    final ProjectActivity activity;
    ProgressBarConfigClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LuckyCatToBSDK.getProgressBarConfig(new ProgressBarConfigCallback(this));
    }
}
