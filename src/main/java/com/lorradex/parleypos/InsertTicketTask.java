/*
 * Saves the ticket being built in a CrearPapelito screen to the local database on a background
 * thread while a progress dialog that cannot be cancelled is shown. onPreExecute shows the dialog,
 * and doInBackground computes the next header id and writes the header and then the detail rows.
 * onPostExecute dismisses the dialog and hands a status string ("ok", "error_db" or "error_ef")
 * back to the activity, which displays it.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import app.db.DatabaseHelper;

final class InsertTicketTask extends AsyncTask
{

    /**
     * Built in the constructor from the activity, so it exists before onPreExecute shows it on the
     * UI thread.
     */
    private ProgressDialog progressDialog;
    private CrearPapelito papelito;

    InsertTicketTask(CrearPapelito papelito)
    {
        super();
        this.papelito = papelito;
        this.progressDialog = new ProgressDialog(this.papelito);
    }

    @Override
    protected final Object doInBackground(Object[] p1)
    {
        return this.insertInvoice((String[])p1);
    }

    /**
     * Returns "ok" only when both the header and the detail rows save. A false from either save
     * gives "error_db". An exception keeps the initial "error_ef" and stores its message in the
     * activity's errorMessage field.
     */
    private String insertInvoice(String[] params)
    {
        String valorretorno = "error_ef";
        try
        {
            DatabaseHelper db = DatabaseHelper.getInstance(this.papelito.getApplicationContext());
            String secuencia = "";
            // The new id is one above the largest header id, or 1 on an empty table, because max
            // gives null there and ifnull turns it into 0. For example, a largest id of 41 gives
            // 42.
            String sqlexec = "Select ifnull(max(id),0)+1 factura from ventatiemposenc";
            secuencia = db.queryString(sqlexec);
            boolean hizoencabezado = CrearPapelito.guardarEncabezado(this.papelito, secuencia);
            if (hizoencabezado)
            {
                // Detail rows are written only after the header succeeds, and they reuse the same
                // id so they join that header.
                boolean hizodetalle = CrearPapelito.guardarDetalles(this.papelito, this.papelito.ticketItems, secuencia);
                if (hizodetalle)
                {
                    valorretorno = "ok";
                }
                else
                {
                    valorretorno = "error_db";
                }
            }
            else
            {
                valorretorno = "error_db";
            }
        }
        catch (Exception ex)
        {
            // valorretorno is left at "error_ef" on this path.
            this.papelito.errorMessage = ex.getMessage();
        }
        return valorretorno;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String mensajeretorno = (String)result;
        this.progressDialog.dismiss();
        Log.e("onPostExecute=", "" + mensajeretorno);
        CrearPapelito.mostrarResultadoFactura(this.papelito, mensajeretorno);
    }

    @Override
    protected final void onPreExecute()
    {
        this.progressDialog.setTitle("         Insertando");
        this.progressDialog.setMessage("Guardando en Base de Datos....");
        this.progressDialog.setIcon(R.mipmap.backup);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

}
