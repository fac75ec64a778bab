package com.bytedance.ug.product.luckycat.impl.config;

/**
 * Told after each login attempt; requestTask is true when the user is logged in.
 */
public interface ILuckyCatToBUpdateStateConfig {
    /**
     * false means the user is still not logged in after the attempt.
     */
    void updateLuckyCatState(boolean requestTask);
}
