/*
 * Click handler on the TiposSorteos screen that opens a dialog asking for a draw name and an
 * amount. The dialog's OK button hands both fields to SaveSorteoOkListener, which stores the draw,
 * and Cancelar only closes the dialog.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

final class CreateSorteoClickListener implements View.OnClickListener {
    /**
     * Read by SaveSorteoOkListener through its parent reference to reach the screen's context,
     * item list and adapter.
     */
    final TiposSorteos sorteos;

    CreateSorteoClickListener(TiposSorteos sorteos) {
        this.sorteos = sorteos;
    }

    @Override
    public final void onClick(View view) {
        LayoutInflater li = LayoutInflater.from(sorteos.getApplicationContext());
        View promptsView = li.inflate(R.layout.dialogocreasorteo, null);
        // The builder gets the activity itself, because an AlertDialog needs an activity context
        // to be shown.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                sorteos);
        alertDialogBuilder.setView(promptsView);
        EditText nombreSorteo = (EditText) promptsView.findViewById(R.id.txt_nombre);
        EditText montoSorteo = (EditText) promptsView.findViewById(R.id.txt_monto);
        // setCancelable(false) means back presses and outside taps don't close the dialog, so it
        // ends only through OK or Cancelar.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK", new SaveSorteoOkListener(this, montoSorteo, nombreSorteo))
                .setNegativeButton("Cancelar", new DialogCancelListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
