/*
 * OK handler for the draw-creation dialog. When both the name and the amount are filled, it
 * inserts a new tipossorteo row, reads back its id and adds the draw to the TiposSorteos list,
 * then notifies the adapter so the list shows it. If either field is blank, it only shows a
 * warning toast.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import app.db.DatabaseHelper;
import app.db.DrawType;

final class SaveSorteoOkListener implements DialogInterface.OnClickListener {
    private CreateSorteoClickListener parent;
    private EditText montoField;
    private EditText nombreField;

    SaveSorteoOkListener(CreateSorteoClickListener parent, EditText montoField, EditText nombreField) {
        this.parent = parent;
        this.montoField = montoField;
        this.nombreField = nombreField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        DatabaseHelper db_sorteo = DatabaseHelper.getInstance(parent.sorteos.getApplicationContext());
        if (!montoField.getText().toString().trim().equals("") && !nombreField.getText().toString().trim().equals("")) {
            DrawType tipoSorteo = new DrawType();
            tipoSorteo.setDescripcion(nombreField.getText().toString());
            // The trimmed amount must be an integer. Any other non-blank text throws
            // NumberFormatException here, before anything is inserted.
            tipoSorteo.setRetorno(Integer.parseInt(montoField.getText().toString().trim()));
            // The new id is max(id)+1, or 1 on an empty table. Single quotes in the name are
            // doubled so it stays one SQL string literal; for example, O'Hara is stored from
            // 'O''Hara'.
            db_sorteo.execute("insert into tipossorteo(id,descripcion,retorno,retornosegundo,retornotercero) values(" +
                    "(Select ifnull(max(id),0)+1 id from tipossorteo),'" + nombreField.getText().toString().replace("'", "''") + "'," +
                    montoField.getText().toString() + ",0,0)");
            // The row shows, deletes and restricts the draw by the id it was stored under.
            tipoSorteo.setId(Integer.parseInt(db_sorteo.queryString("select max(id) from tipossorteo")));
            parent.sorteos.items.add(tipoSorteo);
            parent.sorteos.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(parent.sorteos.getApplicationContext(), "La Descripci\u00f3n o retorno No Puede Estar en Blanco", Toast.LENGTH_LONG).show();
        }
    }
}
