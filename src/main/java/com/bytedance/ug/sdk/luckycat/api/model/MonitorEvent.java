/*
 * Mutable holder for one monitoring record: a service name and an integer status, plus four JSON
 * objects for category, duration, metric and extra log data, each set and read through a plain
 * getter and setter pair with no checks.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * A monitor event for the host: a service name and status, with category, duration, metric and
 * extra data.
 */
public class MonitorEvent {
    private String mServiceName;
    /**
     * Defaults to 0 until setStatus is called, while the JSON fields default to null.
     */
    private int mStatus;
    /**
     * Each setter stores the reference it is given, so changes made to that JSON object afterwards
     * show in later getter calls.
     */
    private JSONObject mCategory;
    private JSONObject mDuration;
    private JSONObject mMetric;
    private JSONObject mLogExtra;

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public JSONObject getCategory() {
        return mCategory;
    }

    public void setCategory(JSONObject category) {
        this.mCategory = category;
    }

    public JSONObject getDuration() {
        return mDuration;
    }

    public void setDuration(JSONObject duration) {
        this.mDuration = duration;
    }

    public JSONObject getMetric() {
        return mMetric;
    }

    public void setMetric(JSONObject metric) {
        this.mMetric = metric;
    }

    public JSONObject getLogExtra() {
        return mLogExtra;
    }

    public void setLogExtra(JSONObject logExtra) {
        this.mLogExtra = logExtra;
    }
}
