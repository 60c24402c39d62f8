/*
 * Cancel button handler for the draw-creation dialog; it only cancels the dialog, and the
 * constructor argument is not kept.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    DialogCancelListener(CreateSorteoClickListener parent) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
