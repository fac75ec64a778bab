/*
 * Reparses the withdraw-amount field's whole text after each edit into
 * ProjectActivity.withdrawAmount. WithdrawClickListener sends that value as it stands.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class WithdrawAmountWatcher implements TextWatcher
{
    final  ProjectActivity activity;

    WithdrawAmountWatcher(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    public final void afterTextChanged(final Editable s)
    {
        final String amountStr = s.toString();
        // Integer.valueOf rejects spaces and values outside int range, so " 5" and "3000000000"
        // both store 0, while "-5" stores -5.
        try
        {
            // Text that fails to parse sets the amount to 0.
            this.activity.withdrawAmount = Integer.valueOf(amountStr);
        }
        catch (final Throwable t)
        {
            this.activity.withdrawAmount = 0;
        }
    }
}
