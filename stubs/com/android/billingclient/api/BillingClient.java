package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the billing client, which can't be had here. It answers unpaid: setup succeeds, a
 * billing flow never buys anything (it reports 1, the user backed out, and no purchase reaches the
 * purchases listener), and consuming a purchase succeeds. Only a test's own call delivers a
 * purchase, straight to the app's purchases listener.
 */
public class BillingClient {
    /** The product of the last flow launched, so that a test can see what the app asked for. */
    public static String lastLaunchedSku;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Starts the connection; setup always succeeds. */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(0);
    }

    /** Launches a billing flow; nothing is bought here. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastLaunchedSku = params.sku;
        return 1;
    }

    /** Consumes a purchase by its token; always succeeds. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        consumeListener.onConsumeResponse(0, purchaseToken);
    }

    public static class Builder {
        /** Takes the purchases listener, which no flow here ever calls. */
        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
