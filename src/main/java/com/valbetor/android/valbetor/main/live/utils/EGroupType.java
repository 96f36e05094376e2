/*
 * Maps each group kind to a display name and a string code, "1", "2" or "3". The static lookups go
 * from a code to its name, or check whether a code is known.
 */
package com.valbetor.android.valbetor.main.live.utils;

public enum EGroupType {
    GROUP("群组", "1"),
    CHATROOM("聊天室", "2"),
    LIVEROOM("直播室", "3");

    private String typeValue;
    private String typeName;

    /**
     * The arguments come in the order name, then code, which matches the constant declarations
     * above.
     */
    private EGroupType(String typeName, String typeValue) {
        this.typeName = typeName;
        this.typeValue = typeValue;
    }

    public String getTypeValue() {
        return typeValue;
    }

    /**
     * Scans the constants in order, so "2" returns CHATROOM's name. An unknown code returns null,
     * and so does a null code, because equals(null) is false.
     */
    public static String getTypeName(String typeValue) {
        for (EGroupType en : EGroupType.values()) {
            if (en.getTypeValue().equals(typeValue)) {
                return en.typeName;
            }
        }
        return null;
    }

    /**
     * Returns the code itself when it is known and null otherwise, so it works as a validity
     * check: "3" gives "3" and "9" gives null.
     */
    public static String getTypeValue(String typeValue) {
        for (EGroupType en : EGroupType.values()) {
            if (en.getTypeValue().equals(typeValue)) {
                return en.getTypeValue();
            }
        }
        return null;
    }
}
