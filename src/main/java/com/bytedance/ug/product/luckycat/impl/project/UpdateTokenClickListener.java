/*
 * Click handler that reads a token from the given EditText and stores it through
 * LuckyCatCookieManager.setToken. A successful store gives no callback and no confirmation toast.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tt.ug.luckycat.game.LuckyCatCookieManager;

final class UpdateTokenClickListener implements View.OnClickListener {
    final EditText text;
    final ProjectActivity activity;

    UpdateTokenClickListener(ProjectActivity activity, EditText text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // The text is trimmed first, so a whitespace-only field is rejected with a short toast and
        // nothing is stored.
        String s = this.text.getText().toString().trim();
        if(TextUtils.isEmpty(s)) {
            Toast.makeText(this.activity, "token为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The result of getInstance is discarded, and setToken is then invoked as a static method.
        LuckyCatCookieManager.getInstance();
        LuckyCatCookieManager.setToken(s);
    }
}
