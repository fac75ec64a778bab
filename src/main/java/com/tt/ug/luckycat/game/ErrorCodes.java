/*
 * Holds integer error codes as named constants, each name ending in its own number; the code
 * attaches no further meaning to them.
 */
package com.tt.ug.luckycat.game;

/**
 * LuckyCat 错误码常量定义
 * Error code constants for LuckyCat
 */
public final class ErrorCodes {
    public static final int ERROR_CODE_90001 = 90001;
    public static final int ERROR_CODE_90002 = 90002;
    public static final int ERROR_CODE_90003 = 90003;
    public static final int ERROR_CODE_90004 = 90004;
    public static final int ERROR_CODE_90010 = 90010;
    public static final int ERROR_CODE_90011 = 90011;
    public static final int ERROR_CODE_90012 = 90012;
    public static final int ERROR_CODE_90021 = 90021;
    public static final int ERROR_CODE_90031 = 90031;
    public static final int ERROR_CODE_90041 = 90041;
    public static final int ERROR_CODE_90032 = 90032;
    public static final int ERROR_CODE_90033 = 90033;
    public static final int ERROR_CODE_90034 = 90034;
    public static final int ERROR_CODE_90035 = 90035;
    public static final int ERROR_CODE_90036 = 90036;
    public static final int ERROR_CODE_90040 = 90040;
    /**
     * Has the same value as ERROR_CODE_90041, so the two compare equal and cannot both be case
     * labels in one switch.
     */
    public static final int ERROR_CODE_90041_ALT = 90041;
    public static final int ERROR_CODE_90042 = 90042;
    public static final int ERROR_CODE_90071 = 90071;
    public static final int ERROR_CODE_90100 = 90100;
}
