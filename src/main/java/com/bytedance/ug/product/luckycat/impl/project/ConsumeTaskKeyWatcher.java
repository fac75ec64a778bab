/*
 * Copies the task-key field's full text into ProjectActivity.consumeTaskKey after every edit, so
 * ConsumeTaskClickListener sends the latest key. The text is stored untrimmed, so spaces are kept.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

final class ConsumeTaskKeyWatcher implements TextWatcher
{
    final  ProjectActivity activity;

    ConsumeTaskKeyWatcher(final ProjectActivity activity)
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
        this.activity.consumeTaskKey = s.toString();
    }
}
