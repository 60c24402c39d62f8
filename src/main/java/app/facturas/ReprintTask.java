/*
 * Reprints one stored ticket on a paired Bluetooth printer from a background thread. It first
 * finds and connects the printer, then reads the ticket and settings from the database. It
 * composes four text blocks (business header, ticket header, number lines with total, footer),
 * sends them in one printTicket call and closes the connection. The result is a code: "ok",
 * "error_ba" when no paired device is found, "error_ei" when connecting fails, or "error_ef" for
 * any exception; onPostExecute passes it to FacturaAdapter.showResult after dismissing the
 * progress dialog that onPreExecute showed.
 */
package app.facturas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.lorradex.parleypos.R;

import app.db.DatabaseHelper;
import printer.BluetoothPrinter;

final class ReprintTask extends AsyncTask {
    private String ticketId;
    private FacturaAdapter adapter;
    private ProgressDialog progressDialog;

    ReprintTask(FacturaAdapter adapter) {
        super();
        this.progressDialog = new ProgressDialog(FacturaAdapter.context);
        this.adapter = adapter;
    }

    private String printTicket(String... args) {
        this.ticketId = args[0];
        // the dialog is a view: onProgressUpdate sets its title on the UI thread
        publishProgress();
        // Any exception keeps this default, because the catch below does not reassign result.
        String result = "error_ef";
        BluetoothPrinter impresora = new BluetoothPrinter();
        // Tracks whether connect succeeded, since a failure before that point leaves nothing to
        // close.
        boolean conectado = false;
        Cursor detailCursor = null;
        Cursor groupCursor = null;
        try {
            // The shared context must be an Activity; the cast is inside the try, so otherwise the
            // task ends with "error_ef".
            if (impresora.findPairedDevice((Activity) FacturaAdapter.context)) {
                if (impresora.connect()) {
                    conectado = true;
                    DatabaseHelper db = DatabaseHelper.getInstance(FacturaAdapter.context);
                    // The database is read only once a printer connection is open, so a missing
                    // printer costs no queries.
                    detailCursor = db.query("Select monto,numero,numero_dos from ventatiemposdet where id=" + this.ticketId);
                    groupCursor = db.query("select distinct(det.monto),count(*) conteo from ventatiemposenc enc,ventatiemposdet det, tipossorteo tipo\twhere enc.id=det.id and enc.tiposorteo=tipo.id and  enc.id=" + this.ticketId + " group by det.monto");
                    // A null agrupa_nums setting reads as "no" (one line per detail row), and a
                    // null printer type reads as "No Configurado", which takes the wide layout
                    // below.
                    String agrupaNums = db.queryString("select ifnull(parametros,'no') valor from configuracion where descripcion='agrupa_nums'");
                    String tipoImpresora = db.queryString("select ifnull(parametros,'No Configurado') from configuracion where descripcion='tipo_impresora'");
                    String fechaSorteo = db.queryString("Select  strftime('%d-%m-%Y',fechadesorteo) as fechadesorteo  from ventatiemposenc where id=" + this.ticketId);
                    String tstamp = db.queryString("Select  tstamp as fechadesorteo  from ventatiemposenc where id=" + this.ticketId);
                    String cliente = db.queryString("Select cliente from ventatiemposenc where id=" + this.ticketId);
                    String total = db.queryString("Select sum(monto) monto from ventatiemposdet where id=" + this.ticketId);
                    String tipoSorteo = db.queryString("Select tipo.descripcion from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
                    String negocio = db.queryString("Select  parametros  from configuracion where descripcion='negocio'");
                    String telefono = db.queryString("Select  parametros  from configuracion where descripcion='telefono'");
                    // Produces an empty suffix for estado 'V', "(Anulada)" for 'N' and "error" for
                    // anything else; it is printed right after the ticket id.
                    String estado = db.queryString("Select  case when estado='V' then '' when estado='N' then '(Anulada)'else 'error' end from  ventatiemposenc where id=" + this.ticketId);
                    String retorno = db.queryString("Select tipo.retorno from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
                    String retornoSegundo = db.queryString("Select tipo.retornosegundo from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
                    String retornoTercero = db.queryString("Select tipo.retornotercero from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
                    String msgImpre = db.queryString("select ifnull(parametros,'No configurado') valor from configuracion where descripcion='msj_impre'");
                    String nuevalinea = db.queryString("Select  parametros  from configuracion where descripcion='nuevalinea'");
                    // Only the value "nueva" gives newline endings; anything else gives carriage
                    // returns.
                    String linea_nueva = nuevalinea.equals("nueva") ? "\n" : "\r";
                    String encabezado = "";
                    String nums1 = "";
                    String detalle = "";
                    // The business name and optional phone form the first block and the ticket
                    // lines a second one; printTicket receives them separately.
                    encabezado += (negocio + linea_nueva);
                    if (!telefono.equals("")) {
                        encabezado += ("Tel.:" + telefono + linea_nueva);
                    }
                    String encabezado2 = "PAPELITO: " + this.ticketId + estado + linea_nueva;
                    encabezado2 = encabezado2 + "SORTEO: " + tipoSorteo + linea_nueva;
                    encabezado2 = encabezado2 + "FECHA: " + fechaSorteo + linea_nueva;
                    encabezado2 = encabezado2 + "REIMPRESION" + linea_nueva;
                    int grupo = 1;
                    String numfin = "";
                    if (agrupaNums.equals("no")) {
                        if (detailCursor.moveToFirst()) {
                            do {
                                String monto = detailCursor.getString(0);
                                String num_uno = detailCursor.getString(1);
                                // A leading zero turns single-digit numbers such as "7" into "07".
                                if (num_uno.length() == 1) {
                                    num_uno = "0" + num_uno;
                                }
                                String num_dos = detailCursor.getString(2);
                                if (num_dos.length() == 1) {
                                    num_dos = "0" + num_dos;
                                }
                                // Produces lines such as "500 X 07,12", then alignAmount pads some
                                // lengths with trailing spaces.
                                nums1 += (this.adapter.alignAmount(this.adapter.formatNumber(monto) + " X " + num_uno + "," + num_dos) + linea_nueva);
                            } while (detailCursor.moveToNext());
                            detailCursor.close();
                        }
                    } else if (groupCursor.moveToFirst()) {
                        // One line per amount, listing its numbers three per row; indentation depends on the paper width.
                        do {
                            String monto = groupCursor.getString(0);
                            String conteo = groupCursor.getString(1);
                            // The 58mm layout starts each amount at the margin, and other printer
                            // types indent it by four spaces; in both the prefix width stays fixed
                            // while the formatted amount fits pad's size.
                            if (tipoImpresora.equals("58mm")) {
                                // For "500" the prefix is "500", three spaces and "X ", eight
                                // characters; any amount up to five characters gives the same
                                // width.
                                numfin = this.adapter.formatNumber(monto) + this.adapter.pad(this.adapter.formatNumber(monto), 5) + "X ";
                            } else {
                                // For "500" the prefix is four spaces, "500", four spaces and "X
                                // ", thirteen characters; any amount up to six characters gives
                                // the same width.
                                numfin = "    " + this.adapter.formatNumber(monto) + this.adapter.pad(this.adapter.formatNumber(monto), 6) + "X ";
                            }
                            if (detailCursor.moveToFirst()) {
                                do {
                                    String idmonto = detailCursor.getString(0);
                                    String idnum1 = detailCursor.getString(1);
                                    if (idnum1.length() == 1) {
                                        idnum1 = "0" + idnum1;
                                    }
                                    if (monto.equals(idmonto)) {
                                        // Numbers 1, 4, 7 and so on begin a row without an x
                                        // separator; the rest are joined with x.
                                        if ((grupo - 1) % 3 == 0) {
                                            numfin = numfin + idnum1;
                                        } else {
                                            numfin = numfin + "x" + idnum1;
                                        }
                                        // After every third number except the last, a line break
                                        // and an indent are added; pad of an empty string gives
                                        // size plus one spaces, so 8 for 58mm and 13 otherwise,
                                        // matching the prefix widths above so later rows line up
                                        // under the first number.
                                        if (grupo % 3 == 0 && grupo < Integer.parseInt(conteo)) {
                                            if (tipoImpresora.equals("58mm")) {
                                                numfin = (numfin + linea_nueva) + this.adapter.pad("", 7);
                                            } else {
                                                numfin = (numfin + linea_nueva) + this.adapter.pad("", 12);
                                            }
                                        }
                                        ++grupo;
                                    }
                                } while (detailCursor.moveToNext());
                                // The finished amount block becomes one entry of nums1, and grupo
                                // goes back to one so the next amount counts from its first
                                // number.
                                nums1 += (numfin + linea_nueva);
                                grupo = 1;
                            }
                        } while (groupCursor.moveToNext());
                        groupCursor.close();
                        detailCursor.close();
                    }
                    // The total is the SUM of the ticket's amounts, formatted with thousands
                    // commas and preceded by a blank line.
                    nums1 += (linea_nueva + "TOTAL: " + this.adapter.formatNumber(total) + linea_nueva);
                    detalle += ("CLIENTE: " + cliente + linea_nueva);
                    detalle += (tstamp + linea_nueva);
                    detalle += ("*Pagamos " + retorno + " Veces");
                    // Second and third payouts are listed only when they are not "0".
                    if (!retornoSegundo.equals("0")) {
                        detalle += (", " + retornoSegundo + " al 2do");
                    }
                    if (!retornoTercero.equals("0")) {
                        detalle += (", " + retornoTercero + " al 3ro");
                    }
                    detalle += " ";
                    detalle += linea_nueva;
                    detalle += msgImpre;
                    detalle += linea_nueva;
                    detalle += " ";
                    detalle += linea_nueva;
                    // All four blocks are sent in one call while the connection opened above is
                    // still active.
                    impresora.printTicket(encabezado, encabezado2, nums1, detalle, (Activity) FacturaAdapter.context);
                    // On an exception after connect, the catch below closes the connection.
                    impresora.close();
                    result = "ok";
                } else {
                    result = "error_ei";
                }
            } else {
                result = "error_ba";
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (conectado) {
                impresora.close();
            }
        } finally {
            if (detailCursor != null) {
                detailCursor.close();
            }
            if (groupCursor != null) {
                groupCursor.close();
            }
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs off the UI thread; the id array given to execute arrives as params.
        return printTicket((String[]) params);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // ticketId is set at the start of printTicket, before publishProgress, so the title shows
        // the id being printed.
        this.progressDialog.setTitle("  Reimprimiendo fact." + this.ticketId);
    }

    @Override
    protected final void onPostExecute(Object output) {
        String result = (String) output;
        this.progressDialog.dismiss();
        Log.e("onPostExecute=", "" + result);
        this.adapter.showResult(result);
    }

    @Override
    protected final void onPreExecute() {
        // Shown on the UI thread before the work starts; being non-cancelable, it stays until
        // onPostExecute.
        this.progressDialog.setTitle("         Reimprimiendo fact. ");
        this.progressDialog.setMessage("Enviando datos a Impresora....");
        this.progressDialog.setIcon(R.mipmap.imprimir);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
