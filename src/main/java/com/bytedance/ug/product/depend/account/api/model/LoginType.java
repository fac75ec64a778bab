package com.bytedance.ug.product.depend.account.api.model;

/**
 * How the user logs in.
 */
public enum LoginType {
    /**
     * The only type, so every login in the example passes it.
     */
    WECHAT
}
