package com.android.billingclient.api;

/** Stand-in for the billing client's connection listener: a(code) on setup, a() on disconnect. */
public interface d {
    void a(int billingResponseCode);

    void a();
}
