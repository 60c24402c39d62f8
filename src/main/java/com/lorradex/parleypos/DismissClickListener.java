/*
 * Dialog button handler that cancels its dialog; the constructor argument is ignored.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    DismissClickListener(CrearPapelito papelito){

    }
}
