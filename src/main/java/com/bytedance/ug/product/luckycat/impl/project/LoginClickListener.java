/*
 * Opens the login screen supplied by the IAccountConfig held on LuckyCatToBManager, using this
 * activity as the starting context.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.view.View;

import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.tt.ug.luckycat.game.LuckyCatToBManager;

final class LoginClickListener implements View.OnClickListener
{
    final  ProjectActivity activity;

    LoginClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final IAccountConfig accountConfig = LuckyCatToBManager.getInstance().accountConfig;
        // When no account config is set, the click does nothing and shows no message.
        if (accountConfig != null)
        {
            accountConfig.startLoginActivity(this.activity);
        }
    }
}
