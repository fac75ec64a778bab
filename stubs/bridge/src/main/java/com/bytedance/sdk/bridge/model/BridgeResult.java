package com.bytedance.sdk.bridge.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS bridge library's BridgeResult: the answer to a page call, which the page
 * receives as {code, data, message}.
 */
public final class BridgeResult {
    public static final Companion Companion = new Companion();

    private int code;
    private JSONObject data;
    private String message;

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(JSONObject data) {
        this.data = data;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * The answer as the page receives it; a null data or message is left out.
     */
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("data", data);
            json.put("message", message);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public final BridgeResult createSuccessResult(JSONObject data, String message) {
            return create(1, data, message);
        }

        public final BridgeResult createErrorResult(String message, JSONObject data) {
            return create(0, data, message);
        }

        public final BridgeResult createSuccessResult() {
            return create(1, null, null);
        }

        private static BridgeResult create(int code, JSONObject data, String message) {
            BridgeResult result = new BridgeResult();
            result.code = code;
            result.data = data;
            result.message = message;
            return result;
        }
    }
}
