package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's purchases listener. */
public interface i {
    void a(int responseCode, List<h> purchases);
}
