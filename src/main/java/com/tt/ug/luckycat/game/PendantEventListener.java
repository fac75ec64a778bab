package com.tt.ug.luckycat.game;

import org.json.JSONObject;

public interface PendantEventListener {
    /**
     * 上报一个事件
     *
     * @param tag 事件名称标签
     * @param params 上报事件的参数，一个json对象
     */
    void onEvent(String tag, JSONObject params);

    /**
     * Called when the pendant is closed.
     */
    void onClose();
}
