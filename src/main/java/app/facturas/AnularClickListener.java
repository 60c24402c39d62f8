/*
 * Shows a non-cancelable yes/no confirmation for voiding one list row; the yes answer goes to
 * AnularConfirmListener, which reads this listener's adapter and position.
 */
package app.facturas;

import android.app.AlertDialog;
import android.view.View;

final class AnularClickListener implements View.OnClickListener {
    final FacturaAdapter adapter;
    final int position;

    AnularClickListener(FacturaAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Only a button can close the dialog, and NO has no listener, so it just dismisses it.
        new AlertDialog.Builder(FacturaAdapter.context).setMessage("Esta Seguro que desea Anular la Factura?").setCancelable(false).setPositiveButton("SI", new AnularConfirmListener(this)).setNegativeButton("NO", null).show();
    }
}
