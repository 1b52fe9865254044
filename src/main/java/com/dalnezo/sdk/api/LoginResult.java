/*
 * Immutable holder for the account id, which AdSdkController fills with the channel's guest id.
 */
package com.dalnezo.sdk.api;

/**
 * The account the channel signed in.
 */
public class LoginResult {

    private final String accountId;

    public LoginResult(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
