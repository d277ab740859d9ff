/*
 * Names the kinds of privacy authorization, each carrying a string value. from() maps a string
 * back to its constant.
 */
package com.tuya.smart.sdk.bean.privacy;

import android.text.TextUtils;

public enum AuthorizationType {
    MARKETING_PUSH("marketingPush"),
    DATA_AUTHORIZATION("dataAuthorization"),
    ALL(""),
    ;

    private final String value;

    AuthorizationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * TextUtils.equals compares by content, so any string equal to a constant's value matches.
     * Unknown strings and null return null.
     */
    public static AuthorizationType from(String value) {
        for (AuthorizationType item : values()) {
            if (TextUtils.equals(value, item.value)) {
                return item;
            }
        }
        return null;
    }
}
