/*
 * Copies the device id reported by LuckyCatToBConfigManager to the clipboard, then confirms with a
 * long toast.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;
import com.tt.ug.luckycat.game.ClipboardHelper;

final class CopyDidClickListener implements View.OnClickListener
{
    final  ProjectActivity activity;

    CopyDidClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        ClipboardHelper.copyText(this.activity.getApplicationContext(), "", LuckyCatToBConfigManager.getInstance().getDeviceId());
        // The toast follows the copy whatever device id value was copied; no outcome of the copy
        // is checked.
        Toast.makeText(this.activity.getApplicationContext(), "复制did成功", Toast.LENGTH_LONG).show();
    }
}
