package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * The SDK's JS bridge as the host sees it; no member is used yet.
 */
public interface ILuckyCatJsBridge {
}
