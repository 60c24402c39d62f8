package com.lorradex.parleypos;

import android.view.View;

/**
 * Click handler that redraws the list from the items already held, without reloading them.
 */
final class ReloadClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    ReloadClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        ReporteVentas.printReport(ventas, ventas.items);
    }
}
