package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * The reading progress bar's settings from the server: the read task's length in seconds, whether
 * today's read task is done, the profit page, and how long article and video notices stay.
 */
public class ProgressBarConfig {
    private int mReadTaskDuration;
    private boolean mReadCompleted;
    private String mProfitPageUrl;
    private int mArticleNotifyDuration;
    private int mVideoNotifyDuration;

    public int getReadTaskDuration() {
        return mReadTaskDuration;
    }

    public boolean isReadCompleted() {
        return mReadCompleted;
    }

    public String getProfitPageUrl() {
        return mProfitPageUrl;
    }

    public int getArticleNotifyDuration() {
        return mArticleNotifyDuration;
    }

    public int getVideoNotifyDuration() {
        return mVideoNotifyDuration;
    }

    /**
     * A null data object returns null; missing fields give 0, false or "".
     */
    public static ProgressBarConfig extract(JSONObject data) {
        if (data == null) {
            return null;
        }
        ProgressBarConfig config = new ProgressBarConfig();
        // optInt also converts numeric strings, so "30" reads as 30. A value it cannot convert
        // reads as 0.
        config.mReadTaskDuration = data.optInt("read_task_duration");
        // optBoolean also accepts the strings "true" and "false". Anything else reads as false.
        config.mReadCompleted = data.optBoolean("read_completed");
        config.mProfitPageUrl = data.optString("profit_page_url");
        config.mArticleNotifyDuration = data.optInt("article_notify_duration");
        config.mVideoNotifyDuration = data.optInt("video_notify_duration");
        return config;
    }

    /**
     * One field per line for logging, using the same keys that extract reads.
     */
    @Override
    public String toString() {
        return "read_task_duration : " + mReadTaskDuration
                + "\nread_completed : " + mReadCompleted
                + "\nprofit_page_url : " + mProfitPageUrl
                + "\narticle_notify_duration : " + mArticleNotifyDuration
                + "\nvideo_notify_duration : " + mVideoNotifyDuration;
    }
}
