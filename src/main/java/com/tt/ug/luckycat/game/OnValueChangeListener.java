package com.tt.ug.luckycat.game;

/**
 *
 * 值改变监听器
 *
 */
public interface OnValueChangeListener {
    /**
     * 当值发生改变时回调
     */
    void onValueChanged(int newValue);
}
