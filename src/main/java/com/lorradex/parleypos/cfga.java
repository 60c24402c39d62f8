/*
 * Reads each setting from the configuracion table with queryString and shows it in the matching
 * view. Spinners go through llenarSpinner, which keeps the stored value selectable. Each check box
 * is ticked only when its stored text is exactly the expected word. Once the views are filled,
 * onCreate attaches the save, FTP download and encoding-test listeners, all of which get this
 * activity. The view fields and progressDialog are package-visible, so those listeners and
 * FtpDownloadTask work on them directly.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import app.db.DatabaseHelper;
import printer.BluetoothPrinter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings screen: shows the configuracion values in the fields that SaveConfigClickListener
 * stores back, downloads the licence file by FTP and prints the encoding test.
 */
public class cfga extends AppCompatActivity {
    Spinner impresoraSpinner, tipoSpinner, encodingSpinner;
    EditText negocioField, telefonoField, msjImpreField, usuarioFtpField, passFtpField, urlFtpField, clienteField;
    CheckBox unoDosCheck, sumarCheck, usaImpreCheck, redonCheck, agrupaCheck, priNumsCheck;
    /**
     * One printer object created with the screen and shared by everything that uses this activity.
     */
    BluetoothPrinter printerManager = new BluetoothPrinter();
    /**
     * Set by FtpDownloadTask.onPreExecute and dismissed in its onPostExecute; it is null until the
     * first download starts.
     */
    ProgressDialog progressDialog;

    // Fills the spinner with the values and selects the stored one, which is added when it is
    // not among them so saving without a change keeps it.
    private void llenarSpinner(Spinner spinner, List<String> valores, String actual) {
        // For example, a stored printer that is no longer paired is put first and selected. The
        // list is changed in place, so callers pass a modifiable ArrayList: adding to a bare
        // Arrays.asList list would throw UnsupportedOperationException.
        if (!valores.contains(actual)) {
            valores.add(0, actual);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, valores);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // After the insert above, indexOf always finds the stored value, so the selection is never
        // -1.
        spinner.setSelection(valores.indexOf(actual));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cfga);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        impresoraSpinner = (Spinner) findViewById(R.id.spnrimpresora_CF);
        tipoSpinner = (Spinner) findViewById(R.id.spnrtipoimpre_CF);
        encodingSpinner = (Spinner) findViewById(R.id.spnrencoding_CF);
        negocioField = (EditText) findViewById(R.id.txtnegocio_CF);
        telefonoField = (EditText) findViewById(R.id.txttelefono_CF);
        msjImpreField = (EditText) findViewById(R.id.txtmsjimpre_CF);
        usuarioFtpField = (EditText) findViewById(R.id.txtusuarioftp_CF);
        passFtpField = (EditText) findViewById(R.id.txtpassftp_CF);
        urlFtpField = (EditText) findViewById(R.id.txturlftp_CF);
        clienteField = (EditText) findViewById(R.id.txtcliente_CF);
        unoDosCheck = (CheckBox) findViewById(R.id.chkunodos_CF);
        sumarCheck = (CheckBox) findViewById(R.id.chksumar_CF);
        usaImpreCheck = (CheckBox) findViewById(R.id.chkusaimpre_CF);
        redonCheck = (CheckBox) findViewById(R.id.chkredon_CF);
        agrupaCheck = (CheckBox) findViewById(R.id.chkagrupa_CF);
        priNumsCheck = (CheckBox) findViewById(R.id.chkprinums_CF);

        // One shared helper serves all the queryString reads below.
        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());

        // The printer is looked up by name among the paired devices, so those names are offered.
        List<String> impresoras = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; the printer list then
        // holds only the stored name.
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                // A paired device can report no name, and such devices are left out because the
                // printer is matched by name.
                if (device.getName() != null) {
                    impresoras.add(device.getName());
                }
            }
        }
        // The printer list holds paired device names, with the stored name added if it is missing.
        llenarSpinner(impresoraSpinner, impresoras, db.queryString("select parametros from configuracion where descripcion='impresora'"));
        // The print code only tells 58mm apart; every other width prints the wide layout.
        llenarSpinner(tipoSpinner, new ArrayList<>(Arrays.asList("58mm", "72mm")), db.queryString("select parametros from configuracion where descripcion='tipo_impresora'"));
        // The same charsets the encoding test prints, one sample line each.
        llenarSpinner(encodingSpinner, new ArrayList<>(Charset.availableCharsets().keySet()), db.queryString("select parametros from configuracion where descripcion='encoding'"));

        negocioField.setText(db.queryString("select parametros from configuracion where descripcion='negocio'"));
        telefonoField.setText(db.queryString("select parametros from configuracion where descripcion='telefono'"));
        msjImpreField.setText(db.queryString("select parametros from configuracion where descripcion='msj_impre'"));
        usuarioFtpField.setText(db.queryString("select parametros from configuracion where descripcion='usuarioftp'"));
        passFtpField.setText(db.queryString("select parametros from configuracion where descripcion='passftp'"));
        urlFtpField.setText(db.queryString("select parametros from configuracion where descripcion='urlftp'"));
        clienteField.setText(db.queryString("select parametros from configuracion where descripcion='nom_cliente'"));

        // This box is ticked only for the exact text "uno"; any other stored value, such as "dos",
        // leaves it clear.
        unoDosCheck.setChecked(db.queryString("select parametros from configuracion where descripcion='unaodosfacturas'").equals("uno"));
        // The match is case-sensitive, so "SI" or "Si" leaves the box clear; the same holds for
        // the boxes below.
        sumarCheck.setChecked(db.queryString("select parametros from configuracion where descripcion='sumarmontos'").equals("si"));
        usaImpreCheck.setChecked(db.queryString("select parametros from configuracion where descripcion='usa_impre'").equals("si"));
        redonCheck.setChecked(db.queryString("select parametros from configuracion where descripcion='redonventas'").equals("si"));
        agrupaCheck.setChecked(db.queryString("select parametros from configuracion where descripcion='agrupa_nums'").equals("si"));
        priNumsCheck.setChecked(db.queryString("select parametros from configuracion where descripcion='vende_pri_nums'").equals("si"));

        ((Button) findViewById(R.id.btnguardar_CF)).setOnClickListener(new SaveConfigClickListener(this));
        ((Button) findViewById(R.id.btnftp_CF)).setOnClickListener(new ConfigTaskClickListener(this));
        ((Button) findViewById(R.id.btnencoding_CF)).setOnLongClickListener(new EncodingTestLongClickListener(this));
    }
}
