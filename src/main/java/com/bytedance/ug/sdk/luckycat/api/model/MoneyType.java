package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * Kind of money: cash (RMB, in hundredths of a yuan) or gold coins; ALL asks for both.
 */
public enum MoneyType {
    RMB,
    GOLD,
    /**
     * ALL names no single kind of money; it only asks for both.
     */
    ALL
}
