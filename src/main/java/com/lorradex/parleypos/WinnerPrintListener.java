/*
 * Starts the winners print task after checking that draw types exist and that a winning number was
 * typed. Either failure shows a toast.
 */
package com.lorradex.parleypos;

import android.view.View;
import android.widget.Toast;

final class WinnerPrintListener implements View.OnClickListener {

    private ReporteGanadores activity;

    WinnerPrintListener(ReporteGanadores activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (activity.drawSpinner.getCount() == 0) {
            Toast.makeText(activity.getApplicationContext(), "No ha Configurado Ningún Tipo de Sorteo", Toast.LENGTH_LONG).show();
        } else {
            // Only the first number field is checked here; the search listener needs all three.
            if (activity.numberField.getText().toString().trim().equals("")) {
                Toast.makeText(activity.getApplicationContext(), "Ingrese El Número Ganador", Toast.LENGTH_LONG).show();
            } else {
                WinnerPrintTask task = new WinnerPrintTask(activity);
                // The argument order (draw, date, number) matches how doInBackground reads args[0]
                // to args[2].
                task.execute(activity.drawSpinner.getSelectedItem().toString(), activity.dateField.getText().toString(), activity.numberField.getText().toString());
            }
        }
    }
}
