package com.tt.ug.luckycat.game;

/**
 * 事件回调
 *
 */
public interface ActionCallback {
    /**
     * 回调触发的事件
     */
    void onAction();
}
