package com.tt.ug.luckycat.game;

/**
 * One-shot listener for the big red packet data request: a show that waits for the data runs
 * when it arrives or fails.
 */
public interface RedPacketCallback {
    void onSuccess(RedPacketData data);

    /**
     * Unlike onSuccess, a failure carries no data.
     */
    void onFailure();
}
