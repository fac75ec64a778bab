package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * A failed fetch of a page resource; only its toString() is logged.
 */
public class LuckyCatFetchError {
}
