/*
 * Opens RedPacketActivity with an explicit intent. The owning activity starts it, so no new-task
 * flag is needed.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.content.Intent;
import android.view.View;

import com.bytedance.ug.sdk.luckycat.library.ui.redpacket.RedPacketActivity;

final class RedPacketDetailClickListener implements View.OnClickListener
{
    final  ProjectActivity activity;

    RedPacketDetailClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.startActivity(new Intent(this.activity, RedPacketActivity.class));
    }
}
