/*
 * Callback for confirm dialogs; onCancel defaults to doing nothing.
 */
package io.nn.neun;

import android.app.Dialog;

public final class DialogHelper {

    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        default void onCancel(Dialog dialog) {
        }
    }
}
