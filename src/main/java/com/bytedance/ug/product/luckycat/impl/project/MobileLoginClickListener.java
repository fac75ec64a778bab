/*
 * Starts the mobile login activity through an explicit component built from this app's package
 * name and a fully qualified class-name string. No compile-time reference to that class is needed.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

final class MobileLoginClickListener implements View.OnClickListener
{
    final  ProjectActivity activity;

    MobileLoginClickListener(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final Intent intent = new Intent();
        // If no activity with that class name is declared for this package, startActivity throws
        // ActivityNotFoundException.
        intent.setComponent(new ComponentName(this.activity.getPackageName(), "com.bytedance.ug.product.depend.account.impl.view.MobileLoginActivity"));
        this.activity.startActivity(intent);
    }
}
