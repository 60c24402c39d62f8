/*
 * Background task that prints the sales report held in ReporteVentas.items on the paired printer.
 * doInBackground reads the business name, the line-break style and the printer type from the
 * configuracion table. It then builds the whole ticket as one string, sends it with a single
 * printText call and closes the printer. The progress dialog is created in the constructor, shown
 * in onPreExecute and dismissed in onPostExecute, which hands the result code to
 * ReporteVentas.showPrintResult.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import app.db.DatabaseHelper;
import app.db.ReportLine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class PrintReportTask extends AsyncTask {
    private ReporteVentas ventas;
    private String sorteo, fecha;
    private ProgressDialog dialogo;

    PrintReportTask(ReporteVentas ventas) {
        this.ventas = ventas;
        dialogo = new ProgressDialog(ventas);
    }

    /**
     * params are the draw name and then the date, printed as given. Returns "error_ba" with no
     * paired printer, "error_ei" when connecting fails, "ok" after printing, and "error_ef" when
     * anything throws.
     */
    private String imprimirReporte(String... params) {

        sorteo = params[0];
        fecha = params[1];

        String resultado = "error_ef";
        // Set only after connect succeeds, so the catch closes only a printer that was actually
        // opened.
        boolean conectada = false;

        try {
            if (ventas.printer.findPairedDevice(ventas)) {
                if (ventas.printer.connect()) {
                    conectada = true;

                    // \r is the default line break; the configuracion value "nueva" switches it to
                    // \n.
                    String lineBreak = "\r", negocio, textoall = "", textoguion, textostar;

                    int total = 0, totLineas = 0, ancha;

                    DatabaseHelper db_venta = DatabaseHelper.getInstance(ventas.getApplicationContext());

                    SimpleDateFormat df = new SimpleDateFormat("h:mm a", Locale.US);

                    negocio = db_venta.queryString("Select  parametros  from configuracion where descripcion='negocio'");
                    String linebrk = db_venta.queryString("Select  parametros  from configuracion where descripcion='nuevalinea'");
                    if (linebrk.equals("nueva")) {
                        lineBreak = "\n";
                    }
                    String tipo_imp = db_venta.queryString("Select  parametros  from configuracion where descripcion='tipo_impresora'");

                    // A "58mm" printer gets 32-character rules and a pad width of 12; any other
                    // value gets 48-character rules and a width of 18.
                    if (tipo_imp.equals("58mm")) {
                        ancha = 12;
                        textostar = "================================";
                        textoguion = "--------------------------------";
                    } else {
                        ancha = 18;
                        textostar = "================================================";
                        textoguion = "------------------------------------------------";
                    }

                    textoall += textoguion;
                    textoall += negocio + lineBreak;
                    textoall += textoguion + lineBreak;
                    textoall += "REPORTE DE VENTAS" + lineBreak;
                    textoall += "SORTEO: " + sorteo + lineBreak;
                    textoall += "FECHA: " + fecha + lineBreak;
                    textoall += "HORA DE CORTE: " + df.format(new Date()) + lineBreak;
                    textoall += textostar + lineBreak;
                    if(!ventas.items.isEmpty()) {
                        for (ReportLine line : ventas.items) {
                            // Each line reads amount X number,numberTwo, padded by
                            // ReporteVentas.padRight. For example, amount 500 on 12 and 3 gives
                            // the formatted 500 followed by " X 12,3".
                            String mensaje = ReporteVentas.formatSalesAmount(ventas, line.getAmount()) + " X " + line.getNumber() + "," + line.getNumberTwo();
                            textoall += ReporteVentas.padRight(ventas, mensaje, ancha) + lineBreak;

                            // Amounts are summed with Integer.parseInt, so a non-integer amount
                            // throws and the task returns "error_ef".
                            total += Integer.parseInt(line.getAmount());
                            totLineas++;
                        }
                    }
                    textoall += textostar + lineBreak;
                    textoall += "TOTAL DE LINEAS: " + ReporteVentas.formatSalesAmount(ventas, String.valueOf(totLineas)) + lineBreak;
                    textoall += "TOTAL DE VENTAS: " + ReporteVentas.formatSalesAmount(ventas, String.valueOf(total)) + lineBreak;

                    textoall += "             " + lineBreak;
                    textoall += "             " + lineBreak;
                    textoall += "             " + lineBreak;

                    ventas.printer.printText(textoall, ventas);
                    ventas.printer.close();

                    resultado = "ok";

                }else{
                    resultado ="error_ei";
                }
            }else{
                resultado ="error_ba";
            }
        } catch (Exception e) {
            // any failure leaves the "error_ef" result; a connected printer is closed
            if (conectada) {
                ventas.printer.close();
            }
        }

        return resultado;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return imprimirReporte((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultado =(String)result;
        dialogo.dismiss();
        Log.e("onPostExecute=", "" + resultado);

        ReporteVentas.showPrintResult(ventas, resultado);
    }

    @Override
    protected final void onPreExecute() {
        dialogo.setTitle("         Imprimiendo");
        dialogo.setMessage("Enviando datos a Impresora....");
        dialogo.setIcon(R.mipmap.imprimir);
        dialogo.setIndeterminate(false);
        dialogo.setCancelable(false);
        dialogo.show();
    }
}
