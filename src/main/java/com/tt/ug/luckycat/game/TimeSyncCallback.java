package com.tt.ug.luckycat.game;

public interface TimeSyncCallback {
    /**
     * Called when the pedometer clock has been synced; onSyncFailed covers a failed sync.
     */
    void onSynced();
    void onSyncFailed();
}
