package com.tt.ug.luckycat.game;

public interface OnProgressListener {
    /**
     * The range of the progress value is set by the caller.
     */
    void onProgress(int progress);
}
