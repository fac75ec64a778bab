/*
 * Converts between the wire strings "rmb" and "gold" and MoneyType. The parse direction reads
 * reward_type from responses, and the other direction writes it into request bodies.
 */
package com.tt.ug.luckycat.game;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

public final class MoneyTypeUtils {
    public static MoneyType parseMoneyType(String typeStr) {
        // Null, empty and unknown strings all give null. Matching is case-sensitive, so "RMB" also
        // gives null.
        if (TextUtils.isEmpty(typeStr)) {
            return null;
        }
        switch (typeStr) {
            case "rmb":
                return MoneyType.RMB;
            case "gold":
                return MoneyType.GOLD;
            default:
                return null;
        }
    }

    public static String toTypeString(MoneyType moneyType) {
        // A null type becomes an empty string, while any enum constant other than RMB or GOLD
        // reaches default and gives null.
        if (moneyType == null) {
            return "";
        }
        switch (moneyType) {
            case RMB:
                return "rmb";
            case GOLD:
                return "gold";
            default:
                return null;
        }
    }
}
