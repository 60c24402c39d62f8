/*
 * Starts the sales print task for the chosen draw and date. If no draw types are configured, a
 * toast is shown instead.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.Toast;

final class SalesReportListener implements View.OnClickListener {

    private ReporteVentas activity;

    SalesReportListener(ReporteVentas activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.drawSpinner.getCount() == 0) {
            Toast.makeText(activity.getApplicationContext(), "No ha Configurado Ningún Tipo de Sorteo", Toast.LENGTH_LONG).show();
        } else {
            PrintReportTask task = new PrintReportTask(activity);
            // The task gets the draw, the date and an empty third argument, in that order.
            task.execute(new String[]{activity.drawSpinner.getSelectedItem().toString(), activity.dateField.getText().toString(), ""});
        }
    }
}
