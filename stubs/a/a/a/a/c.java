package a.a.a.a;

import android.content.Context;

/** Stand-in for the crash reporting kits' starter. It does nothing. */
public class c {
    public static void a(Context context, Object... kits) {
    }
}
