/*
 * Saves the ticket and prints it on a paired printer in one background task. buildAndPrintTicket
 * first finds and connects the printer, then writes the header and detail rows under the next id.
 * It reads them back along with formatting settings from the configuracion table and builds four
 * text blocks (business header, draw data, number lines, footer) for printTicket, which it calls
 * once or twice. onPreExecute opens a progress dialog; onPostExecute dismisses it and has the
 * activity show the returned status ("ok", "error_ba", "error_ei", "error_db" or "error_ef").
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import app.db.DatabaseHelper;

final class PrintTicketTask extends AsyncTask
{

    private ProgressDialog progressDialog;
    private CrearPapelito papelito;

    PrintTicketTask(CrearPapelito papelito)
    {
        super();
        this.papelito = papelito;
        this.progressDialog = new ProgressDialog(this.papelito);
    }

    @Override
    protected final Object doInBackground(Object[] p1)
    {
        return this.buildAndPrintTicket((String[])p1);
    }

    /**
     * The order of steps matters. Nothing is saved unless a paired device is found (otherwise
     * "error_ba") and the connection opens (otherwise "error_ei"), so a ticket is never stored
     * while no printer is reachable.
     */
    private String buildAndPrintTicket(String[] params)
    {
        String valorretorno = "";
        try
        {
            boolean resultado = this.papelito.printer.findPairedDevice(this.papelito);
            if (resultado == true)
            {
                boolean estadoimpresora = this.papelito.printer.connect();
                if (estadoimpresora)
                {
                    DatabaseHelper db = DatabaseHelper.getInstance(this.papelito.getApplicationContext());
                    String secuencia = "";
                    // Same derivation as the save-only task: one above the largest header id, or 1
                    // when the table is empty.
                    String sqlexec = "Select ifnull(max(id),0)+1 factura from ventatiemposenc";
                    secuencia = db.queryString(sqlexec);
                    boolean hizoencabezado = CrearPapelito.guardarEncabezado(this.papelito, secuencia);
                    // Short-circuit: the detail rows are not written when the header save fails,
                    // and the ticket ends as "error_db".
                    boolean hizodetalle = hizoencabezado && CrearPapelito.guardarDetalles(this.papelito, this.papelito.ticketItems, secuencia);
                    if (hizodetalle)
                    {
                        Cursor cursordetalle;
                        Cursor cursorpreagrupado;
                        // cursordetalle has one row per bet (amount, first number, second number)
                        // for this ticket. cursorpreagrupado has one row per distinct amount with
                        // the count of bets sharing it, and that count sizes the rows in grouped
                        // mode.
                        cursordetalle = db.query("Select monto,numero,numero_dos from ventatiemposdet where id=" + secuencia);
                        cursorpreagrupado = db.query("select distinct(det.monto),count(*) conteo from ventatiemposenc enc," +
                        "ventatiemposdet det, tipossorteo tipo\twhere enc.id=det.id and " +
                        "enc.tiposorteo=tipo.id and  enc.id=" + secuencia + " group by det.monto");
                        // A missing or null agrupa_nums setting reads as "no", which selects one
                        // printed line per bet.
                        String preagrupado = db.queryString("select ifnull(parametros,'no') valor from configuracion where descripcion='agrupa_nums'");
                        String TipoImpre = db.queryString("select ifnull(parametros,'No Configurado') from configuracion where descripcion='tipo_impresora'");
                        String fechadesorteo = db.queryString("Select  strftime('%d-%m-%Y',fechadesorteo) as fechadesorteo  from ventatiemposenc where id=" + secuencia);
                        String fechahora = db.queryString("Select  tstamp as fechadesorteo  from ventatiemposenc where id=" + secuencia);
                        String negocio = db.queryString("Select  parametros  from configuracion where " +
                        "descripcion='negocio'").trim();
                        String telefono = db.queryString("Select  parametros  from configuracion where " +
                        "descripcion='telefono'").trim();
                        String cliente = db.queryString("Select cliente from ventatiemposenc where id=" + secuencia);
                        String total = db.queryString("Select sum(monto) monto from ventatiemposdet where id=" +
                        secuencia);
                        String sorteo = db.queryString("Select tipo.descripcion from ventatiemposenc enc ,tipossorteo tipo where " +
                        "enc.tiposorteo=tipo.id and enc.id=" + secuencia);
                        String unaodosfacturas = db.queryString("Select  parametros  from configuracion where descripcion='unaodosfacturas'");
                        String vecesretorno = db.queryString("Select tipo.retorno from ventatiemposenc enc ," +
                        "tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + secuencia);
                        String vecesretornosegundo = db.queryString("Select tipo.retornosegundo from ventatiemposenc enc ," +
                        "tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + secuencia);
                        String vecesretornotercero = db.queryString("Select tipo.retornotercero from ventatiemposenc enc ," +
                        "tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id=" + secuencia);
                        String MjsImpre = db.queryString("select ifnull(parametros,'No configurado') valor from configuracion where " +
                        "descripcion='msj_impre'");
                        String newline;
                        // Any nuevalinea value other than "nueva" makes a carriage return the line
                        // terminator for the whole ticket.
                        String nl = db.queryString("Select  parametros  from configuracion where descripcion='nuevalinea'");
                        if (nl.equals("nueva"))
                        {
                            newline = "\n";
                        }
                        else
                        {
                            newline = "\r";
                        }
                        String lineatemp = "";
                        String numero = "";
                        String numerodos = "";
                        String monto = "";
                        int contador = 1;
                        String datosprint = "";
                        String encabezado = "";
                        encabezado = encabezado + negocio + newline;
                        // The phone line is left out when the telefono setting is empty.
                        if (!telefono.equals(""))
                        {
                            encabezado = encabezado + "Tel.:" + telefono + newline;
                        }
                        String datossorteo = "PAPELITO: " + secuencia + newline;
                        datossorteo = datossorteo + "SORTEO: " + sorteo + newline;
                        datossorteo = datossorteo + "FECHA: " + fechadesorteo + newline;
                        if (preagrupado.equals("no"))
                        {
                            // Ungrouped mode turns each bet into its own line, such as "<amount> X
                            // 05,17". One-digit numbers are padded with a leading zero, and
                            // rellenarTexto is applied to the whole line.
                            if (cursordetalle.moveToFirst())
                            {
                                do
                                {
                                    monto = cursordetalle.getString(0);
                                    numero = cursordetalle.getString(1);
                                    if (numero.length() == 1)
                                    {
                                        numero = "0" + numero;
                                    }
                                    numerodos = cursordetalle.getString(2);
                                    if (numerodos.length() == 1)
                                    {
                                        numerodos = "0" + numerodos;
                                    }
                                    datosprint = datosprint + CrearPapelito.rellenarTexto(this.papelito, CrearPapelito.formatearMonto(this.papelito, monto) + " X " + numero + "," +
                                    numerodos) + newline;
                                }
                                while (cursordetalle.moveToNext());
                            }
                        }
                        else
                        {
                            // One line per amount, three numbers per printed row
                            if (cursorpreagrupado.moveToFirst())
                            {
                                // Grouped mode rescans the whole detail cursor for each distinct
                                // amount and appends only the bets with that amount. On 58mm
                                // printers the amount is padded to 5 with no indent; on other
                                // printers it gets a four-space indent and padding to 6.
                                do
                                {
                                    String montodesorteo = cursorpreagrupado.getString(0);
                                    String conteomonto = cursorpreagrupado.getString(1);
                                    if (TipoImpre.equals("58mm"))
                                    {
                                        lineatemp = CrearPapelito.formatearMonto(this.papelito, montodesorteo) + CrearPapelito.espaciosRelleno(this.papelito, CrearPapelito.formatearMonto(this.papelito, montodesorteo),5) + "X " ;

                                    }
                                    else
                                    {
                                        lineatemp = "    " + CrearPapelito.formatearMonto(this.papelito, montodesorteo) + CrearPapelito.espaciosRelleno(this.papelito, CrearPapelito.formatearMonto(this.papelito, montodesorteo),6) + "X " ;
                                    }
                                    if (cursordetalle.moveToFirst())
                                    {
                                        do
                                        {
                                            String montomismodetalle = cursordetalle.getString(0);
                                            numero = cursordetalle.getString(1);
                                            numerodos = cursordetalle.getString(2);
                                            if (numerodos.length() == 1)
                                            {
                                                numerodos = "0" + numerodos;
                                            }
                                            if (numero.length() == 1)
                                            {
                                                numero = "0" + numero;
                                            }
                                            if (montodesorteo.equals(montomismodetalle))
                                            {
                                                // contador counts the matches for the current
                                                // amount, starting at 1. The first of every three is
                                                // written bare and the next two are prefixed with
                                                // "x", giving for example "05,17x22,40x09,11".
                                                if (((contador - 1) % 3) == 0)
                                                {
                                                    lineatemp = lineatemp + numero + "," + numerodos;
                                                }
                                                else
                                                {
                                                    lineatemp = lineatemp + "x" + numero + "," + numerodos;
                                                }
                                                // After every third match a new indented line starts
                                                // (7 spaces on 58mm, 12 otherwise), unless that
                                                // match was the last one for the amount. For
                                                // example, with conteo 6 the break comes after the
                                                // 3rd match but not after the 6th, so no empty
                                                // indented line is left.
                                                if (contador % 3 == 0)
                                                {
                                                    if (contador < Integer.parseInt(conteomonto))
                                                    {
                                                        lineatemp = lineatemp + newline;
                                                        if (TipoImpre.equals("58mm"))
                                                        {
                                                            lineatemp = lineatemp + CrearPapelito.espaciosRelleno(this.papelito, "",7);
                                                        }
                                                        else
                                                        {
                                                            lineatemp = lineatemp + CrearPapelito.espaciosRelleno(this.papelito, "",12);
                                                        }
                                                    }
                                                }
                                                contador = contador + 1;
                                            }
                                        }
                                        while (cursordetalle.moveToNext());
                                        // Reset here so the next amount starts a fresh row of
                                        // three.
                                        contador = 1;
                                        datosprint = datosprint + lineatemp + newline;
                                    }
                                }
                                while (cursorpreagrupado.moveToNext());
                            }
                        }
                        cursorpreagrupado.close();
                        cursordetalle.close();
                        // total is the sum of all detail amounts stored under this id.
                        datosprint = datosprint + newline + "TOTAL: " + CrearPapelito.formatearMonto(this.papelito, total) + newline;
                        String pie = "CLIENTE: " + cliente + newline;
                        pie = pie + fechahora + newline;
                        pie = pie + "*Pagamos " + vecesretorno + " Veces";
                        // Second- and third-place payouts are added only when their tipossorteo
                        // value is not "0". For example, retorno 60, retornosegundo 10 and
                        // retornotercero 0 give "*Pagamos 60 Veces, 10 al 2do".
                        if (!vecesretornosegundo.equals("0"))
                        {
                            pie = pie + ", " + vecesretornosegundo + " al 2do";
                        }
                        if (!vecesretornotercero.equals("0"))
                        {
                            pie = pie + ", " + vecesretornotercero + " al 3ro";
                        }
                        pie = pie + " " + newline;
                        pie = pie + MjsImpre + newline;
                        pie = pie + " " + newline;
                        this.papelito.printer.printTicket(encabezado, datossorteo, datosprint, pie, papelito);

                        // With unaodosfacturas set to "dos", the same ticket prints a second time
                        // on the same connection after a two-second pause.
                        if (unaodosfacturas.equals("dos"))
                        {
                            Thread.sleep(2000);
                            this.papelito.printer.printTicket(encabezado, datossorteo, datosprint, pie, papelito);
                        }
                        this.papelito.printer.close();
                        valorretorno = "ok";
                    }
                    else
                    {
                        // The save failed while the printer was connected, so the connection is
                        // closed before returning "error_db".
                        this.papelito.printer.close();
                        valorretorno = "error_db";
                    }
                }
                else
                {
                    valorretorno = "error_ei";
                }
            }
            else
            {
                valorretorno = "error_ba";
            }
        }
        catch (Exception ex)
        {
            // an exception here comes after connect succeeded
            this.papelito.printer.close();
            this.papelito.errorMessage = ex.getMessage();
            // The exception message is kept in the activity's errorMessage so the result display
            // can show it.
            valorretorno = "error_ef";
        }
        return valorretorno;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String mensajeretorno = (String)result;
        this.progressDialog.dismiss();
        Log.e("onPostExecute=", "" + mensajeretorno);
        CrearPapelito.mostrarResultadoImpresion(this.papelito, mensajeretorno);
    }

    @Override
    protected final void onPreExecute()
    {
        this.progressDialog.setTitle("         Imprimiendo");
        this.progressDialog.setMessage("Enviando datos a Impresora....");
        this.progressDialog.setIcon(R.mipmap.imprimir);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

}
