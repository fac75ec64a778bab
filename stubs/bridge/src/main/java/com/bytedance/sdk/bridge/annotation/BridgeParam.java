package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the JS bridge library's BridgeParam annotation: the key in the page call's params
 * whose value the parameter receives (String, int, boolean, JSONObject or JSONArray).
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface BridgeParam {
    String value();
}
