/*
 * Lists the configured draw types in a RecyclerView. The rows come from the tipossorteo table, and
 * a floating button opens draw creation through CreateSorteoClickListener.
 */
package com.lorradex.parleypos;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.facturas.DrawTypeAdapter;
import app.db.DatabaseHelper;
import app.db.DrawType;

import java.util.ArrayList;
import java.util.List;

public class TiposSorteos extends AppCompatActivity {
    private RecyclerView list;
    /**
     * This list is shared with the adapter. The loop in onCreate fills it after the adapter is
     * attached.
     */
    List items = new ArrayList();
    private FloatingActionButton addButton;
    RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tipos_sorteos);
        list = (RecyclerView) findViewById(R.id.RV_tiposSorteo);
        addButton=(FloatingActionButton)findViewById(R.id.btn_agrega);
        layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);

        adapter = new DrawTypeAdapter(this,items);
        list.setAdapter(adapter);

        DatabaseHelper db=DatabaseHelper.getInstance(getApplicationContext());
        // ifnull returns 'No Definida' for rows without a lock time, so setHoraBloqueo never gets
        // SQL null from this query.
        Cursor cursor=db.query("select id,descripcion,retorno,ifnull(hora_bloqueo,'No Definida') from tipossorteo");
        // moveToFirst returns false on an empty table, which leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                DrawType sorteo =new DrawType();
                sorteo.setId(cursor.getInt(0));
                sorteo.setDescripcion(cursor.getString(1));
                sorteo.setRetorno(cursor.getInt(2));
                sorteo.setHoraBloqueo(cursor.getString(3));
                items.add(sorteo);
            } while (cursor.moveToNext() );

        }
        cursor.close();
        // The add button is wired only after the list has loaded.
        addButton.setOnClickListener(new CreateSorteoClickListener(this));
    }


}
