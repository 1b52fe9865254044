/*
 * Enum that pairs each CP name with a fixed string value, read through getValue; one constant is
 * declared.
 */
package com.dalnezo.sdk.api;

/**
 * CP names and their values, looked up by SdkUtils.getCpValueByName.
 */
public enum YmCp {
    YOUR_CP_NAME("YOUR_CP_VALUE");

    private final String value;

    YmCp(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
