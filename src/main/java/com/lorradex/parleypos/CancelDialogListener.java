package com.lorradex.parleypos;

import android.content.DialogInterface;

/**
 * Cancel handler of the allowed-amount dialog (and, through CancelRestrictionDialogListener, the
 * allowed-percentage dialog) of resta; it only cancels the dialog.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * The resta argument is not kept; cancelling needs nothing from the screen.
     */
    CancelDialogListener(resta restringidos) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
