/*
 * Click handler that takes the text of the given EditText as a schema and asks
 * LuckyCatToBSDK.openSchema to open it, using the activity as context.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

final class OpenPageClickListener implements View.OnClickListener {
    final EditText text;
    final ProjectActivity activity;

    OpenPageClickListener(ProjectActivity activity, EditText text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Surrounding whitespace is trimmed before the emptiness check and is not passed on. A
        // blank field shows a long toast and returns.
        String s = this.text.getText().toString().trim();
        if(TextUtils.isEmpty(s)) {
            Toast.makeText(this.activity, "url is null", Toast.LENGTH_LONG).show();
            return;
        }

        LuckyCatToBSDK.openSchema(this.activity, s);
    }
}
