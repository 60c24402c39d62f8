/*
 * Loads an existing invoice by number and reopens CrearPapelito filled with it. After the same
 * empty and numeric checks used for cancelling, it reads every detail row as an amount plus both
 * numbers joined by a dash, and the header's client and draw description. These travel as the
 * intent extras "numeros", "cliente" and "sorteo". An invoice with no detail rows, or any
 * exception, ends in a toast instead of a new screen.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import app.db.DatabaseHelper;

final class InvoiceSearchClickListener implements DialogInterface.OnClickListener {

    private CrearPapelito papelito;
    private EditText invoiceText;

    InvoiceSearchClickListener(CrearPapelito papelito, EditText invoiceText) {
        this.papelito = papelito;
        this.invoiceText = invoiceText;
    }

    public final void onClick(DialogInterface dialog, int id) {

        String id_factura = invoiceText.getText().toString().trim();

        if(id_factura.equals("")){
            Toast t1 = Toast.makeText(papelito.getApplicationContext(), "Debe de Indicar un Número de Factura", Toast.LENGTH_LONG);
            t1.show();
        }else{
            try{
                // invoice ids are numeric; anything else never reaches the SQL below
                Long.parseLong(id_factura);
                ArrayList<String> items = new ArrayList<>();
                DatabaseHelper db = DatabaseHelper.getInstance(papelito);
                // SQLite's || joins the two numbers with a dash, e.g. 7 and 15 become "7-15".
                Cursor c0 =db.query("Select monto,numero||'-'||numero_dos from ventatiemposdet where id="+id_factura);
                String cliente = db.queryString("Select cliente from ventatiemposenc where id="+id_factura);
                String sorteo = db.queryString("Select tipo.id||'-'||tipo.descripcion from ventatiemposenc enc,tipossorteo tipo where enc.tiposorteo=tipo.id and enc.id="+id_factura);

                // The do-while reads the first row already positioned by moveToFirst and then each
                // following row.
                if (c0.moveToFirst()) {

                    do {

                        String montoenc = c0.getString(0);
                        String numeros = c0.getString(1);

                        // A dash at index 1 means the first number has one digit, so it is
                        // left-padded: "7-15" becomes "07-15".
                        if(numeros.indexOf("-")==1)
                            numeros = "0"+numeros;

                        // Each item is amount, a literal X, then the numbers: amount 100 with
                        // "07-15" gives "100X07-15".
                        items.add(montoenc+"X"+numeros);

                    } while (c0.moveToNext());

                    // Reached only after at least one row was read, so the "numeros" list is never
                    // empty here.
                    Intent nextScreen = new Intent(papelito, CrearPapelito.class);
                    nextScreen.putStringArrayListExtra("numeros", items);
                    nextScreen.putExtra("cliente",cliente);
                    nextScreen.putExtra("sorteo",sorteo);
                    papelito.startActivity(nextScreen);
                }else{
                    Toast t1 = Toast.makeText(papelito.getApplicationContext(), "La Factura No Existe", Toast.LENGTH_LONG);
                    t1.show();
                }
                c0.close();

            }catch(Exception e){
                Toast t1 = Toast.makeText(papelito.getApplicationContext(), "La Factura No Existe: "+e.getMessage(), Toast.LENGTH_LONG);
                t1.show();
            }
        }
    }
}
