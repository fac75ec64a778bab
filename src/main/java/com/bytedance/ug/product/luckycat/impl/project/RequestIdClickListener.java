package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Asks for a request id with no input check; the callback shows it as a toast.
 */
final class RequestIdClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    RequestIdClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each click starts its own request, and each result shows its own toast.
        LuckyCatToBSDK.getRequestId(new RequestIdCallback(this));
    }
}
