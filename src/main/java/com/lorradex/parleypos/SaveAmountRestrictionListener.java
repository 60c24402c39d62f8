package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import app.db.DatabaseHelper;

/**
 * Stores the allowed amount (or, through SavePercentRestrictionListener, the percentage) of the
 * long-pressed number for the draw shown in resta, adding the number to numsrestring when it is not
 * there yet, then reloads the list.
 */
class SaveAmountRestrictionListener implements DialogInterface.OnClickListener {
    private resta restringidos;
    private String[] numerosfila;
    private EditText input;
    /**
     * Defaults for the amount dialog; the five-argument constructor replaces both.
     */
    private String columna = "montopermitido";
    private String enBlanco = "El Monto No Puede Estar en Blanco";

    SaveAmountRestrictionListener(resta restringidos, String[] numerosfila, EditText input) {
        this.restringidos = restringidos;
        this.numerosfila = numerosfila;
        this.input = input;
    }

    SaveAmountRestrictionListener(resta restringidos, String[] numerosfila, EditText input, String columna, String enBlanco) {
        this(restringidos, numerosfila, input);
        this.columna = columna;
        this.enBlanco = enBlanco;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Blank input shows a warning and saves nothing. Non-numeric input throws at parseInt.
        if (input.getText().toString().trim().equals("")) {
            Toast.makeText(restringidos.getApplicationContext(), enBlanco, Toast.LENGTH_LONG).show();
            return;
        }
        int valor = Integer.parseInt(input.getText().toString().trim());
        // sorteoText holds "id-descripcion"; the list item starts with the number.
        String sorteo = restringidos.sorteoText.getText().toString().split("-")[0];
        SQLiteDatabase db = DatabaseHelper.getInstance(restringidos.getApplicationContext()).getWritableDatabase();
        try {
            // The insert adds the row only if absent and the update then sets the column, so new
            // and existing numbers both end up with the value. Without a uniqueness constraint on
            // sorteo and numero, each save would add another row.
            db.execSQL("insert or ignore into numsrestring(sorteo,numero) values(?,?)", new Object[]{sorteo, numerosfila[0]});
            // Column names cannot be bound as parameters, so columna is joined into the SQL; it is
            // set only through the constructors.
            db.execSQL("update numsrestring set " + columna + "=? where sorteo=? and numero=?", new Object[]{valor, sorteo, numerosfila[0]});
        } finally {
            // Closing in finally releases the database even when a statement throws; the reload
            // then runs only after both statements succeed.
            db.close();
        }
        restringidos.loadRestrictedNumbers();
    }
}
