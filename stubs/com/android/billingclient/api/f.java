package com.android.billingclient.api;

/** Stand-in for the billing client's consume listener: response code and purchase token. */
public interface f {
    void a(int responseCode, String purchaseToken);
}
