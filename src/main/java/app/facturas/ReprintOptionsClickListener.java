/*
 * Opens a non-cancelable dialog for one row offering two actions: the positive button reprints on
 * the Bluetooth printer through ReprintClickListener, and the negative one builds a ticket image
 * through GenerateImageClickListener.
 */
package app.facturas;

import android.app.AlertDialog;
import android.view.View;

final class ReprintOptionsClickListener implements View.OnClickListener {
    final FacturaAdapter adapter;
    final int position;

    ReprintOptionsClickListener(FacturaAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(FacturaAdapter.context).setMessage("Que Desea Hacer?").setCancelable(false).setPositiveButton("Reimprimir", new ReprintClickListener(this)).setNegativeButton("Generar Imagen", new GenerateImageClickListener(this)).show();
    }
}
