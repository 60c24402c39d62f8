/*
 * Text watcher that reloads the ReporteVentas sales through loadSales on every change to the
 * watched text. Only onTextChanged acts; the before and after callbacks are empty.
 */
package com.lorradex.parleypos;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeListener implements TextWatcher {
    private ReporteVentas ventas;

    TextChangeListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        ReporteVentas.loadSales(this.ventas);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
