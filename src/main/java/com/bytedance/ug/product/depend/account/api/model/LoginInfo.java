package com.bytedance.ug.product.depend.account.api.model;

/**
 * A successful login; the SDK reads nothing from it.
 */
public class LoginInfo {
}
