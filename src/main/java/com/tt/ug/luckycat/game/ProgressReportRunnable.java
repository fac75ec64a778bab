/*
 * Reports playback progress milestones for one tracker and sends each at most once by setting the
 * tracker's flags after reporting. A start event goes first on any non-negative progress. Progress
 * is then matched against three bands, 0.2 to 0.5, 0.5 to 0.8 and 0.8 upward, and each band is
 * handed to tracker.reportProgress.
 */
package com.tt.ug.luckycat.game;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONObject;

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
        if(this.progress >= 0f && !this.tracker.progressShown) {
            try {
                JSONObject logPb = new JSONObject();
                logPb.put("group_id", groupId);
                logPb.put("enter_from", enterFrom);
                String type = this.tracker.adVideo ? "ad" : "video";
                logPb.put("type", type);
                PendantViewConfigManager.getInstance().onEvent("read_progress_bar_start", logPb);
            }
            catch(Throwable t) {
                Logger.debug("pandent_view_sdk", t.getMessage(), t);
            }
            // This flag is set even when the start event fails, so the start event is never
            // retried for this tracker.
            this.tracker.progressShown = true;
        }

        // Bands are checked only against the current value, so a jump from 0.1 to 0.9 reports only
        // the 0.8 band, and 0.35 reports the 0.2 band.
        if(this.progress < 0.5 && this.progress >= 0.2 && !this.tracker.band20Reported) {
            this.tracker.reportProgress(this.progress, this.groupId);
            this.tracker.band20Reported = true;
        }

        if(this.progress >= 0.5 && this.progress < 0.8 && !this.tracker.band50Reported) {
            this.tracker.reportProgress(this.progress, this.groupId);
            this.tracker.band50Reported = true;
        }

        if(this.progress >= 0.8 && !this.tracker.band80Reported) {
            this.tracker.reportProgress(this.progress, this.groupId);
            this.tracker.band80Reported = true;
        }
    }
}
