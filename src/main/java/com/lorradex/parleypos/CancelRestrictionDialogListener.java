package com.lorradex.parleypos;

import android.content.DialogInterface;

/**
 * Cancel handler of the allowed-percentage dialog of resta; it only cancels the dialog.
 */
final class CancelRestrictionDialogListener implements DialogInterface.OnClickListener {
    CancelRestrictionDialogListener(resta restringidos) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
