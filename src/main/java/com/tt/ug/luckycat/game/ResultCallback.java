/*
 * Receives a close notice, a named JSON event, or an error report.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONObject;

/**
 * 结果回调
 *
 */
public interface ResultCallback {
    void onClose();
    void onResult(String event, JSONObject message);
    void onError(int code, String message, String description);
}
