package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * Which income records to list: gold, cash (RMB) or both.
 */
public enum ProfitType {
    GOLD,
    RMB,
    /**
     * Separate from MoneyType despite the same names, so the two are not interchangeable.
     */
    ALL
}
