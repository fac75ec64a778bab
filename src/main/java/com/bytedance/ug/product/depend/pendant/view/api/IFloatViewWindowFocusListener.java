package com.bytedance.ug.product.depend.pendant.view.api;

/**
 * Told when the window holding a pendant gains or loses focus.
 */
public interface IFloatViewWindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
