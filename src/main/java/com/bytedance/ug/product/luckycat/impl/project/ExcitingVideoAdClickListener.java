/*
 * Click handler that only shows a long toast with a fixed message, using the activity as context;
 * this listener loads and shows no ad.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;
import android.widget.Toast;

final class ExcitingVideoAdClickListener implements View.OnClickListener {
    final ProjectActivity activity;
    ExcitingVideoAdClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.activity, "暂不支持", Toast.LENGTH_LONG).show();
    }
}
