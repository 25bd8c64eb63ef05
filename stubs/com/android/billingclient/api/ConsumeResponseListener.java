package com.android.billingclient.api;

/** Stand-in for the billing client's consume listener: response code and purchase token. */
public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
