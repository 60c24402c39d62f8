/*
 * Relaunches CrearPapelito from a dialog button; CLEAR_TOP removes activities stacked above a
 * running instance, NEW_TASK and NO_ANIMATION set how the launch happens.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartClickListener implements DialogInterface.OnClickListener {

    private CrearPapelito papelito;

    RestartClickListener(CrearPapelito papelito){
        this.papelito =papelito;
    }

    public final void onClick(DialogInterface dialog, int id){
        Intent nextScreen = new Intent(papelito, CrearPapelito.class);
        nextScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        papelito.startActivity(nextScreen);
    }
}
