/*
 * Gathers one ticket from the database on a background thread and composes it as three text blocks
 * (header, number lines with total, and footer), which it hands to the crea_papelito_img screen as
 * intent extras instead of printing. AsyncTask fixes the order: onPreExecute shows the progress
 * dialog, doInBackground builds the text into fields, onProgressUpdate retitles the dialog with
 * the ticket id, and onPostExecute dismisses it, opens the screen on success and reports the code
 * through FacturaAdapter.showResult. The text follows ReprintTask's rules, but with one combined
 * header and a different grouped layout.
 */
package app.facturas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.lorradex.parleypos.R;
import com.lorradex.parleypos.crea_papelito_img;

import app.db.DatabaseHelper;

final class ReprintImageTask extends AsyncTask {
    private String ticketId;
    private FacturaAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * These fields are filled on the background thread and read in onPostExecute, which AsyncTask
     * runs after doInBackground returns.
     */
    private String tipoSorteo;
    private String fechaSorteo;
    private String cliente;
    private String encabezado;
    private String nums1;
    private String detalle;

    ReprintImageTask(FacturaAdapter adapter) {
        super();
        this.progressDialog = new ProgressDialog(FacturaAdapter.context);
        // Starting from empty strings matters because prepareImageTicket appends with +=; an
        // AsyncTask executes once, so the text cannot pile up across runs.
        this.encabezado = "";
        this.nums1 = "";
        this.detalle = "";
        this.adapter = adapter;
    }

    private String prepareImageTicket(String... args) {
        this.ticketId = args[0];
        // the dialog is a view: onProgressUpdate sets its title on the UI thread
        publishProgress();
        // Stays "error_ef" unless every step below completes; any exception, such as a failed
        // number parse, leaves this code.
        String result = "error_ef";
        Cursor detailCursor = null;
        Cursor groupCursor = null;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(FacturaAdapter.context);
            // The detail cursor holds every amount and number pair of the ticket; the group cursor
            // holds each distinct amount with its count, which the grouped layout uses.
            detailCursor = db.query("Select monto,numero,numero_dos from ventatiemposdet where id=" + this.ticketId);
            groupCursor = db.query("select distinct(det.monto),count(*) conteo from ventatiemposenc enc,ventatiemposdet det, tipossorteo tipo\twhere enc.id=det.id and enc.tiposorteo=tipo.id and  enc.id=" + this.ticketId + " group by det.monto");
            // A null setting reads as "no", which selects one line per detail row; any other value
            // groups the numbers by amount.
            String agrupaNums = db.queryString("select ifnull(parametros,'no') valor from configuracion where descripcion='agrupa_nums'");
            db.queryString("select ifnull(parametros,'No Configurado') from configuracion where descripcion='tipo_impresora'");
            this.fechaSorteo = db.queryString("Select  strftime('%d-%m-%Y',fechadesorteo) as fechadesorteo  from ventatiemposenc where id=" + this.ticketId);
            String tstamp = db.queryString("Select  tstamp as fechadesorteo  from ventatiemposenc where id=" + this.ticketId);
            this.cliente = db.queryString("Select cliente from ventatiemposenc where id=" + this.ticketId);
            String total = db.queryString("Select sum(monto) monto from ventatiemposdet where id=" + this.ticketId);
            this.tipoSorteo = db.queryString("Select tipo.descripcion from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
            String negocio = db.queryString("Select  parametros  from configuracion where descripcion='negocio'");
            String telefono = db.queryString("Select  parametros  from configuracion where descripcion='telefono'");
            // Yields an empty suffix for a valid ticket, "(Anulada)" for a voided one and "error"
            // otherwise; it is appended right after the ticket id.
            String estado = db.queryString("Select  case when estado='V' then '' when estado='N' then '(Anulada)'else 'error' end from  ventatiemposenc where id=" + this.ticketId);
            String retorno = db.queryString("Select tipo.retorno from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
            String retornoSegundo = db.queryString("Select tipo.retornosegundo from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
            String retornoTercero = db.queryString("Select tipo.retornotercero from ventatiemposenc enc ,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + this.ticketId);
            String msgImpre = db.queryString("select ifnull(parametros,'No configurado') valor from configuracion where descripcion='msj_impre'");
            String nuevalinea = db.queryString("Select  parametros  from configuracion where descripcion='nuevalinea'");
            // Lines end with a newline only when the setting is "nueva"; every other value,
            // including a missing one, uses a carriage return.
            String linea_nueva = nuevalinea.equals("nueva") ? "\n" : "\r";
            this.encabezado += negocio + linea_nueva;
            if (!telefono.equals("")) {
                this.encabezado += "Tel.:" + telefono + linea_nueva;
            }
            this.encabezado += "PAPELITO: " + this.ticketId + estado + linea_nueva;
            this.encabezado += ("SORTEO: " + this.tipoSorteo + linea_nueva);
            this.encabezado += ("FECHA: " + this.fechaSorteo + linea_nueva);
            this.encabezado += "REIMPRESION" + linea_nueva;
            int grupo = 1;
            String numfin = "";
            if (agrupaNums.equals("no")) {
                if (detailCursor.moveToFirst()) {
                    do {
                        String monto = detailCursor.getString(0);
                        String num_uno = detailCursor.getString(1);
                        // One-digit numbers get a leading zero, so "7" prints as "07".
                        if (num_uno.length() == 1) {
                            num_uno = "0" + num_uno;
                        }
                        String num_dos = detailCursor.getString(2);
                        if (num_dos.length() == 1) {
                            num_dos = "0" + num_dos;
                        }
                        // Each line reads amount, X, then both numbers, e.g. "500 X 07,12", before
                        // alignAmount adds its trailing spaces.
                        this.nums1 += (this.adapter.alignAmount(this.adapter.formatNumber(monto) + " X " + num_uno + "," + num_dos) + linea_nueva);
                    } while (detailCursor.moveToNext());
                    detailCursor.close();
                }
            } else if (groupCursor.moveToFirst()) {
                // One line per amount, listing its numbers three per row.
                do {
                    String monto = groupCursor.getString(0);
                    String conteo = groupCursor.getString(1);
                    // numfin restarts with the formatted amount for each group, so lines from
                    // earlier amounts never carry over.
                    numfin = this.adapter.formatNumber(monto);
                    if (detailCursor.moveToFirst()) {
                        do {
                            String idmonto = detailCursor.getString(0);
                            String idnum1 = detailCursor.getString(1);
                            if (idnum1.length() == 1) {
                                idnum1 = "0" + idnum1;
                            }
                            String idnum2 = detailCursor.getString(2);
                            if (idnum2.length() == 1) {
                                idnum2 = "0" + idnum2;
                            }
                            // The whole detail cursor is rescanned for each amount, and only rows
                            // whose amount text equals this group's amount are taken.
                            if (monto.equals(idmonto)) {
                                // The first number follows the amount plus pad's spaces; while the
                                // amount has at most six characters that makes seven characters
                                // before it, e.g. "500" and four spaces.
                                if (grupo == 1) {
                                    numfin = numfin + this.adapter.pad(this.adapter.formatNumber(monto), 6) + idnum1;
                                } else if ((grupo - 1) % 3 == 0) {
                                    numfin += idnum1;
                                } else {
                                    numfin = numfin + "x" + idnum1;
                                }
                                // After every third number except the last, a line break and seven
                                // spaces are added; with four numbers this gives "500
                                // 12x34x56", then "78" on the next line under "12".
                                if (grupo % 3 == 0 && grupo < Integer.parseInt(conteo)) {
                                    numfin = numfin + linea_nueva + this.adapter.pad("", 6);
                                }
                                ++grupo;
                            }
                        } while (detailCursor.moveToNext());
                        // Resetting the counter here makes the next amount's numbering start at
                        // one again.
                        grupo = 1;
                        this.nums1 = this.nums1 + numfin + linea_nueva;
                    }
                } while (groupCursor.moveToNext());
                groupCursor.close();
                detailCursor.close();
            }
            // The total comes from the SUM query and goes through formatNumber, so a non-integer
            // sum ends in the catch below.
            String totalfin = linea_nueva + "TOTAL: " + this.adapter.formatNumber(total) + linea_nueva;
            this.nums1 += totalfin;
            this.detalle = this.detalle + "CLIENTE: " + this.cliente + linea_nueva;
            this.detalle = this.detalle + tstamp + linea_nueva;
            this.detalle = this.detalle + "*Pagamos " + retorno + " Veces";
            // The second and third payout parts are listed only when they are not "0".
            if (!retornoSegundo.equals("0")) {
                this.detalle = this.detalle + ", " + retornoSegundo + " al 2do";
            }
            if (!retornoTercero.equals("0")) {
                this.detalle = this.detalle + ", " + retornoTercero + " al 3ro";
            }
            this.detalle += " ";
            this.detalle = this.detalle + linea_nueva;
            this.detalle = this.detalle + msgImpre;
            this.detalle = this.detalle + linea_nueva;
            this.detalle = this.detalle + " ";
            this.detalle = this.detalle + linea_nueva;
            result = "ok";
        } catch (Exception e) {
            e.printStackTrace();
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
        // Runs on the background thread; the String array passed to execute arrives here as
        // params.
        return prepareImageTicket((String[]) params);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        // ticketId is set by prepareImageTicket before publishProgress, so it is available when
        // this runs on the UI thread.
        this.progressDialog.setTitle("  Reimprimiendo fact." + this.ticketId);
    }

    @Override
    protected final void onPostExecute(Object output) {
        String result = (String) output;
        // The dialog is closed for every result code, failures included.
        this.progressDialog.dismiss();
        Log.e("onPostExecute=", "" + result);
        if (result.equals("ok")) {
            Intent intent = new Intent(FacturaAdapter.context, crea_papelito_img.class);
            intent.putExtra("encabezado", this.encabezado);
            intent.putExtra("nums1", this.nums1);
            intent.putExtra("detalle", this.detalle);
            intent.putExtra("tipo_sorteo", this.tipoSorteo);
            intent.putExtra("fecha_sorteo", this.fechaSorteo);
            // The cliente_sorteo extra carries the draw date followed by the ticket id.
            intent.putExtra("cliente_sorteo", this.fechaSorteo + this.ticketId);
            FacturaAdapter.context.startActivity(intent);
        }
        this.adapter.showResult(result);
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before the background work; the non-cancelable dialog stays up
        // until onPostExecute.
        this.progressDialog.setTitle("         Reimprimiendo fact. ");
        this.progressDialog.setMessage("Enviando datos a Impresora....");
        this.progressDialog.setIcon(R.mipmap.imprimir);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
