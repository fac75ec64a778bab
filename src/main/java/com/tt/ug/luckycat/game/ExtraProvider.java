/*
 * Lets a caller fetch an extra JSONObject through getExtra.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONObject;

public interface ExtraProvider {
    JSONObject getExtra();
}
