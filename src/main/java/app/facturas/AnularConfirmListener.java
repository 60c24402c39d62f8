package app.facturas;

import android.content.DialogInterface;

import android.support.constraint.a.a.l;

/**
 * Voids the invoice in the database, then sets the in-memory item to 'N' so the row updates
 * without reloading the list.
 */
final class AnularConfirmListener implements DialogInterface.OnClickListener {
    private AnularClickListener owner;

    AnularConfirmListener(AnularClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String id = ((l) FacturaAdapter.items.get(this.owner.position)).b();
        this.owner.adapter.markVoided(id);
        ((l) FacturaAdapter.items.get(this.owner.position)).a("N");
        this.owner.adapter.notifyDataSetChanged();
    }
}
