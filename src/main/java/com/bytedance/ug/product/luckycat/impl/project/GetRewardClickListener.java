/*
 * Click handler that reads a task key from the given EditText and requests its reward through
 * LuckyCatToBSDK.getReward, which reports the outcome to GetRewardCallback.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

final class GetRewardClickListener implements View.OnClickListener {
    final EditText text;
    final ProjectActivity activity;

    GetRewardClickListener(ProjectActivity activity, EditText text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // The text is trimmed first, so a field holding only spaces counts as empty. It is
        // rejected with a short toast before any request is sent.
        String s = this.text.getText().toString().trim();
        if(TextUtils.isEmpty(s)) {
            Toast.makeText(this.activity, "task key is null", Toast.LENGTH_SHORT).show();
            return;
        }
        LuckyCatToBSDK.getReward(s, null, new GetRewardCallback(this));
    }
}
