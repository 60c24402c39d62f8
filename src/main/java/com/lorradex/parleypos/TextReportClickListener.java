package com.lorradex.parleypos;

import android.view.View;

/**
 * Click handler that writes the shown sales report as a text file.
 */
final class TextReportClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    TextReportClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the Excel and image handlers, no item list is passed; only the activity is.
        ReporteVentas.createTextReport(ventas);
    }
}
