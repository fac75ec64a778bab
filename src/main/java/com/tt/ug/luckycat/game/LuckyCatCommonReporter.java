/*
 * Sends four SDK status events (init, big red packet show and click, exciting video ad) through
 * EventReporter.monitorStatus. Each event gets a fresh JSONObject that addCommonParams fills with
 * the device id, the app id and fixed tag, version, OS level and platform fields before it is
 * sent.
 */
package com.tt.ug.luckycat.game;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LuckyCatCommonReporter {
    /**
     * The caller's status goes through unchanged, and the three null arguments are the same in all
     * four report methods, so these events differ only by their name.
     */
    public static void reportInitEvent(int status) {
        JSONObject data = new JSONObject();
        addCommonParams(data);
        EventReporter.monitorStatus("ug_sdk_luckycat_init", status, null, null, null, data);
    }

    public static void reportBigRedPacketShowEvent(int status) {
        JSONObject data = new JSONObject();
        addCommonParams(data);
        EventReporter.monitorStatus("ug_sdk_luckycat_big_red_packet_show", status, null, null, null, data);
    }

    public static void reportBigRedPacketClickEvent(int status) {
        JSONObject data = new JSONObject();
        addCommonParams(data);
        EventReporter.monitorStatus("ug_sdk_luckycat_big_red_packet_click", status, null, null, null, data);
    }

    public static void reportExcitingVideoAdEvent(int status) {
        JSONObject data = new JSONObject();
        addCommonParams(data);
        EventReporter.monitorStatus("ug_sdk_luckycat_exciting_video_ad", status, null, null, null, data);
    }

    /**
     * If a put throws JSONException, it is logged and data keeps the keys put before the failure;
     * the event is still sent by the caller.
     */
    private static void addCommonParams(JSONObject data) {
        try {
            String value = LuckyCatManager.InstanceHolder.getInstance().getDeviceId();
            // An empty or null device id leaves ug_did out instead of sending an empty value.
            if (!TextUtils.isEmpty(value)) {
                data.put("ug_did", value);
            }

            value = String.valueOf(LuckyCatManager.InstanceHolder.getInstance().getAppId());
            if (!TextUtils.isEmpty(value)) {
                data.put("ug_aid", value);
            }

            data.put("tag", "ug_sdk_luckycat");
            data.put("ug_v_code", "300020");
            data.put("ug_v_name", "3.0.0");
            // The OS level is sent as a string, for example the int 30 becomes "30".
            data.put("ug_os_api", String.valueOf(Build.VERSION.SDK_INT));
            data.put("ug_platform", "android");
        } catch (JSONException e) {
            PolarisLog.error(e.toString());
        }

    }
}
