/*
 * Starts a Bluetooth ReprintTask for the clicked row's ticket when the reprint button of the
 * options dialog is chosen.
 */
package app.facturas;

import android.content.DialogInterface;

import app.db.InvoiceLine;

final class ReprintClickListener implements DialogInterface.OnClickListener {
    private ReprintOptionsClickListener owner;

    ReprintClickListener(ReprintOptionsClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String id = ((InvoiceLine) FacturaAdapter.items.get(this.owner.position)).getId();
        // ReprintTask reads only the first element, the id.
        new ReprintTask(this.owner.adapter).execute(new String[]{id, "", ""});
    }
}
