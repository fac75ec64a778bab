/*
 * An ExtraProvider that always supplies no extra data: getExtra returns null.
 */
package com.tt.ug.luckycat.game;

import org.json.JSONObject;

public final class NullExtraProvider implements ExtraProvider {
    @Override
    public JSONObject getExtra() {
        return null;
    }
}
