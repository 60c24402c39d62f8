/*
 * Winners report screen: it fills a date field with today, sets up three number fields, a
 * draw-type spinner loaded from the database and a list backed by NumberAdapter over the items
 * field. Search, print and date changes go to listener objects built with a reference to this
 * activity, which reach its package-private fields directly. formatAmount is a static helper that
 * shows whole amounts with grouping separators.
 */
package com.lorradex.parleypos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.database.Cursor;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import app.facturas.NumberAdapter;
import app.db.DatabaseHelper;
import printer.BluetoothPrinter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReporteGanadores extends AppCompatActivity {

    private RecyclerView recyclerView;
    EditText dateField,numberField,numberTwoField,numberThreeField;
    private ImageButton dateButton;
    private FloatingActionButton searchButton,printButton;
    Spinner drawSpinner;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    BluetoothPrinter printer = new BluetoothPrinter();
    private Calendar calendar = Calendar.getInstance();
    /**
     * The same list instance is passed to NumberAdapter, so it has to be changed in place and
     * followed by a notify call for the screen to update.
     */
    List items = new ArrayList();
    String errorMessage ="";

    // the callback received when the user "sets" the Date in the DatePickerDialog
    private DatePickerDialog.OnDateSetListener dateListener = new WinnerDateListener(this);

    // formats an amount with thousands separators
    static String formatAmount(ReporteGanadores ganadores, String amount) {
        // Parses as an int, so "1500000" becomes "1,500,000" with the default locale's grouping
        // separator, while a decimal such as "1500.5", an empty string or a value past the int
        // range throws NumberFormatException; the activity argument is not used.
        return new DecimalFormat("###,###").format(Integer.parseInt(amount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte_ganadores);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // ADJUST_PAN shifts the window instead of resizing it, so the focused number field stays
        // visible above the soft keyboard.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dateField = (EditText)findViewById(R.id.txtfecha_RG);
        numberField = (EditText)findViewById(R.id.txtnumero_RG);
        numberTwoField = (EditText)findViewById(R.id.txtnumerodos_RG);
        numberThreeField = (EditText)findViewById(R.id.txtnumerotres_RG);

        searchButton = (FloatingActionButton) findViewById(R.id.btnbuscar_RG);
        printButton = (FloatingActionButton)findViewById(R.id.btnimprimir_RG);

        recyclerView = (RecyclerView) findViewById(R.id.RVjugadas_RG);
        drawSpinner = (Spinner)findViewById(R.id.sprntipossorteo_RG);
        dateButton = (ImageButton) findViewById(R.id.btncambiafecha_RG);

        dateField.setEnabled(false);//disabled edittext controls

        //sets the current system date in 'dd-MM-yyyy' format
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Locale.US keeps the date digits plain ASCII in the dd-MM-yyyy text.
        dateField.setText(sdf.format(calendar.getTime()));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new NumberAdapter(this,items);
        recyclerView.setAdapter(adapter);

        // Labels carry the return value, e.g. "2-Tarde(Retorno:90)"; only the part before the
        // first hyphen is the id.
        String drawSpinnerQuery = "select id,descripcion||'(Retorno:'||retorno||')' from tipossorteo";
        Cursor drawCursor = DatabaseHelper.getInstance(getApplicationContext()).query(drawSpinnerQuery);
        // This local list shadows the items field and only holds spinner labels; the winners list
        // given to NumberAdapter is untouched.
        ArrayList<String> items = new ArrayList<>();
        if(drawCursor.moveToFirst()){
            do{
                String item = drawCursor.getInt(0)+"-"+drawCursor.getString(1);
                items.add(item);
            }while(drawCursor.moveToNext());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The adapter is set only when at least one draw type exists, so with none configured
            // the spinner stays empty and has no selected item.
            drawSpinner.setAdapter(adapter);
        }
        drawCursor.close();

        // Unlike the invoice report, no text watcher or spinner listener is attached, so nothing
        // in this class reloads the list when the date or draw type changes.
        searchButton.setOnClickListener(new WinnerSearchListener(this));

        dateButton.setOnClickListener(new ShowDialogListener(this));

        printButton.setOnClickListener(new WinnerPrintListener(this));



    }//end onCreate()

    // creates the date picker dialog for id 1111
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1111 builds a picker; any other id returns null. The picker opens on the
        // calendar field's date, and its zero-based MONTH matches what DatePickerDialog takes.
        DatePickerDialog dpd = null;
        switch (id) {
            case 1111:
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentYear = calendar.get(Calendar.YEAR);
                // opens the DatePickerDialogue
                dpd = new DatePickerDialog(this, dateListener, currentYear,
                        currentMonth, currentDay);
                break;
        }
        return dpd;
    }

}//end ReporteGanadores
