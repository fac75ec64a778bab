/*
 * Keeps ProjectActivity.profitDesc equal to the profit-description field's full text after each
 * edit. TaskRewardClickListener refuses to send a reward request while that text is empty.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class ProfitDescWatcher implements TextWatcher
{
    final  ProjectActivity activity;

    ProfitDescWatcher(final ProjectActivity activity)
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
        this.activity.profitDesc = s.toString();
    }
}
