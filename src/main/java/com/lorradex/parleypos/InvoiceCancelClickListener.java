/*
 * Handles the confirm button of a dialog that asks for an invoice number to cancel. It trims the
 * typed id, rejects an empty one with a toast, requires it to parse as a long, then reads the
 * invoice's detail rows and its header amount and client. When at least one detail row exists it
 * opens a SI/NO prompt whose SI button runs CancelConfirmListener; otherwise, or on any exception,
 * it shows a toast saying the invoice does not exist.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import app.db.DatabaseHelper;

final class InvoiceCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so CancelConfirmListener can reach the activity for its toasts and the
     * cancel call.
     */
    final CrearPapelito papelito;
    private EditText invoiceText;

    InvoiceCancelClickListener(CrearPapelito papelito, EditText invoiceText) {
        this.papelito = papelito;
        this.invoiceText = invoiceText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        // Trimmed so input made only of spaces counts as empty below.
        String id_factura = invoiceText.getText().toString().trim();

        if(id_factura.equals("")){
            Toast t1 = Toast.makeText(papelito.getApplicationContext(), "Debe de Indicar un Número de Factura", Toast.LENGTH_LONG);
            t1.show();
        }else{
            try{
                // invoice ids are numeric; anything else never reaches the SQL below
                Long.parseLong(id_factura);
                DatabaseHelper db = DatabaseHelper.getInstance(papelito.getApplicationContext());
                // Whether the invoice exists is decided by this detail query alone; the header
                // lookups do not change which branch runs.
                Cursor c0 =db.query("Select monto,numero from ventatiemposdet where id="+id_factura);
                String montoenc = db.queryString("Select monto from ventatiemposenc where id="+id_factura);
                String cliente = db.queryString("Select cliente from ventatiemposenc where id="+id_factura);
                String sorteo = db.queryString("Select tipo.id||'-'||tipo.descripcion from ventatiemposenc enc,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id="+id_factura);

                // moveToFirst is false on an empty result, which is reported as a missing invoice.
                if (c0.moveToFirst()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(papelito);
                    // The NO button has no listener, so pressing it just dismisses the prompt and
                    // nothing is cancelled.
                    builder.setMessage("Está Segura que desea anular la factura "+id_factura+" por un monto de "+montoenc+" del cliente "+cliente+"?")
                            .setCancelable(false)
                            .setPositiveButton("SI", new CancelConfirmListener(this,id_factura))
                            .setNegativeButton("NO", null)
                            .show();

                }else{
                    Toast t1 = Toast.makeText(papelito.getApplicationContext(), "La Factura No Existe", Toast.LENGTH_LONG);
                    t1.show();
                }
                c0.close();

            }catch(Exception e){
                // Reached both for non-numeric input, through the NumberFormatException from
                // parseLong, and for database errors; both show the missing-invoice text with the
                // exception message appended.
                Toast t1 = Toast.makeText(papelito.getApplicationContext(), "La Factura No Existe: "+e.getMessage(), Toast.LENGTH_LONG);
                t1.show();
            }
        }
    }
}
