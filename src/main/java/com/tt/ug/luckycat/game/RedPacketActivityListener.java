package com.tt.ug.luckycat.game;

/**
 * Outcome of the invite code upload that precedes the red packet page's data request.
 */
public interface RedPacketActivityListener {
    void onSuccess();

    /**
     * No reason is passed, so callers cannot tell failures apart.
     */
    void onFailure();
}
