package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded video ad. There is no ad network here: every load reports failure
 * (error code 3, no fill) to the listener on the main thread.
 */
public class b {
    private c listener;

    public b(Context context) {
    }

    public void setRewardedVideoAdListener(c listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a_(3);
                }
            }
        });
    }

    public void show() {
    }
}
