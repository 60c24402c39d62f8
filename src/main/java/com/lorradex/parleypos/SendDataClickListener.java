/*
 * Send handler on ReporteVentas that starts a SendNumbersTask for the selected draw and the
 * entered date, or shows a warning when no draw type is configured.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.Toast;

final class SendDataClickListener implements View.OnClickListener {
    private ReporteVentas ventas;

    SendDataClickListener(ReporteVentas ventas) {
        this.ventas = ventas;
    }

    @Override
    public final void onClick(View view) {
        if (ventas.drawSpinner.getCount() == 0){
            Toast.makeText(ventas.getApplicationContext(), "No ha Configurado Ning\u00fan Tipo de Sorteo", Toast.LENGTH_LONG).show();
        } else {
            String it = ventas.drawSpinner.getSelectedItem().toString();

            // The spinner text is split on "-" into a type and a name; for example, "3-Noche"
            // gives "3" and "Noche". The task then receives the type, the date and the name, in
            // that order.
            String[] items = it.split("-");

            String fecha = ventas.dateField.getText().toString();

            new SendNumbersTask(ventas).execute(new String[]{items[0], fecha, items[1]});
        }
    }
}
