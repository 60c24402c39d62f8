/*
 * Reloads the ReporteVentas sales through the static loadSales each time a spinner item is
 * selected; losing the selection does nothing.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private ReporteVentas ventas;

    SpinnerSelectListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        ReporteVentas.loadSales(ventas);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {

    }
}
