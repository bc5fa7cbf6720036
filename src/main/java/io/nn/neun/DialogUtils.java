/*
 * Builds and shows a titled confirm dialog whose two buttons report to a DialogCallback.
 */
package io.nn.neun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivid.purple.pro.R;

public final class DialogUtils {

    public static void showConfirmDialog(Context context, DialogHelper.DialogCallback callback) {
        // The empty tag skips the message, leaving only the title and the buttons.
        showConfirmDialog(context, "", callback);
    }

    /**
     * Asks the user to confirm; the tag, when not empty, is shown as the dialog's text.
     */
    public static void showConfirmDialog(Context context, String tag, DialogHelper.DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.str_confirm_title).create();
        if (tag != null && !tag.isEmpty()) {
            dialog.setMessage(tag);
        }
        // Both handlers pass the AlertDialog, not the d argument. A button click dismisses the
        // dialog on its own, while closing it with back never calls onCancel.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.str_confirm), (d, which) -> callback.onConfirm(dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> callback.onCancel(dialog));
        dialog.show();
    }
}
