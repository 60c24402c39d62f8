/*
 * Spinner listener tied to one ReporteFacturas screen; every selection, even of the same draw,
 * runs loadInvoices on that screen.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reloads the invoice list whenever a different draw is selected.
 */
final class FacturasSpinnerSelect implements AdapterView.OnItemSelectedListener {
    private ReporteFacturas facturas;

    FacturasSpinnerSelect(ReporteFacturas facturas) {
        this.facturas = facturas;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        ReporteFacturas.loadInvoices(facturas);
    }

    /**
     * With nothing selected, the list on screen stays as it is.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {

    }
}
