package adutil;

import android.util.Log;

/** Replacement of the ads SDK's logger. */
public final class AdLogger {
    public static void log(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
