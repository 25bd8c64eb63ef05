package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for the crash reporting kits' starter. It does nothing. */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
