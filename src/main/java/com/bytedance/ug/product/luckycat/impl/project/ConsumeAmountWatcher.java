/*
 * Keeps ProjectActivity.consumeAmount in step with an amount field by reparsing the whole text
 * after each edit. ConsumeTaskClickListener reads that field when it builds a consume request.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class ConsumeAmountWatcher implements TextWatcher
{
    final  ProjectActivity activity;

    ConsumeAmountWatcher(final ProjectActivity activity)
    {
        this.activity = activity;
    }

    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    /**
     * Only this hook does any work, because it sees the finished text; the before and on-change
     * hooks stay empty.
     */
    public final void afterTextChanged(final Editable s)
    {
        final String amountStr = s.toString();
        // Integer.valueOf does not trim and rejects values outside int range, so " 12" and
        // "3000000000" both store 0, while "-5" stores -5.
        try
        {
            // Empty or non-numeric text throws and sets the amount to 0. For example, "12" then
            // "12a" leaves 0.
            this.activity.consumeAmount = Integer.valueOf(amountStr);
        }
        catch (final Throwable t)
        {
            this.activity.consumeAmount = 0;
        }
    }
}
