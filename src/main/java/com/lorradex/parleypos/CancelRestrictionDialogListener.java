package com.lorradex.parleypos;

/**
 * Cancel handler of the allowed-percentage dialog of resta; it only cancels the dialog.
 */
final class CancelRestrictionDialogListener extends CancelDialogListener {
    /**
     * Adds no behaviour; the inherited onClick only cancels.
     */
    CancelRestrictionDialogListener(resta restringidos) {
        super(restringidos);
    }
}
