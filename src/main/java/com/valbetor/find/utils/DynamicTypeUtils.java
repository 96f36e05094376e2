/*
 * Letters A to L map in order to 0 to 11 and R maps to 12; M to Q have no constant. Any other
 * input, including null, an empty string, a lowercase letter or more than one character, yields
 * -1, so callers must handle -1 as "unknown".
 */
package com.valbetor.find.utils;

import android.text.TextUtils;

/**
 * Maps a dynamic type letter to its numeric constant.
 */
public class DynamicTypeUtils {
    public static final int DYNAMICTYPE_A = 0;
    public static final int DYNAMICTYPE_B = 1;
    public static final int DYNAMICTYPE_C = 2;
    public static final int DYNAMICTYPE_D = 3;
    public static final int DYNAMICTYPE_E = 4;
    public static final int DYNAMICTYPE_F = 5;
    public static final int DYNAMICTYPE_G = 6;
    public static final int DYNAMICTYPE_H = 7;
    public static final int DYNAMICTYPE_I = 8;
    public static final int DYNAMICTYPE_J = 9;
    public static final int DYNAMICTYPE_K = 10;
    public static final int DYNAMICTYPE_L = 11;
    public static final int DYNAMICTYPE_R = 12;

    /**
     * The emptiness check must come first, because a switch on a null String throws
     * NullPointerException. Matching is exact and case-sensitive: "R" gives 12, while "r" or "AB"
     * give -1.
     */
    public static int getDynamicType(String dynamicType) {
        if (TextUtils.isEmpty(dynamicType)) {
            return -1;
        }
        switch (dynamicType) {
            case "A":
                return DYNAMICTYPE_A;
            case "B":
                return DYNAMICTYPE_B;
            case "C":
                return DYNAMICTYPE_C;
            case "D":
                return DYNAMICTYPE_D;
            case "E":
                return DYNAMICTYPE_E;
            case "F":
                return DYNAMICTYPE_F;
            case "G":
                return DYNAMICTYPE_G;
            case "H":
                return DYNAMICTYPE_H;
            case "I":
                return DYNAMICTYPE_I;
            case "J":
                return DYNAMICTYPE_J;
            case "K":
                return DYNAMICTYPE_K;
            case "L":
                return DYNAMICTYPE_L;
            case "R":
                return DYNAMICTYPE_R;
        }
        return -1;
    }
}
