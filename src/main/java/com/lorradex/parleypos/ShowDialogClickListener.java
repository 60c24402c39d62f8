/*
 * Click handler that asks ReporteVentas to show its managed dialog with id 1111 through
 * Activity.showDialog.
 */
package com.lorradex.parleypos;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    ShowDialogClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        ventas.showDialog(1111);
    }
}
