package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import app.db.DatabaseHelper;

/**
 * Stores the allowed percentage of the long-pressed number for the draw shown in resta, adding the
 * number to numsrestring when it is not there yet, then reloads the list.
 */
final class SavePercentRestrictionListener implements DialogInterface.OnClickListener {
    private resta restringidos;
    private String[] numerosfila;
    private EditText input;

    SavePercentRestrictionListener(resta restringidos, String[] numerosfila, EditText input) {
        this.restringidos = restringidos;
        this.numerosfila = numerosfila;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Blank input shows a warning and saves nothing. Non-numeric input throws at parseInt.
        if (input.getText().toString().trim().equals("")) {
            Toast.makeText(restringidos.getApplicationContext(), "El Porcentaje No Puede Estar en Blanco", Toast.LENGTH_LONG).show();
            return;
        }
        int valor = Integer.parseInt(input.getText().toString().trim());
        // sorteoText holds "id-descripcion"; the list item starts with the number.
        String sorteo = restringidos.sorteoText.getText().toString().split("-")[0];
        SQLiteDatabase db = DatabaseHelper.getInstance(restringidos.getApplicationContext()).getWritableDatabase();
        try {
            db.execSQL("insert or ignore into numsrestring(sorteo,numero) values(?,?)", new Object[]{sorteo, numerosfila[0]});
            db.execSQL("update numsrestring set porcentaje=? where sorteo=? and numero=?", new Object[]{valor, sorteo, numerosfila[0]});
        } finally {
            db.close();
        }
        restringidos.loadRestrictedNumbers();
    }
}
