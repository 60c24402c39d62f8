/*
 * Sales report screen: for the chosen draw date and draw type it sums valid sales per number pair,
 * lists them, and offers printing, text and Excel export and sending. onCreate builds the widgets,
 * fills the draw-type spinner with id-description labels and gives each button, the spinner and
 * the date field a listener object holding this activity. loadSales refills the shared items list
 * and updates the total and count labels; printReport, createTextReport and createExcelReport turn
 * ReportLine rows into output, reading the spinner label and date text for titles and file names.
 * The static helpers take the activity as their first argument and work on its fields.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.facturas.SummaryAdapter;
import app.db.DatabaseHelper;
import app.db.ReportLine;
import export.errors.ExportException;
import reports.ExcelWriter;
import reports.TextReportWriter;
import printer.BluetoothPrinter;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReporteVentas extends AppCompatActivity {

    private RecyclerView recyclerView;
    EditText dateField;
    TextView totalLabel, countLabel;
    private ImageButton dateButton;
    private FloatingActionButton printButton,txtButton,emailButton,imageButton,qrButton,excelButton;
    Spinner drawSpinner;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Typed list of ReportLine rows, the same instance given to SummaryAdapter in onCreate;
     * loadSales clears and refills it in place.
     */
    List<ReportLine> items = new ArrayList<>();
    String headerText ="",footerText="";
    BluetoothPrinter printer = new BluetoothPrinter();
    ExcelWriter excelWriter = new ExcelWriter();
    /**
     * Appended to the error_ef toast text in showPrintResult.
     */
    String invoiceError = "";
    private TextReportWriter textWriter = new TextReportWriter();
    private Calendar calendar = Calendar.getInstance();

    // the callback received when the user "sets" the Date in the DatePickerDialog
    private DatePickerDialog.OnDateSetListener dateListener = new SalesDateListener(this);

    static String formatSalesAmount(ReporteVentas ventas, String amount) {
        // Delegates to the private formatAmount, so decimal text such as "1500.0" is accepted; the
        // activity argument is not used.
        return formatAmount(amount);
    }

    // appends count + 1 spaces to the text
    static String padRight(ReporteVentas ventas, String text, int count) {
        // Concatenating with "" turns a null text into "null"; for "AB" and count 2 the result is
        // "AB" followed by three spaces.
        String padded = "" + text;
        for (int index = 0; index <= count; index++) {
            padded = padded + " ";
        }
        return padded;
    }

    static void createTextReport(ReporteVentas ventas) {
        boolean created = false;
        DatabaseHelper database = DatabaseHelper.getInstance(ventas.getApplicationContext());
        // The id is the part before the first hyphen of the label, e.g. "4" from "4-Noche".
        String[] drawParts = ventas.drawSpinner.getSelectedItem().toString().split("-");
        // Business name from the configuration table, passed to the writer with the rows.
        String business = database.queryString("Select  parametros  from configuracion where descripcion='negocio'");
        database.queryString("Select  retorno  from tipossorteo where id=" + drawParts[0]);
        try {
            // The static write call gets the rows, the full spinner label and the date text; no
            // file path is given to it.
            TextReportWriter.write(ventas.items, ventas.drawSpinner.getSelectedItem().toString(),
                    ventas.dateField.getText().toString(), business);
            Toast.makeText(ventas.getApplicationContext(), "Se ha creado el Archivo", Toast.LENGTH_LONG).show();
            // The path is built here from the same label and date text, e.g. "4-Noche-" plus the
            // date and ".txt", and is the file the dialog buttons work on.
            String fileName = ventas.drawSpinner.getSelectedItem().toString() + "-" + ventas.dateField.getText().toString() + ".txt";
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // java.io.File resolves a child name with a leading slash under the parent, so both
            // paths sit inside the external storage root.
            File directory = new File(externalStorageDirectory, "/Reporte Tiempos");
            File reportFile = new File(externalStorageDirectory, "/Reporte Tiempos/" + fileName);
            // The folder check runs after the write; mkdir creates only this last level, and since
            // created starts false a SecurityException shows no toast.
            if (!directory.exists()) {
                try {
                    created = directory.mkdir();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                if (created) {
                    Toast.makeText(ventas.getApplicationContext(), "Se cre\u00f3 el directorio Reporte Tiempos", Toast.LENGTH_LONG)
                            .show();
                }
            }
            // Both dialog buttons get the same File, one to open it and one to share it;
            // setCancelable(true) lets the user dismiss it with neither.
            new AlertDialog.Builder(ventas).setMessage("Reporte Generado, Que Desea hacer?").setCancelable(true)
                    .setPositiveButton("Ver el\n Archivo", new OpenTextListener(ventas, reportFile))
                    .setNegativeButton("Enviar por \n Email", new ShareReportListener(ventas, reportFile)).show();
        } catch (IOException | ExportException e) {
            Toast.makeText(ventas.getApplicationContext(), "Error al crear el reporte", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as createTextReport, but writes through the excelWriter instance using the list
     * passed in rather than items, and also passes the draw type's return value; the file gets an
     * .xls name.
     */
    static void createExcelReport(ReporteVentas ventas, List list) {
        DatabaseHelper database = DatabaseHelper.getInstance(ventas.getApplicationContext());
        String[] drawParts = ventas.drawSpinner.getSelectedItem().toString().split("-");
        String business = database.queryString("Select  parametros  from configuracion where descripcion='negocio'");
        // Return value read with the id from the spinner label and passed to the writer as text.
        String payout = database.queryString("Select  retorno  from tipossorteo where id=" + drawParts[0]);
        try {
            ventas.excelWriter.write(list, ventas.drawSpinner.getSelectedItem().toString(),
                    ventas.dateField.getText().toString(), business, payout);
            Toast.makeText(ventas.getApplicationContext(), "Se ha creado el Reporte en Excel", Toast.LENGTH_LONG).show();
            String fileName = ventas.drawSpinner.getSelectedItem().toString() + "-" + ventas.dateField.getText().toString() + ".xls";
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File directory = new File(externalStorageDirectory, "/Reporte Tiempos");
            File reportFile = new File(externalStorageDirectory, "/Reporte Tiempos/" + fileName);
            if (!directory.exists()) {
                // created is assigned in both branches, so a SecurityException counts as not
                // created and shows no toast.
                boolean created;
                try {
                    created = directory.mkdir();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    created = false;
                }
                if (created) {
                    Toast.makeText(ventas.getApplicationContext(), "Se cre\u00f3 el directorio Reporte Tiempos", Toast.LENGTH_LONG)
                            .show();
                }
            }
            new AlertDialog.Builder(ventas).setMessage("Reporte Generado, Que Desea hacer?").setCancelable(true)
                    .setPositiveButton("Abrir", new OpenExcelListener(ventas, reportFile))
                    .setNegativeButton("Compartir", new ShareReportListener(ventas, reportFile)).show();
        } catch (IOException | ExportException e) {
            // Unlike the text export, the exception message is shown with the error.
            Toast.makeText(ventas.getApplicationContext(), "Error al crear el reporte: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // loads the sales of the selected date and draw type grouped by number
    static void loadSales(ReporteVentas ventas) {
        // The total is summed as an int, so Integer.parseInt below throws if a summed amount
        // comes back with a decimal part.
        int total = 0;
        // An empty spinner has no selected item, so the method stops with a toast and leaves the
        // list, total and count labels as they were.
        if (ventas.drawSpinner.getCount() == 0) {
            Toast.makeText(ventas.getApplicationContext(), "No ha Configurado Ning\u00fan Tipo de Sorteo", Toast.LENGTH_LONG).show();
        } else {
            ventas.items.clear();
            DatabaseHelper database = DatabaseHelper.getInstance(ventas.getApplicationContext());
            database.queryString("Select  ifnull(parametros,'si')  from configuracion where descripcion='redonventas'");
            String[] drawParts = ventas.drawSpinner.getSelectedItem().toString().split("-");
            // Only status 'V' rows of the chosen date and draw id are summed, one row per number
            // and second-number pair ordered by number; column 4 is the summed amount. The date
            // text must stay dd-MM-yyyy to equal strftime('%d-%m-%Y').
            Cursor cursor = database.query("SELECT fechadesorteo,tipo.descripcion,numero,numero_dos,sum(det.monto) monto  FROM ventatiemposenc enc,ventatiemposdet det,tipossorteo tipo where enc.id=det.id and enc.tiposorteo=tipo.id and estado='V' and strftime('%d-%m-%Y',enc.fechadesorteo)='"
                    + ventas.dateField.getText().toString() + "' and enc.tiposorteo =" + drawParts[0]
                    + " group by fechadesorteo,descripcion,det.numero,det.numero_dos order by fechadesorteo,tiposorteo,numero asc");
            if (cursor.moveToFirst()) {
                do {
                    String amount = cursor.getString(4);
                    String number = cursor.getString(2);
                    String numberTwo = cursor.getString(3);
                    // Single-digit numbers get a leading zero, so "7" shows as "07"; longer values
                    // are kept as they are.
                    if (number.length() == 1) {
                        number = "0" + number;
                    }
                    if (numberTwo.length() == 1) {
                        numberTwo = "0" + numberTwo;
                    }
                    ReportLine line = new ReportLine();
                    line.setNumber(number);
                    line.setNumberTwo(numberTwo);
                    line.setAmount(amount);
                    ventas.items.add(line);
                    // Two rows of 500 and 1200 leave total at 1700.
                    total += Integer.parseInt(amount);
                } while (cursor.moveToNext());
            }
            // getCount is read before the cursor is closed; zero rows show "sin Datos", otherwise
            // e.g. "12 registros".
            if (cursor.getCount() == 0) {
                ventas.countLabel.setText("sin Datos");
            } else {
                String countText = String.valueOf(cursor.getCount()) + " registros";
                ventas.countLabel.setText(countText);
            }
            cursor.close();
            // The total is shown without grouping, e.g. "Total de Ventas: ₡1700", and is 0 when
            // nothing matched.
            String totalText = "Total de Ventas: \u20a1" + String.valueOf(total);
            ventas.totalLabel.setText(totalText);
            // Notified last, so the list changes together with the labels, including the empty
            // case that clears old rows.
            ventas.adapter.notifyDataSetChanged();
        }
    }

    static void showPrintResult(ReporteVentas ventas, String result) {
        // Each known code shows its own toast; the checks are separate ifs, but at most one can
        // match, and any other string shows nothing.
        if (result.equals("ok")) {
            Toast.makeText(ventas.getApplicationContext(), "Impresion Realizada Exitosamente.", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_db")) {
            Toast.makeText(ventas.getApplicationContext(), "Error al Insertar en Base de Datos.", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_ei")) {
            Toast.makeText(ventas.getApplicationContext(), "No se Encuentra la Impresora.", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_ba")) {
            Toast.makeText(ventas.getApplicationContext(),
                    "Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", Toast.LENGTH_LONG).show();
        }
        if (result.equals("error_ef")) {
            Toast.makeText(ventas.getApplicationContext(), "Error en Facturacion." + ventas.invoiceError, Toast.LENGTH_LONG).show();
        }
    }

    // builds the printable report and opens the print screen
    static void printReport(ReporteVentas ventas, List list) {
        // Header lines: business name, a rule, the title, the draw label, the date text, the
        // current cut time such as "3:05 PM", and a closing rule.
        String header = DatabaseHelper.getInstance(ventas.getApplicationContext())
                .queryString("Select  parametros  from configuracion where descripcion='negocio'") + "\n";
        header = header + "=====================================================\n";
        header = header + "REPORTE DE VENTAS\n";
        header = header + "SORTEO: " + ventas.drawSpinner.getSelectedItem().toString() + "\n";
        header = header + "FECHA: " + ventas.dateField.getText().toString() + "\n";
        header = header + "HORA DE CORTE: " + new SimpleDateFormat("h:mm a", Locale.US).format(new Date()) + "\n";
        header = header + "_____________________________________________________________\n";
        // the lines are split into blocks of 60
        String numbers1 = "";
        String numbers2 = "";
        String numbers3 = "";
        String numbers4 = "";
        double total = 0.0;
        double lineCount = 0.0;
        for (Object item : list) {
            ReportLine line = (ReportLine) item;
            lineCount += 1.0;
            // Lines are counted from 1: 1 to 60 go to numbers1, 61 to 120 to numbers2, 121 to 180
            // to numbers3, and every line from 181 on to numbers4, which has no upper bound. With
            // 130 lines numbers1 and numbers2 hold 60 each, numbers3 holds 10 and numbers4 stays
            // empty.
            if (lineCount <= 60.0) {
                // Each printed line reads amount X number,second number, e.g. "500 X 07,23".
                numbers1 = numbers1 + line.getAmount() + " X " + line.getNumber() + "," + line.getNumberTwo() + "\n";
            }
            if (lineCount >= 61.0 && lineCount <= 120.0) {
                numbers2 = numbers2 + line.getAmount() + " X " + line.getNumber() + "," + line.getNumberTwo() + "\n";
            }
            if (lineCount >= 121.0 && lineCount <= 180.0) {
                numbers3 = numbers3 + line.getAmount() + " X " + line.getNumber() + "," + line.getNumberTwo() + "\n";
            }
            if (lineCount >= 181.0) {
                numbers4 = numbers4 + line.getAmount() + " X " + line.getNumber() + "," + line.getNumberTwo() + "\n";
            }
            // Each amount must parse as an int; the sum is held as a double and later passed as
            // text to formatAmount.
            total += Integer.parseInt(line.getAmount());
        }
        // lineCount is a double, so String.valueOf gives "130.0"; formatAmount parses it back and
        // prints "130", and a total of 1234567.0 prints as "1,234,567".
        String detail = "_____________________________________________________________" + "\n"
                + "TOTAL DE LINEAS: " + formatAmount(String.valueOf(lineCount)) + "\n";
        detail = detail + "TOTAL DE VENTAS: " + formatAmount(String.valueOf(total)) + "\n";
        detail = detail + "             \n";
        detail = detail + "             \n";
        // The detail block ends with three lines of spaces.
        detail = detail + "             \n";
        // cia receives the report only through these extra keys, so the names
        // must match what it reads.
        Intent intent = new Intent(ventas, cia.class);
        intent.putExtra("encabezado", header);
        intent.putExtra("nums1", numbers1);
        intent.putExtra("nums2", numbers2);
        intent.putExtra("nums3", numbers3);
        intent.putExtra("nums4", numbers4);
        intent.putExtra("detalle", detail);
        // The full label and date text are passed as they are, not the split id.
        intent.putExtra("tipo_sorteo", ventas.drawSpinner.getSelectedItem().toString());
        intent.putExtra("fecha_sorteo", ventas.dateField.getText().toString());
        ventas.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte__ventas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        excelButton = (FloatingActionButton) findViewById(R.id.btn_Excel_RV);
        emailButton = (FloatingActionButton) findViewById(R.id.btnEnvio_RV);
        qrButton = (FloatingActionButton) findViewById(R.id.btnQR_RV);
        printButton = (FloatingActionButton) findViewById(R.id.btnimprimir_RV);
        imageButton = (FloatingActionButton) findViewById(R.id.btnImagen_RV);
        txtButton = (FloatingActionButton) findViewById(R.id.btnTxt_RV);
        dateField = (EditText)findViewById(R.id.txtfecha_RV);

        recyclerView = (RecyclerView) findViewById(R.id.RVjugadas_RV);
        drawSpinner = (Spinner)findViewById(R.id.spnrtiposorteo_RV);
        dateButton = (ImageButton) findViewById(R.id.btncambiafecha_RV);
        totalLabel = (TextView)findViewById(R.id.txttotalventas_RV);
        countLabel = (TextView)findViewById(R.id.lbl_registros);

        dateField.setEnabled(false);//disabled edittext controls

        //sets the current system date in 'dd-MM-yyyy' format
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Locale.US keeps the digits ASCII so the text can match strftime in the sales query.
        dateField.setText(sdf.format(calendar.getTime()));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SummaryAdapter(this,items);
        recyclerView.setAdapter(adapter);

        // Unlike the other report screens, labels here carry no return value, e.g. "4-Noche"; the
        // split on the first hyphen still yields the id.
        String drawSpinnerQuery = "select id,descripcion from tipossorteo";
        Cursor drawCursor = DatabaseHelper.getInstance(getApplicationContext()).query(drawSpinnerQuery);
        // This local list shadows the items field and only holds spinner labels; the ReportLine
        // list given to SummaryAdapter is untouched.
        ArrayList<String> items = new ArrayList<>();
        if(drawCursor.moveToFirst()){
            do{
                String item = drawCursor.getInt(0)+"-"+drawCursor.getString(1);
                items.add(item);
            }while(drawCursor.moveToNext());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Set only when at least one draw type exists, which is the empty case loadSales tests
            // with getCount.
            drawSpinner.setAdapter(adapter);
        }
        drawCursor.close();

        // Each listener receives this activity; which static helper it calls is decided in its own
        // class.
        printButton.setOnClickListener(new SalesReportListener(this));

        excelButton.setOnClickListener(new ExcelReportClickListener(this));

        qrButton.setOnClickListener(new SendQrClickListener(this));

        txtButton.setOnClickListener(new TextReportClickListener(this));

        imageButton.setOnClickListener(new ImageReportClickListener(this));

        emailButton.setOnClickListener(new SendDataClickListener(this));

        drawSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

        dateField.addTextChangedListener(new TextChangeListener(this));

        dateButton.setOnClickListener(new ShowDialogClickListener(this));

    }//end onCreate()

    //this method formats amount values with thousands separators
    private static String formatAmount(String amount){

        DecimalFormat formatter = new DecimalFormat("###,###");
        // Double.parseDouble accepts both "1500" and "1500.0"; with no fraction digits
        // DecimalFormat rounds half-even, so "2.5" gives "2" and "3.5" gives "4", and groups with
        // the default locale's separator.
        double amt = Double.parseDouble(amount);
        return formatter.format(amt);
    }

    // creates the date picker dialog for id 1111
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1111 builds a picker; any other id returns null.
        DatePickerDialog dpd = null;
        switch (id) {
            case 1111:
                // The picker opens on the calendar field's date; its zero-based MONTH matches what
                // DatePickerDialog expects, so no adjustment is made.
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

}//end ReporteVentas
