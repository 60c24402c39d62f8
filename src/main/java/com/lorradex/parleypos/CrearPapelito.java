/*
 * Builds a sales ticket of number pairs with amounts for a chosen draw type and date. Items come
 * from the form, from scanned QR text or from intent extras; they are kept in ticketItems, shown
 * through SalesAdapter and summed into the total label. The static helpers take the activity as a
 * parameter, and the listener classes wired in onCreate receive that same activity.
 * guardarEncabezado writes the header with a recomputed total, and guardarDetalles writes one
 * detail row per item under the given id. The mostrarResultado methods turn the returned status
 * codes into toasts, dialogs or a fresh screen. Spinner entries are "id-description" strings, and
 * their numeric prefix is split off whenever a type id is needed.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import app.facturas.SalesAdapter;
import app.db.DatabaseHelper;
import app.db.SaleHeader;
import app.db.SaleEntry;
import printer.BluetoothPrinter;
import com.lorradex.parleypos.session.SessionData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CrearPapelito extends AppCompatActivity {
    private FloatingActionButton imprimirButton;
    private Button agregarButton;
    private TextView totalLabel;
    private ImageButton cambioFechaButton;
    private RecyclerView articulosRecycler;
    private RecyclerView.LayoutManager layoutManager;
    Spinner sorteoSpinner;
    EditText clienteField;
    EditText fechaField;
    EditText numeroField;
    EditText numeroDosField;
    EditText montoField;
    private Switch mismoMontoSwitch;
    /**
     * Read by agregarNumeros: when true the amount field keeps its value between pairs and focus
     * returns to the number field.
     */
    boolean mismoMontoChecked=false;
    RecyclerView.Adapter adapter;
    BluetoothPrinter printer=new BluetoothPrinter();
    /**
     * Set from the "negativos" extra in onCreate; "si" lets the amount field accept signed
     * numbers.
     */
    private String negativos="no";
    /**
     * Becomes "si" in onCreate when the launching intent carries any extras, which selects the
     * path that preloads items and the draw type.
     */
    String hasExtras = "no";
    /**
     * English symbols fix the grouping separator to a comma whatever the device locale, so 1500000
     * formats as 1,500,000.
     */
    private DecimalFormatSymbols formatSymbols=new DecimalFormatSymbols(Locale.ENGLISH);
    DecimalFormat gDecimalFormat=new DecimalFormat("###,###",formatSymbols);

    SessionData sessionData = new SessionData();
    /**
     * Shown as an extra toast for the error_ef code in mostrarResultadoImpresion and for the
     * error_db and error_ef codes in mostrarResultadoFactura.
     */
    String errorMessage = "";
    /**
     * Sum of item amounts, recomputed from scratch by updateTotal and guardarEncabezado rather
     * than adjusted item by item.
     */
    int total=0;
    /**
     * Starts at the current time; onCreate formats it into the date field and onCreateDialog seeds
     * the date picker from it.
     */
    Calendar calendar=Calendar.getInstance();
    /**
     * Raw list of SaleEntry items, passed to SalesAdapter in onCreate; agregarNumeros calls
     * notifyDataSetChanged after changing it.
     */
    List ticketItems =new ArrayList();

    /**
     * The id parameter and the spinner prefix must parse as integers, and the date field must hold
     * three dash-separated parts. The status is fixed to "V", and anularFactura later switches it
     * to "N". The total is re-summed from ticketItems and stored both in the field and in the
     * header, e.g. items of 500 and 1000 give 1500. Returns whatever saveHeader reports.
     */
    static Boolean guardarEncabezado(CrearPapelito papelito, String id) {
        SaleHeader header = new SaleHeader();
        header.setId(Integer.parseInt(id));
        // For a spinner item such as "2-Tarde" the part before the first dash, 2, is the draw type
        // id.
        header.setTipoSorteo(Integer.parseInt(papelito.sorteoSpinner.getSelectedItem().toString().split("-")[0]));
        header.setCliente(papelito.clienteField.getText().toString());
        header.setEstado("V");
        // el campo de fecha es dd-MM-yyyy; se guarda como yyyy-MM-dd
        String[] fecha = papelito.fechaField.getText().toString().split("-");
        header.setFechaSorteo(fecha[2] + "-" + fecha[1] + "-" + fecha[0]);
        header.setUsuario("usuario01");
        if (papelito.ticketItems != null) {
            papelito.total = 0;
            for (SaleEntry ticketItem1 : (List<SaleEntry>) papelito.ticketItems) {
                papelito.total += ticketItem1.getMonto();
            }
        }
        header.setMonto(papelito.total);
        return DatabaseHelper.getInstance(papelito.getApplicationContext()).saveHeader(header);
    }

    /**
     * Returns padding for a column of width ancho, one space more than the gap. For example, a
     * 3-char s with ancho 5 loops i = 3, 4, 5 and yields three spaces. Text longer than ancho gets
     * a fixed two spaces.
     */
    static String espaciosRelleno(CrearPapelito papelito, String s, int ancho) {
        String espacios = "";
        if (s.length() <= ancho) {
            for (int i = s.length(); i <= ancho; i++) {
                espacios = espacios + " ";
            }
        } else {
            espacios = "  ";
        }
        return espacios;
    }

    /**
     * s must be a whole number within int range, otherwise parseInt throws; negative values keep
     * their sign, e.g. -2500 becomes -2,500.
     */
    private String formatAmount(String s) {
        DecimalFormat decimalFormat=new DecimalFormat("###,###",formatSymbols);

        return decimalFormat.format(Integer.parseInt(s));
    }

    /**
     * Adds or updates one line from the form. The stored pair is ordered, so passing numero 45
     * with numeroDos 12, or the reverse, both yield numero 12 and numeroDos 45 and match the same
     * existing item. When the pair already exists, sumarmontos = "si" adds the new amount to the
     * old one; any other value replaces it. Every matching item is updated, because the loop does
     * not stop at the first match.
     */
    static void agregarNumeros(CrearPapelito papelito, View view, String monto, String numero, String numeroDos) {
        DatabaseHelper helper = DatabaseHelper.getInstance(papelito.getApplicationContext());
        // monto ya vendido para el numero en el sorteo y fecha elegidos; el resultado no se usa
        Double.valueOf(Double.parseDouble(helper.queryString("select ifnull(sum(det.monto),0) from ventatiemposenc enc,ventatiemposdet det, tipossorteo tipo\twhere estado='V'   and  enc.id=det.id  and enc.tiposorteo=tipo.id   and  det.numero="
                + numero + "   and tipo.id=" + papelito.sorteoSpinner.getSelectedItem().toString().split("-")[0]
                + " and strftime('%d-%m-%Y',enc.fechadesorteo)='" + papelito.fechaField.getText().toString() + "'")));
        // A null parametros becomes 'No Configurado', which is treated like any value other than
        // "si": amounts are replaced.
        String sumarMontos = helper.queryString("Select  ifnull(parametros,'No Configurado')  from configuracion where descripcion='sumarmontos'");
        // numeroDos queda con el menor y numero con el mayor
        if (Integer.parseInt(numeroDos) >= Integer.parseInt(numero)) {
            String temp = numeroDos;
            numeroDos = numero;
            numero = temp;
        }
        if (papelito.ticketItems != null) {
            boolean nuevo = true;
            for (SaleEntry ticketItem1 : (List<SaleEntry>) papelito.ticketItems) {
                // Items keep the smaller number in numero, so after the swap numeroDos is compared
                // with getNumero and numero with getNumeroDos.
                if (Integer.parseInt(numeroDos) == ticketItem1.getNumero() && Integer.parseInt(numero) == ticketItem1.getNumeroDos()) {
                    if (!sumarMontos.equals("si")) {
                        ticketItem1.setMonto(Integer.parseInt(monto));
                    } else {
                        ticketItem1.setMonto(Integer.parseInt(monto) + ticketItem1.getMonto());
                    }
                    nuevo = false;
                }
            }
            // Only pairs not already on the ticket are appended, again with the smaller number
            // stored as numero.
            if (nuevo) {
                SaleEntry ticketItem1 = new SaleEntry();
                ticketItem1.setMonto(Integer.parseInt(monto));
                ticketItem1.setNumero(Integer.parseInt(numeroDos));
                ticketItem1.setNumeroDos(Integer.parseInt(numero));
                papelito.ticketItems.add(ticketItem1);
            }
        } else {
            SaleEntry ticketItem1 = new SaleEntry();
            ticketItem1.setMonto(Integer.parseInt(monto));
            ticketItem1.setNumero(Integer.parseInt(numeroDos));
            ticketItem1.setNumeroDos(Integer.parseInt(numero));
            papelito.ticketItems.add(ticketItem1);
        }
        // Without the same-amount switch every field is cleared and focus returns to the amount;
        // with it the amount stays for the next pair and focus goes to the first number.
        if (!papelito.mismoMontoChecked) {
            papelito.montoField.setText("");
            papelito.numeroField.setText("");
            papelito.numeroDosField.setText("");
            papelito.montoField.requestFocus();
        } else {
            papelito.numeroField.setText("");
            papelito.numeroDosField.setText("");
            papelito.numeroField.requestFocus();
        }
        papelito.adapter.notifyDataSetChanged();
        papelito.updateTotal();
    }

    /**
     * Writes one detail row per entry of the activity's ticketItems, all under the given id. A
     * single SaleEntry is reused and overwritten on each pass, so saveDetail must be done with its
     * values before the next iteration. A failed save turns the result false, but the remaining
     * items are still saved; an empty list returns true.
     */
    static boolean guardarDetalles(CrearPapelito papelito, List list, String id) {
        DatabaseHelper helper = DatabaseHelper.getInstance(papelito.getApplicationContext());
        Boolean resultado = true;
        SaleEntry detalle = new SaleEntry();
        detalle.setId(Integer.parseInt(id));
        for (SaleEntry ticketItem1 : (List<SaleEntry>) papelito.ticketItems) {
            detalle.setNumero(ticketItem1.getNumero());
            detalle.setNumeroDos(ticketItem1.getNumeroDos());
            detalle.setMonto(ticketItem1.getMonto());
            resultado = !helper.saveDetail(detalle) ? false : resultado;
        }
        return resultado;
    }

    /**
     * Static access to formatAmount for callers that hold the activity.
     */
    static String formatearMonto(CrearPapelito papelito, String s) {
        return papelito.formatAmount(s);
    }

    /**
     * Pads only strings of length 8, 10 or 11, adding one, three and four trailing spaces
     * respectively, e.g. an 8-char value becomes 9 chars; every other length is returned
     * unchanged.
     */
    static String rellenarTexto(CrearPapelito papelito, String s) {
        String resultado;
        if (s.length() == 8) {
            resultado = s + " ";
        } else {
            resultado = s;
        }
        if (s.length() == 10) {
            resultado = resultado + "   ";
        }
        return s.length() == 11 ? resultado + "    " : resultado;
    }

    /**
     * Looks only at the interface named wlan0, ignoring case. Returns its address as uppercase
     * two-digit hex bytes joined by colons. Returns an empty string when that interface reports no
     * address. Returns the preset 02:00:00:00:00:00 when no wlan0 exists or enumeration throws.
     */
    public static String getWifiMacAddress() {
        String macAddress = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface single : interfaces) {

                if (!single.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] mac = single.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                // Each byte appends "XX:", e.g. 0x0A gives "0A:"; the trailing colon is removed
                // once the loop ends.
                for (byte aMac : mac) {
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddress = buf.toString();
                break;
            }
        } catch (Exception ignored) {

        }
        return macAddress;

    }

    /**
     * "ok" shows success and restarts this screen with CLEAR_TOP|NEW_TASK and no extras, so
     * onCreate takes the loadSorteos path with an empty list. error_db, error_ei, error_ba and
     * error_ef each show their own toast; error_ef is followed by errorMessage. Any other code
     * shows nothing.
     */
    static void mostrarResultadoImpresion(CrearPapelito papelito, String resultado) {
        if (resultado.equals("ok")) {
            Toast.makeText(papelito.getApplicationContext(), "Impresion Realizada Exitosamente.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(papelito, CrearPapelito.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            papelito.startActivity(intent);
        }
        if (resultado.equals("error_db")) {
            Toast.makeText(papelito.getApplicationContext(), "Error al Insertar en Base de Datos.", Toast.LENGTH_LONG).show();
        }
        if (resultado.equals("error_ei")) {
            Toast.makeText(papelito.getApplicationContext(), "No se Encuentra la Impresora.", Toast.LENGTH_LONG).show();
        }
        if (resultado.equals("error_ba")) {
            Toast.makeText(papelito.getApplicationContext(),
                    "Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", Toast.LENGTH_LONG).show();
        }
        if (resultado.equals("error_ef")) {
            Toast.makeText(papelito.getApplicationContext(), "Error en Facturacion.", Toast.LENGTH_LONG).show();
            Toast.makeText(papelito.getApplicationContext(), papelito.errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the spinner with "id-descripcion" entries. The draw type of the header with the
     * highest id goes first, so the last used type is the default selection, followed by every
     * other type. With no headers yet the first query is empty and the second lists all types.
     * Both cursors are closed before the adapter is set.
     */
    private void loadSorteos(){
        DatabaseHelper helper =  DatabaseHelper.getInstance(getApplicationContext());

        Cursor tiposSeleccionados =helper.query("select id,descripcion from tipossorteo where id in (select tiposorteo from ventatiemposenc  order by id desc limit 1)");

        ArrayList list = new ArrayList();
        if (tiposSeleccionados.moveToFirst()){

            do {
                list.add(tiposSeleccionados.getInt(0) + "-" + tiposSeleccionados.getString(1));
            } while (tiposSeleccionados.moveToNext());
        }
        tiposSeleccionados.close();


        Cursor cursor =helper.query("select id,descripcion from tipossorteo where id not in (select tiposorteo from ventatiemposenc  order by id desc limit 1) ");

        if (cursor.moveToFirst()){

            do {
                list.add(cursor.getInt(0) + "-" + cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sorteoSpinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Each code opens a non-cancelable dialog that is dismissed only through its Listo button.
     * "ok" uses RestartClickListener, while error_db and error_ef use RestartPapelitoListener and
     * also toast errorMessage. Unknown codes show nothing.
     */
    static void mostrarResultadoFactura(CrearPapelito papelito, String resultado) {
        if (resultado.equals("ok")) {
            new AlertDialog.Builder(papelito).setMessage("La Factura fue Ingresada al Sistema.").setCancelable(false)
                    .setPositiveButton("Listo", new RestartClickListener(papelito)).show();
        }
        if (resultado.equals("error_db")) {
            new AlertDialog.Builder(papelito).setMessage("Hubo un Error al Insertar en la Base de datos.")
                    .setCancelable(false).setPositiveButton("Listo", new RestartPapelitoListener(papelito)).show();
            Toast.makeText(papelito.getApplicationContext(), papelito.errorMessage, Toast.LENGTH_LONG).show();
        }
        if (resultado.equals("error_ef")) {
            new AlertDialog.Builder(papelito).setMessage("Hubo un Error al facturar.").setCancelable(false)
                    .setPositiveButton("Listo", new RestartPapelitoListener(papelito)).show();
            Toast.makeText(papelito.getApplicationContext(), papelito.errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-sums every item amount and writes the label, e.g. items of 500 and 1000 give "Total a
     * Pagar: ₡1,500"; the label is left as is when ticketItems is null.
     */
    final void updateTotal(){

        if(this.ticketItems !=null){
            total=0;
            for(Iterator localIterator = this.ticketItems.iterator(); localIterator.hasNext();)
            {
                SaleEntry ticketItem1=(SaleEntry)localIterator.next();
                total+=ticketItem1.getMonto();
            }
            String leyenda="Total a Pagar: ₡" + formatAmount(String.valueOf(total));
            this.totalLabel.setText(leyenda);
        }
    }

    /**
     * Only the header status changes, from 'V' to 'N'; detail rows are not touched by this
     * statement.
     */
    static void anularFactura(CrearPapelito papelito, String id) {
        DatabaseHelper.getInstance(papelito.getApplicationContext()).execute("update ventatiemposenc set estado='N' where id=" + id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if ((scanResult != null)&&(intent!=null))
        {
            String result=null;
            try{

                result = intent.getStringExtra("SCAN_RESULT");

            } catch (Exception ex){
                ex.printStackTrace();
            }
            // no scan result, nothing to open
            if (result == null) {
                return;
            }

            BufferedReader bufReader;

            ArrayList numeros=new ArrayList();
            String cliente;
            cliente="";
            String linea;

            try {
                bufReader = new BufferedReader(new StringReader(result));

                int contador=0;
                String sorteo="";
                while( (linea=bufReader.readLine()) != null )
                {
                    if (contador!=0){
                        if(contador==1){
                            sorteo=linea;
                        } else {
                            try{

                                String[] items = linea.split("X");

                                // valida que el numero y los montos sean enteros
                                Integer.parseInt(items[0]);
                                Integer.parseInt(items[1].split("-")[0]);
                                Integer.parseInt(items[1].split("-")[1]);
                                // items[0] is the amount, so lines with amount 0 are not
                                // forwarded.
                                if(!items[0].equals("0")){

                                    numeros.add(linea);
                                }

                            } catch (Exception ex){
                                Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
                            }

                        }

                    } else {
                        cliente=linea;
                    }
                    contador++;
                }
                bufReader.close();
                // The extra keys numeros, cliente and sorteo are the ones onCreate reads back.
                Intent intent1 = new Intent(this, CrearPapelito.class);
                intent1.putStringArrayListExtra("numeros",numeros);
                intent1.putExtra("cliente",cliente);
                intent1.putExtra("sorteo",sorteo);
                startActivity(intent1);
            } catch (IOException e) {
                System.out.println("error: "+e.getMessage());
            }

        }
    }

/**
 * Binds the views, fills the client from configuration key nom_cliente and the date with today as
 * dd-MM-yyyy. With intent extras it preloads the items and puts the passed draw type first;
 * otherwise loadSorteos orders the types by last use. Listeners are attached last, after every
 * field is bound and the spinner has its adapter.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_crear_papelito);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    this.agregarButton = ((Button)findViewById(R.id.boton_agreganums));
    this.numeroField = ((EditText)findViewById(R.id.txtnumero));
    this.numeroDosField = ((EditText)findViewById(R.id.txtnumerodos));
    this.montoField = ((EditText)findViewById(R.id.txtmonto));
    this.mismoMontoSwitch=(Switch)findViewById(R.id.swch_mismomonto);
    this.sorteoSpinner = ((Spinner)findViewById(R.id.spnrtiposorteo));
    this.imprimirButton = ((FloatingActionButton) findViewById(R.id.btnimprimir));
    this.clienteField = ((EditText)findViewById(R.id.txtcliente));
    this.totalLabel = ((TextView)findViewById(R.id.lbltotalapagar));
    this.fechaField = ((EditText)findViewById(R.id.txtfecha));
    this.cambioFechaButton = ((ImageButton)findViewById(R.id.btncambiofecha));
    this.articulosRecycler = ((RecyclerView)findViewById(R.id.RV_artis));
    LicenseTask licenseTask=new LicenseTask(this);
    licenseTask.execute("","","");
    // Typing in the date field is blocked; its text is built from calendar just below.
    fechaField.setEnabled(false);
    layoutManager=new LinearLayoutManager(this);
    articulosRecycler.setLayoutManager(layoutManager);
    adapter = new SalesAdapter(this, ticketItems,totalLabel, total, sorteoSpinner,fechaField);
    articulosRecycler.setAdapter(adapter);
    DatabaseHelper helper = DatabaseHelper.getInstance(getApplicationContext());
    String usaImpresora =helper.queryString("Select  ifnull(parametros,'si')  from configuracion where descripcion='usa_impre'");
    usaImpresora.equals("si");
    String nomCliente = helper.queryString("Select  ifnull(parametros,'')  from configuracion where descripcion='nom_cliente'");
    clienteField.setText(nomCliente);
    String str1 = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    fechaField.setText(str1);

    Bundle extras = getIntent().getExtras();
    if(extras != null){
        hasExtras = "si";
    }
    if(hasExtras == "si")
    {
        ArrayList numeros=new ArrayList();
        String sorteo="";

        if(extras.getStringArrayList("numeros")!=null){

            numeros=extras.getStringArrayList("numeros");

        }
        if(extras.getString("cliente")!=null){
            clienteField.setText(extras.getString("cliente"));

        }
        if(extras.getString("negativos")!=null){
            negativos=extras.getString("negativos");
            if(negativos.equals("si")){

                // Allows a leading minus sign in the amount field.
                montoField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

            }
        }
        // Lines are split as montoXnumero-numeroDos and stored in the order given, without the
        // smaller-first swap of agregarNumeros, e.g. "500X45-12" keeps numero 45.
        if(numeros!=null){
            for (Iterator iterator = numeros.iterator();iterator.hasNext();){
                String item=iterator.next().toString();

                String monto = item.split("X")[0];
                String numero = item.split("X")[1].split("-")[0];
                String numeroDos = item.split("X")[1].split("-")[1];

                SaleEntry ticketItem1=new SaleEntry();
                ticketItem1.setMonto(Integer.parseInt(monto));
                ticketItem1.setNumero(Integer.parseInt(numero));
                ticketItem1.setNumeroDos(Integer.parseInt(numeroDos));
                ticketItems.add(ticketItem1);

            }
        }
        updateTotal();

        // Defaults to "1-Nacional" unless the extra contains a dash with only digits before it,
        // e.g. "4-Noche" is accepted but "Noche" falls back.
        sorteo="1-Nacional";
        if (extras.getString("sorteo")!=null){
            if (extras.getString("sorteo").contains("-") && extras.getString("sorteo").split("-")[0].matches("\\d+")){

                sorteo=extras.getString("sorteo");
            }

        }

        if (sorteo!=null){

            String prod_id=sorteo.split("-")[0];

            // The chosen entry goes first and every type with a different id follows, so the
            // spinner starts on the passed draw type.
            Cursor cursor = DatabaseHelper.getInstance(getApplicationContext()).query("select id,descripcion from tipossorteo where id<>"+prod_id);

            ArrayList list = new ArrayList();
            list.add(sorteo);
            if (cursor.moveToFirst()){

                do {
                    list.add(cursor.getInt(0) + "-" + cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();

            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sorteoSpinner.setAdapter(spinnerArrayAdapter);

        } else {
            loadSorteos();
        }
    } else {
        loadSorteos();
    }

    this.numeroDosField.setOnEditorActionListener(new PapelitoEditorListener(this));
    this.sorteoSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
    this.cambioFechaButton.setOnClickListener(new ChangeDateClickListener(this));
    this.imprimirButton.setOnClickListener(new SaveClickListener(this));
    this.imprimirButton.setOnLongClickListener(new SaveLongClickListener(this));
    this.mismoMontoSwitch.setOnCheckedChangeListener(new CheckChangeListener(this));
    this.agregarButton.setOnClickListener(new AmountClickListener(this));
}

/**
 * Receives the date picked in the dialog built by onCreateDialog.
 */
private DatePickerDialog.OnDateSetListener dateListener=new DateSetListener(this);
/**
 * Id 1111 builds a date picker seeded from calendar; Calendar.MONTH is zero-based, as
 * DatePickerDialog expects. Any other id yields null.
 */
@Override
protected Dialog onCreateDialog(int id) {
    Dialog result = null;
    switch (id) {

        case 1111:
            int AnoIni = this.calendar.get(Calendar.YEAR);
            int Dia = this.calendar.get(Calendar.DAY_OF_MONTH);
            int MesIni = this.calendar.get(Calendar.MONTH);
            result = new DatePickerDialog(this, this.dateListener, AnoIni, MesIni, Dia);

            break;
        default:
            result=null;
    }
    return result;
}




@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_crear_papelito, menu);
    return true;
}

/**
 * Each menu id is tested in its own if, and the call always ends in the superclass handler.
 * Copying and voiding an invoice reuse the same input layout and differ only in their positive and
 * negative listeners.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection

    int id = item.getItemId();
    if (id == R.id.R_copiar) {

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialogoentradacopiafac, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput_cn);
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("OK", new InvoiceSearchClickListener(this, userInputDialogEditText))
                .setNegativeButton("Cancelar", new CancelClickListener(this));
        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

    }

    if (id == R.id.R_anular) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialogoentradacopiafac, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput_cn);
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("OK", new InvoiceCancelClickListener(this, userInputDialogEditText))
                .setNegativeButton("Cancelar", new DismissClickListener(this));
        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

    }

    if (id == R.id.R_Ganadores) {

        Intent intent = new Intent(this, ReporteGanadores.class);
        startActivity(intent);
    }
    if (id == R.id.R_Ventas) {

        Intent intent = new Intent(this, ReporteVentas.class);
        startActivity(intent);
    }
    if (id == R.id.R_Facturas) {

        Intent intent = new Intent(this, ReporteFacturas.class);
        startActivity(intent);
    }

    if (id == R.id.R_Config) {

        Intent intent = new Intent(this, cfga.class);
        startActivity(intent);
    }

    if (id == R.id.R_Sorteos) {

        Intent intent = new Intent(this, TiposSorteos.class);
        startActivity(intent);
    }
    // The scanner's answer comes back through onActivityResult.
    if (id == R.id.R_scanea) {

        try {
            new IntentIntegrator(this).initiateScan();

        } catch (Exception ex) {
            Toast.makeText(this,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    // Opens a screen of a separate app by its action string; startActivity throws when nothing
    // handles that action, and the exception is turned into a toast.
    if (id == R.id.R_venta_tiempos) {

        try {
            Intent intent1 = new Intent("com.lorradex.numberpos.CrearPapelito");
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);

        } catch (Exception ex) {
            Toast.makeText(this,"La aplicación NumberPos no está instalada o actualizada",Toast.LENGTH_LONG).show();
        }
    }
    return super.onOptionsItemSelected(item);
}
}
