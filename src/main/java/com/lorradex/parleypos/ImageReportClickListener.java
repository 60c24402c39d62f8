package com.lorradex.parleypos;

import android.view.View;

/**
 * Click handler that draws the shown sales report as an image, from the items already held.
 */
final class ImageReportClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    ImageReportClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        // Uses ventas.items as held at click time; no reload happens here.
        ReporteVentas.printReport(ventas, ventas.items);
    }
}
