/*
 * Sends a read_progress_bar_click event when the progress bar is tapped. The event describes the
 * pendant's status, the login state, the page and the video currently playing.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.ug.sdk.pandant.view.PendantViewConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

final class ProgressBarClickListener implements View.OnClickListener {
    final PendantViewImpl owner;

    ProgressBarClickListener(PendantViewImpl owner) {
        super();
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View v) {
        String enterFrom = this.owner.pendantView.getPage();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", this.owner.isFloatPendantViewActive());
            jsonObject.put("is_login", PendantViewConfigManager.getInstance().isLogin() ? 1 : 0);
            jsonObject.put("enter_from", enterFrom);
            String type = TextUtils.equals(this.owner.videoPlayer.getCurrentPlayingVideo(),
                    this.owner.topViewGroupId) ? "ad" : "video";
            jsonObject.put("type", type);
            jsonObject.put("group_id", this.owner.videoPlayer.getCurrentPlayingVideo());
        }
        catch(JSONException e) {
            // A JSON failure is only printed, and the event still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }

        PendantViewConfigManager.getInstance().onEvent("read_progress_bar_click", jsonObject);
    }
}
