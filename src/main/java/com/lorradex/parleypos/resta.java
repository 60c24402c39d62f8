/*
 * Lists the numbers 0 to 99 for one draw with their restrictions from numsrestring. A long-press
 * menu lets the user change the allowed amount or percentage, mark a number as blocked, or remove
 * its restriction. onCreate reads the draw text from the "sorteo" intent extra and calls
 * loadRestrictedNumbers, which rebuilds the list and checks each number that has a restriction
 * row. Menu actions 2 and 3 write to the table and reload; actions 0 and 1 open an input dialog
 * handled by separate listeners.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.db.DatabaseHelper;

import java.util.ArrayList;

public class resta extends AppCompatActivity
{
    /**
     * Holds the draw label; its text before the first "-" is used as the draw id in every query on
     * this screen.
     */
    TextView sorteoText;
    private String sorteo = "";
    private ListView listView;

    /**
     * Loads the list with the restricted numbers from database.
     */
    final void loadRestrictedNumbers()
    {
        String sorteosel = sorteoText.getText().toString();
        String[] sorteotem = sorteosel.split("-");
        ArrayList<String> listItems = new ArrayList<String>();
        String mnsinfo = "";
        // One entry per number from 0 to 99
        for (int xx = 0; xx <= 99; xx++)
        {
            // Each entry starts with the bare number, then adds "-monto:X" for a nonzero max
            // amount, "-porcentaje:Y" for a nonzero percentage, and "(Bloqueado)" when bloquear is
            // anything other than N. For example, 7 with amount 500 and blocked shows
            // "7-monto:500(Bloqueado)".
            mnsinfo = String.valueOf(xx);
            String montopermitido = DatabaseHelper.getInstance(getApplicationContext()).queryString("select ifnull(max(montopermitido),0) from numsrestring where numero='" + String.valueOf(xx) + "' and " +
            "sorteo=" + sorteotem[0]);
            if (!montopermitido.equals("0"))
            {
                mnsinfo += "-monto:" + montopermitido;
            }
            String porcentajepermitido = DatabaseHelper.getInstance(getApplicationContext()).queryString("select ifnull(max(porcentaje),0) from numsrestring where numero='" + String.valueOf(xx) + "'"
            + " and  sorteo=" + sorteotem[0]);

            if (!porcentajepermitido.equals("0"))
            {
                mnsinfo += "-porcentaje:" + porcentajepermitido;
            }
            // The inner ifnull maps a null bloquear to 'N' and the outer one maps "no rows" to
            // 'N', so a number without a row never shows as blocked.
            String Bloqueado = DatabaseHelper.getInstance(getApplicationContext()).queryString("select ifnull(max(ifnull(bloquear,'N')),'N') from numsrestring where numero='" + String.valueOf(xx) + "'"
            + " and  sorteo=" + sorteotem[0]);

            if (!Bloqueado.equals("N"))
            {
                mnsinfo += "(Bloqueado)";
            }
            listItems.add(mnsinfo);
        }

        // Finally fill the listView with the array of data
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listItems);
        this.listView.setAdapter(adapter);

        // Enabling filtering
        this.listView.setTextFilterEnabled(true);

        //Enabling Multiple Selection
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Checking is driven by the rows that exist, so a number whose row has all-zero values
        // still shows as checked.
        Cursor cursormostrar = DatabaseHelper.getInstance(getApplicationContext()).query("select numero,montopermitido from numsrestring where sorteo=" + sorteotem[0]);
        int count = this.listView.getCount();
        if (cursormostrar.moveToFirst())
        {
            do
            {
                for (int i = 0; i < count; i++)
                {
                    // an entry may carry "-monto:...", "-porcentaje:..." or "(Bloqueado)" after its number
                    if (cursormostrar.getString(0).equals(this.listView.getAdapter().getItem(i).toString().split("[-(]")[0]))
                    {
                        this.listView.setItemChecked(i, true);
                    }
                }

            }
            while (cursormostrar.moveToNext());
        }
        cursormostrar.close();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // numerosfila[0] is the pressed entry's text before the first "-", and the block and
        // delete queries use it as the number.
        String nombre = this.listView.getAdapter().getItem(info.position).toString();
        String[] numerosfila = nombre.split("-");
        int menuItemIndex = item.getItemId();
        // Item ids follow the order used in onCreateContextMenu: 0 amount, 1 percentage, 2 block,
        // 3 delete.
        if (menuItemIndex == 0)
        {
            LayoutInflater li = LayoutInflater.from(resta.this);
            View promptsView = li.inflate(R.layout.dialogoentradamontopermitido, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(resta.this);
            alertDialogBuilder.setView(promptsView);
            final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new SaveAmountRestrictionListener(this, numerosfila, userInput))
                    .setNegativeButton("Cancelar",
                            new CancelDialogListener(this));
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        }

        if (menuItemIndex == 1)
        {
            LayoutInflater li = LayoutInflater.from(resta.this);
            View promptsView = li.inflate(R.layout.dialogoentradamontopermitido, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(resta.this);
            alertDialogBuilder.setView(promptsView);
            final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new SavePercentRestrictionListener(this, numerosfila, userInput))
                    .setNegativeButton("Cancelar",
                            new CancelRestrictionDialogListener(this));
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        }
        if (menuItemIndex == 2)
        {

            String sorteosel = sorteoText.getText().toString();
            String[] sorteotem = sorteosel.split("-");
            // The update changes only existing rows for this draw and number; a number with no
            // restriction row is left as it was.
            DatabaseHelper.getInstance(getApplicationContext()).execute("update numsrestring set bloquear='S' where sorteo=" + sorteotem[0] + " and numero=" + numerosfila[0]);
            // Reloaded after each write so the labels and check marks match the table.
            loadRestrictedNumbers();
        }
        if(menuItemIndex == 3)
        {
            String sorteosel = sorteoText.getText().toString();
            String[] sorteotem = sorteosel.split("-");
            DatabaseHelper.getInstance(getApplicationContext()).execute("delete from numsrestring " + " where sorteo=" + sorteotem[0] + " and numero=" + numerosfila[0]);
            loadRestrictedNumbers();
        }
        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.restringidos_layout);
        // With ADJUST_PAN the window pans instead of resizing when the keyboard opens for the
        // input dialogs.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        this.listView = (ListView) this.findViewById(R.id.listv_restring);
        this.sorteoText = (TextView) this.findViewById(R.id.txt_sorteo_restring);

        // Registering contextmenu for longpress
        registerForContextMenu(this.listView);
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            this.sorteo = extras.getString("sorteo");
            this.sorteoText.setText(this.sorteo);
        }
        loadRestrictedNumbers();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {

        // The menu is filled only for long presses on the restriction list.
        if (v.getId() == R.id.listv_restring)
        {
            menu.setHeaderTitle("Opciones: ");
            menu.add(0, 0, 0, "Cambiar Monto");
            menu.add(0, 1, 1, "Cambiar Porcentaje");
            menu.add(0, 2, 2, " Bloquear si excede venta");
            menu.add(0, 3, 3, "Eliminar de Restringidos");
        }
    }

}
