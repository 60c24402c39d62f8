/*
 * Prints a winners report on a paired printer in the background while a progress dialog blocks the
 * screen. doInBackground builds the report text from the activity's items, which the winner search
 * fills. It also runs database queries for the business name, settings and total sales. It returns
 * a status code that onPostExecute turns into a toast. The printer is closed after printing and
 * also on error if it had connected.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.db.DatabaseHelper;
import app.db.WinnerLine;

import java.util.Iterator;

final class WinnerPrintTask extends AsyncTask<String, String, String> {

    private String lottery;
    private String date;
    private String number;
    private ReporteGanadores activity;
    private ProgressDialog progressDialog;

    WinnerPrintTask(ReporteGanadores activity) {
        this.activity = activity;
        // The dialog is created here, on the thread that builds the task, and is shown in
        // onPreExecute.
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog.setTitle("         Imprimiendo");
        progressDialog.setMessage("Enviando datos a Impresora....");
        progressDialog.setIcon(R.mipmap.imprimir);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Pads text with left + 1 spaces, where left = (largo − length) / 2. With largo 31 and an
     * 11-character name, left is 10, so 11 spaces come first. Text longer than largo gives a
     * negative left and is returned without padding.
     */
    private static String centerText(String text, int largo) {
        int left = (largo - text.length()) / 2;
        String spaces = "";

        int j = 0;
        while (true) {
            if (j > left) {
                spaces = spaces + text;
                return spaces;
            }

            spaces = spaces + " ";
            ++j;
        }
    }

    @Override
    protected final String doInBackground(String... args) {
        this.lottery = args[0];
        this.date = args[1];
        this.number = args[2];
        String result;
        boolean connected = false;
        try {
            // "error_ba" means no paired device was found, and "error_ei" means the connection
            // failed. In both cases connected stays false, so nothing is closed.
            if (!this.activity.printer.findPairedDevice(this.activity)) {
                result = "error_ba";

            } else if (!this.activity.printer.connect()) {
                result = "error_ei";

            } else {
                connected = true;
                DatabaseHelper dbh = DatabaseHelper.getInstance(this.activity.getApplicationContext());
                // The part before the first "-" in the draw label is used as the draw-type id in
                // the sales query.
                String[] valadd = this.lottery.split("-");
                String empresa = dbh.queryString("Select  parametros  from configuracion where descripcion='negocio'");
                // Sums amounts of sales with state 'V' for this draw and date; ifnull gives 0 when
                // none match.
                int total_venta = Integer.parseInt(dbh.queryString("SELECT ifnull(sum(det.monto),0) monto  FROM ventatiemposenc enc,ventatiemposdet det,tipossorteo tipo where enc.id=det.id and enc.tiposorteo=tipo.id and estado='V' and strftime('%d-%m-%Y',fechadesorteo)=" + DatabaseUtils.sqlEscapeString(this.date) + " and enc.tiposorteo=" + DatabaseUtils.sqlEscapeString(valadd[0])));
                String nlinea = "";
                String nli = dbh.queryString("Select  parametros  from configuracion where descripcion='nuevalinea'");
                // The setting "nueva" selects "\n" as the line ending; any other value selects
                // "\r".
                if (nli.equals("nueva")) {
                    nlinea = "\n";
                } else {
                    nlinea = "\r";
                }

                String report = "------------------------------------------------";
                String divider = "================================================";
                String type_printer = dbh.queryString("Select  parametros  from configuracion where descripcion='tipo_impresora'");
                // The 80 mm layout uses 48-character rules and width 47. "58mm" switches to 32
                // characters and width 31.
                int total_largo = 47;
                if (type_printer.equals("58mm")) {
                    report = "--------------------------------";
                    divider = "================================";
                    total_largo = 31;
                }
                // The report starts as the bare rule; rule keeps a copy of it before the report
                // grows.
                String rule = report;
                report = report + nlinea;

//encabezado
                report += centerText(empresa, total_largo) + nlinea;
                report += rule + nlinea;
                report += "REPORTE DE GANADORES" + nlinea;
                String num = "SORTEO: " + this.lottery + nlinea;
                num += "FECHA: " + this.date + nlinea;

                // Pads one-digit winning numbers, so "7" prints as "07".
                String result1 = this.number;
                if (result1.length() == 1) {
                    result1 = "0" + result1;
                }

                report += num + "NUMERO: " + result1 + nlinea;
                report += divider + nlinea;

                int total_ganancia = 0;

                WinnerLine win;
                // Prints the winners from the activity's last search, in list order.
                if (!this.activity.items.isEmpty()) {
                    // Each item's ganancia must be an integer string, or parsing throws and the task
                    // returns "error_ef". The sum is taken after each item is printed.
                    for (Iterator iterator = this.activity.items.iterator(); iterator.hasNext(); total_ganancia += Integer.parseInt(win.getGanancia())) {
                        win = (WinnerLine) iterator.next();
                        report += win.getFactura() + nlinea;
                        report += "Cliente: " + win.getCliente() + nlinea;
                        report += win.getMonto() + nlinea;
                        report += "Ganancia: " + win.getGanancia() + nlinea;
                    }
                }

                // Printed whenever the total payout is 0, which also covers winners whose ganancia
                // values sum to 0.
                if (total_ganancia == 0) {
                    report += nlinea;
                    report += "No hay Ganadores." + nlinea;
                    report += nlinea;
                }

                report += divider + nlinea;
                report += "TOTAL DE VENTAS: " + ReporteGanadores.formatAmount(this.activity, String.valueOf(total_venta)) + " " + nlinea;
                report += "TOTAL A PAGAR: " + ReporteGanadores.formatAmount(this.activity, String.valueOf(total_ganancia)) + " " + nlinea;
                // Prints the gain when sales cover the payout, or the loss otherwise. For example,
                // sales 5000 and payout 8000 print PERDIDA 3000.
                if (total_venta >= total_ganancia) {
                    report += "GANANCIA: " + ReporteGanadores.formatAmount(this.activity, String.valueOf(total_venta - total_ganancia)) + " " + nlinea;
                } else {
                    report += "PERDIDA: " + ReporteGanadores.formatAmount(this.activity, String.valueOf(total_ganancia - total_venta)) + " " + nlinea;
                }

                // Adds blank lines at the end of the printout.
                report += nlinea;
                report += nlinea;
                report += nlinea;
                report += nlinea;

                this.activity.printer.printText(report, this.activity);
                this.activity.printer.close();
                result = "ok";
            }
        } catch (Exception error) {
            // Saves the message for the "error_ef" toast in onPostExecute.
            this.activity.errorMessage = error.getMessage();
            // A printer that connected is closed here too; close() may run twice.
            if (connected) {
                this.activity.printer.close();
            }
            result = "error_ef";
        }
        return result;
    }

    @Override
    protected final void onPostExecute(String result) {
        progressDialog.dismiss();
        Log.e("onPostExecute=", "" + result);
        if (result.equals("ok")) {
            Toast.makeText(this.activity.getApplicationContext(), "Impresion Realizada Exitosamente.", Toast.LENGTH_LONG).show();
        }

        if (result.equals("error_db")) {
            Toast.makeText(this.activity.getApplicationContext(), "Error al Insertar en Base de Datos.", Toast.LENGTH_LONG).show();
        }

        if (result.equals("error_ei")) {
            Toast.makeText(this.activity.getApplicationContext(), "No se Encuentra la Impresora.", Toast.LENGTH_LONG).show();
        }

        if (result.equals("error_ba")) {
            Toast.makeText(this.activity.getApplicationContext(), "Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", Toast.LENGTH_LONG).show();
        }

        if (result.equals("error_ef")) {
            Toast.makeText(this.activity.getApplicationContext(), "Error en Facturacion: " + this.activity.errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
