package com.lorradex.parleypos;

import android.view.View;

/**
 * Click handler that asks the report screen to reload its sales.
 */
final class RefreshClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    RefreshClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        ReporteVentas.createTextReport(ventas);
    }
}
