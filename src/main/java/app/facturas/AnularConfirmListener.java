/*
 * Carries out a confirmed void, first in the database and then on the in-memory item that the list
 * binds from.
 */
package app.facturas;

import android.content.DialogInterface;

import app.db.InvoiceLine;

final class AnularConfirmListener implements DialogInterface.OnClickListener {
    private AnularClickListener owner;

    AnularConfirmListener(AnularClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String id = ((InvoiceLine) FacturaAdapter.items.get(this.owner.position)).getId();
        // The database update alone does not change the row's look, because binding reads estado
        // from the shared in-memory list.
        this.owner.adapter.markVoided(id);
        ((InvoiceLine) FacturaAdapter.items.get(this.owner.position)).setEstado("N");
        this.owner.adapter.notifyDataSetChanged();
    }
}
