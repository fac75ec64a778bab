package com.bytedance.ug.sdk.pandant.view.model;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The video the host last reported, whether it still plays, and the videos that ran to their end
 * while the read task was active: playing one of those again earns no progress.
 */
public class VideoPlayerState {
    private String currentPlayingVideo;
    private boolean playing;
    private long startPlayTime;
    private boolean playingAgain;
    /**
     * Ids are only added, so a video stays marked for the life of this object.
     */
    private final Set<String> stoppedWhenActive = new HashSet<>();

    /**
     * Does not reset playingAgain; it keeps the last check's result until the next check.
     */
    public void setOnStartVideo(String groupId) {
        this.currentPlayingVideo = groupId;
        this.playing = true;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    /**
     * Returns true when this video already ran to its end while the task was active.
     */
    public boolean setPlayVideoWhenActiveAndCheckIsPlayAgain(String groupId) {
        // Kept in playingAgain so isPlayingVideoAgainWhenActive can report it later.
        playingAgain = stoppedWhenActive.contains(groupId);
        return playingAgain;
    }

    public void setStopPlayVideoWhenActive(String groupId) {
        stoppedWhenActive.add(groupId);
    }

    /**
     * Only a stop for the current video counts; its id is kept for the events sent later.
     */
    public void onStopVideo(String groupId) {
        // A stop for any other id leaves playing true.
        if (TextUtils.equals(groupId, currentPlayingVideo)) {
            playing = false;
        }
    }

    public String getCurrentPlayingVideo() {
        return currentPlayingVideo;
    }

    public boolean isPlayingVideo() {
        return playing;
    }

    public boolean isPlayingVideoAgainWhenActive() {
        return playingAgain;
    }
}
