package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * What the invite code dialog shows: its title, and the schema its button opens.
 */
public class InviteCodeModel {
    /**
     * Both fields stay null unless set.
     */
    private String mTitle;
    private String mSchema;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSchema() {
        return mSchema;
    }

    public void setSchema(String schema) {
        this.mSchema = schema;
    }
}
