package com.bytedance.ug.product.depend.pendant.view.api;

import android.view.View;

/**
 * Set by the host to hear of taps on the pendant, after the pendant's own click handling.
 */
public interface FloatViewClickListener {
    void onClick(View pendant);
}
