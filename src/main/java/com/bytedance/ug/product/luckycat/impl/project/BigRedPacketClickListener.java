/*
 * Click handler that asks LuckyCatToBSDK to try showing the big red packet over the activity,
 * creating a new BigRedPacketCallback tied to this listener on each click.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

final class BigRedPacketClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    BigRedPacketClickListener(ProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LuckyCatToBSDK.tryShowBigRedPacket(this.activity, new BigRedPacketCallback(this));
    }
}
