/*
 * Dialog button handler that only cancels its dialog; the CrearPapelito argument is not kept.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(CrearPapelito papelito) {

    }
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
