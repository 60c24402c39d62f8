/*
 * Dialog button handler that starts CrearPapelito again from the current CrearPapelito. Its flags
 * clear the activities above that instance and turn off the transition animation, so the screen
 * starts over.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartPapelitoListener implements DialogInterface.OnClickListener {
    private CrearPapelito papelito;

    RestartPapelitoListener(CrearPapelito papelito) {
        this.papelito = papelito;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        final Intent i = new Intent(this.papelito, CrearPapelito.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.papelito.startActivity(i);
    }
}
