package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Replacement of the permission check: ContextCompat's. */
public final class PermissionChecks {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
