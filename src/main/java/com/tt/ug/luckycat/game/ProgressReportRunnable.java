package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONObject;

/**
 * Reports progress milestones once per tracker. The flags on the tracker stop a band from being
 * reported twice.
 */
final class ProgressReportRunnable implements Runnable {
    final float progress;
    final String groupId;
    final String enterFrom;

    final PendantViewImpl.ProgressTracker tracker;

    ProgressReportRunnable(PendantViewImpl.ProgressTracker tracker, float progress, String groupId, String enterFrom) {
        super();
        this.tracker = tracker;
        this.progress = progress;
        this.groupId = groupId;
        this.enterFrom = enterFrom;
    }

    @Override
    public void run() {
        // The start event is sent the first time progress is 0 or more. A negative progress skips
        // it.
        if(this.progress >= 0f && !this.tracker.progressShown) {
            PendantViewImpl.ProgressTracker pt = this.tracker;
            String groupId = this.groupId;
            String enterFrom = this.enterFrom;
            PendantViewImpl.ProgressTracker tracker1 = pt;
            try {
                JSONObject logPb = new JSONObject();
                logPb.put("group_id", groupId);
                logPb.put("enter_from", enterFrom);
                String type = tracker1.adVideo ? "ad" : "video";
                logPb.put("type", type);
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_start", logPb);
            }
            catch(Throwable t) {
                Logger.debug("pandent_view_sdk", t.getMessage(), t);
            }
            // Set even when sending failed, so the start event is never retried.
            this.tracker.progressShown = true;
        }

        // Bands [0.2,0.5), [0.5,0.8) and [0.8,∞) each report once. A jump from 0.1 to 0.9 reports
        // only the last band, since the checks use exact ranges.
        if(this.progress < 0.5 && this.progress >= 0.2 && !this.tracker.rewardGiven) {
            this.tracker.reportProgress(this.progress, this.groupId);
            this.tracker.rewardGiven = true;
        }

        if(this.progress >= 0.5 && this.progress < 0.8 && !this.tracker.loadingDone) {
            this.tracker.reportProgress(this.progress, this.groupId);
            this.tracker.loadingDone = true;
        }

        if(this.progress >= 0.8 && !this.tracker.animating) {
            this.tracker.reportProgress(this.progress, this.groupId);
            this.tracker.animating = true;
        }
    }
}
