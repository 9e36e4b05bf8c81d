package utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a simple dialog with an OK button.
 */
public class AlertMessages {
    Context context;

    public AlertMessages(Context context) {
        this.context = context;
    }

    public void showCustomMessage(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
