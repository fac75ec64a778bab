/*
 * Holds the string keys shared by the URL parameter builder and the preference stores.
 */
package com.tt.ug.luckycat.game;

/**
 * Keys
 *
 */
public final class LuckyCatKeys {

    public static final String TOB_VERSION_NAME = "luckycat_tob_version_name";
    public static final String TOB_VERSION_CODE = "luckycat_tob_version_code";
    public static final String HOST_VERSION_CODE = "host_version_code";
    public static final String HOST_VERSION_NAME = "host_version_name";


    /**
     * ToBUrlUtils reads the device id stored under this key in ConfigPrefs and appends it to URLs
     * in debug mode.
     */
    public static final String PROJECT_MODE_SET_DID = "project_mode_set_did";

    public static final String TOB_SSID = "luckycat_tob_ssid";

}
