/*
 * Saves a device id typed into the given EditText to ConfigPrefs under "project_mode_set_did" when
 * clicked.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tt.ug.luckycat.game.ConfigPrefs;

final class SetDidClickListener implements View.OnClickListener
{
    final  ProjectActivity activity;
    /**
     * The field is read at click time, not at construction, so the latest text is used.
     */
    final EditText didInput;

    SetDidClickListener(final ProjectActivity activity, final EditText editText)
    {
        this.activity = activity;
        this.didInput = editText;
    }

    @Override
    public final void onClick(final View v)
    {
        // Trimming comes first, so input of only spaces counts as empty: it shows a toast and
        // leaves the stored value unchanged.
        final String inputDid = this.didInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputDid))
        {
            ProjectActivity.showLongToast(this.activity, "did is null");
            return;
        }
        ConfigPrefs.getInstance().putString("project_mode_set_did", inputDid);
    }
}
