package dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** Replacement of AppCompat's dialog name: AppCompatDialog itself. */
public final class AppDialog extends AppCompatDialog {
    public AppDialog(Context context) {
        super(context);
    }
}
