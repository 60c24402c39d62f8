/*
 * OK button handler for the send-result dialog that does nothing, so pressing the button only
 * closes the dialog.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;

final class EmptyDialogOkListener implements DialogInterface.OnClickListener {
    EmptyDialogOkListener(SendNumbersTask parent) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
