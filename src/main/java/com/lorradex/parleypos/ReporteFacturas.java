/*
 * Shows the invoices for one draw date and one draw type, optionally narrowed by client, read from
 * the sales header table joined with the draw types. onCreate puts today's date in the date field,
 * builds the draw-type spinner from the database, and attaches watchers to both text fields and a
 * selection listener to the spinner, each given this activity. loadInvoices reads its filters
 * straight from those widgets and refills the items list that the RecyclerView adapter was built
 * on, so the widgets must be set up before it runs. The date picker is built in onCreateDialog for
 * id 1111 and reports to dateListener.
 */
package com.lorradex.parleypos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import app.facturas.FacturaAdapter;
import app.db.DatabaseHelper;
import app.db.InvoiceLine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReporteFacturas extends AppCompatActivity {

    private android.support.v7.widget.RecyclerView ticketRecycler;
    EditText dateField, clientField;
    Spinner drawSpinner;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    private Calendar calendar = Calendar.getInstance();
    private ImageButton dateButton;
    /**
     * Raw list of InvoiceLine rows, the same instance handed to FacturaAdapter in onCreate, which
     * is why loadInvoices clears and refills it in place instead of assigning a new list.
     */
    List items = new ArrayList();

    // the callback received when the user "sets" the Date in the DatePickerDialog
    private DatePickerDialog.OnDateSetListener dateListener = new FacturasDateSetListener(this);

    // loads the invoices of the selected date, draw type and client into the list
    static void loadInvoices(ReporteFacturas facturas) {
        // With no draw types configured the spinner has nothing selected, so the method stops here
        // with a toast instead of reading getSelectedItem.
        if (facturas.drawSpinner.getCount() == 0) {
            Toast.makeText(facturas.getApplicationContext(), "No ha Configurado Ning\u00fan Tipo de Sorteo", Toast.LENGTH_LONG).show();
        } else {
            facturas.items.clear();
            DatabaseHelper database = DatabaseHelper.getInstance(facturas.getApplicationContext());
            // Spinner labels are built as id-description, so the first piece is the numeric id;
            // for "3-Noche(Retorno:90)" drawParts[0] is "3".
            String[] drawParts = facturas.drawSpinner.getSelectedItem().toString().split("-");
            // single quotes are doubled so the client text stays inside the SQL literal
            String client = facturas.clientField.getText().toString().trim().toUpperCase().replace("'", "''");
            // The reads below depend on this column order: 0 is id and client joined by a hyphen,
            // 1 the draw description, 2 the amount, 3 the id, 4 the status. The date text must be
            // dd-MM-yyyy to equal strftime('%d-%m-%Y'), both sides of the client test are
            // upper-cased so case is ignored, and an empty client field gives like '%%', keeping
            // every non-null client. Highest ids come first.
            Cursor cursor = database.query("SELECT enc.id||'-'||enc.cliente cliente,tipo.descripcion,enc.monto,enc.id,enc.estado  FROM ventatiemposenc enc,tipossorteo tipo where enc.tiposorteo=tipo.id  and (strftime('%d-%m-%Y',enc.fechadesorteo)='"
                    + facturas.dateField.getText().toString() + "' and enc.tiposorteo=" + DatabaseUtils.sqlEscapeString(drawParts[0])
                    + ") and upper(cliente) like'%" + client
                    + "%' order by enc.id desc");
            // moveToFirst is false on an empty result, so items stays empty.
            if (cursor.moveToFirst()) {
                do {
                    InvoiceLine invoice = new InvoiceLine();
                    invoice.setCliente(cursor.getString(0));
                    // The description is shown in parentheses, e.g. "(Noche)".
                    invoice.setSorteo("(" + cursor.getString(1) + ")");
                    invoice.setMonto(cursor.getString(2));
                    invoice.setId(cursor.getString(3));
                    invoice.setEstado(cursor.getString(4));
                    facturas.items.add(invoice);
                } while (cursor.moveToNext());
            }
            // The adapter is notified even when no row matched, so rows from an earlier search
            // leave the screen.
            facturas.adapter.notifyDataSetChanged();
            cursor.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte_facturas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dateField = (EditText)findViewById(R.id.txtfecha_RF);
        clientField = (EditText)findViewById(R.id.txtcliente_RF);
        ticketRecycler = (android.support.v7.widget.RecyclerView) findViewById(R.id.RVjugadas_RF);
        drawSpinner = (Spinner)findViewById(R.id.sprntipossorteo_RF);
        dateButton = (ImageButton) findViewById(R.id.btncambiafecha_RF);

        dateField.setEnabled(false);//disabled edittext controls

        //sets the current system date in 'dd-MM-yyyy' format
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Locale.US keeps the digits plain ASCII so the text can match the strftime output in the
        // query.
        dateField.setText(sdf.format(calendar.getTime()));

        layoutManager = new LinearLayoutManager(this);
        ticketRecycler.setLayoutManager(layoutManager);

        adapter = new FacturaAdapter(this,items);
        ticketRecycler.setAdapter(adapter);

        String drawSpinnerQuery = "select id,descripcion||'(Retorno:'||retorno||')' from tipossorteo";
        Cursor drawCursor = DatabaseHelper.getInstance(getApplicationContext()).query(drawSpinnerQuery);
        // This local list shadows the items field; it holds only spinner labels and never reaches
        // the invoice adapter.
        ArrayList<String> items = new ArrayList<>();
        if(drawCursor.moveToFirst()){
            do{
                // The id-description label is the form loadInvoices splits on the hyphen.
                String item = drawCursor.getInt(0)+"-"+drawCursor.getString(1);
                items.add(item);
            }while(drawCursor.moveToNext());
            // The spinner adapter is set only when at least one draw type exists; otherwise the
            // spinner stays empty, the case loadInvoices tests with getCount.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            drawSpinner.setAdapter(adapter);
        }
        drawCursor.close();

        dateButton.setOnClickListener(new ReportButtonListener(this));

        // The same watcher class is attached to both the date and the client field.
        dateField.addTextChangedListener(new ReportTextWatcher(this));

        clientField.addTextChangedListener(new ReportTextWatcher(this));
        drawSpinner.setOnItemSelectedListener(new FacturasSpinnerSelect(this));

    }//end onCreate()

    // creates the date picker dialog for id 1111
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than 1111 falls through and returns null.
        DatePickerDialog dpd = null;
        switch (id) {
            case 1111:
                // Calendar.MONTH is zero-based, the same convention DatePickerDialog takes, so the
                // value is passed without adjustment.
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

}//end ReporteFacturas
