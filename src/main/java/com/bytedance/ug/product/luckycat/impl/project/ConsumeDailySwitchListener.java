/*
 * Copies the switch state into ProjectActivity.consumeIsDaily. ConsumeTaskClickListener turns true
 * into the "daily" category and false into "newbie".
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.CompoundButton;

final class ConsumeDailySwitchListener implements CompoundButton.OnCheckedChangeListener
{
    final  ProjectActivity activity;

    ConsumeDailySwitchListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        this.activity.consumeIsDaily = isChecked;
    }
}
