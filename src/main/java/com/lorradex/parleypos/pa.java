/*
 * Activity whose onCreate applies database schema and configuration changes and wires its login
 * button (click and long click) and floating action button to listeners. Static helpers ask the
 * user to turn Bluetooth on and read the wlan0 hardware address. verifyLicense posts an IMEI to a
 * licensing endpoint and returns the response body or an error text.
 */
package com.lorradex.parleypos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import app.db.DatabaseHelper;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class pa extends AppCompatActivity {

    /**
     * Set by enableBluetooth; null before that and on devices without Bluetooth.
     */
    BluetoothAdapter bluetoothAdapter;
    private Button loginButton;
    private FloatingActionButton actionButton;
    ProgressDialog progressDialog;
    /**
     * Holds the last body or error text from verifyLicense; an IOException leaves the previous
     * value in place.
     */
    String licenseResponse;

    public pa() {
        licenseResponse="";

    }

    // Asks the user to turn Bluetooth on when it is off
    static void enableBluetooth(pa mainActivity, Activity activity) {
        // getDefaultAdapter returns null on devices without Bluetooth, so the request is skipped
        // there.
        mainActivity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mainActivity.bluetoothAdapter != null && !mainActivity.bluetoothAdapter.isEnabled()) {
            // Sent through the given activity with request code 0; that activity receives the
            // user's answer in onActivityResult.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
        }
    }

    /**
     * Matches the interface named wlan0 case-insensitively and formats its address bytes as
     * uppercase hex pairs joined by colons.
     */
    public static String getWifiMacAddress() {
        try {
            String interfaceName = "wlan0";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (!intf.getName().equalsIgnoreCase(interfaceName)){
                    continue;
                }

                byte[] mac = intf.getHardwareAddress();
                // An interface without a hardware address gives an empty string, not the fallback
                // at the end.
                if (mac==null){
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // Formatting a Byte with %02X prints negative values unsigned, e.g. -1 as FF,
                    // so each byte is exactly two digits.
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length()>0) {
                    // Drops the trailing colon: bytes 0A and FF become "0A:FF:" and then "0A:FF".
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception ex) {

        }
        // Returned when no interface named wlan0 exists or enumerating interfaces throws.
        return "02:00:00:00:00:00";
    }


    public final String verifyLicense(String imei){
        String result="";
        OkHttpClient client = new OkHttpClient();


        // Sent as one form-encoded field named imei.
        FormBody formBody = new FormBody.Builder().add("imei",imei) .build();

        Request request = new Request.Builder()
                .url("http://license-server.example/tiempos/verifica_lic.php")
                .post(formBody)
                .build();


        try {
            // execute() blocks until the server answers, so this method must not run on the main
            // thread, where Android rejects network calls.
            Response response = client.newCall(request).execute();
            // Any 2xx status counts as success and returns the body; a 404 with message Not Found
            // returns "Error: 404-Not Found".
            if(String.valueOf(response.code()).startsWith("2")){
                licenseResponse= response.body().string();

            }else{
                licenseResponse="Error: "+String.valueOf(response.code())+"-"+response.message();
            }

            result= licenseResponse;
        } catch (IOException e) {
            e.printStackTrace();
            // Network failures return the literal "error" without touching licenseResponse.
            return "error";
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principallayout);
        loginButton =(Button)findViewById(R.id.btningresar);
        actionButton= (FloatingActionButton)findViewById(R.id.fab);

        DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());

        // Schema and configuration updates; failures once they are applied are ignored
        try {
            // All four statements share one try, so a throw from any of them skips those after it;
            // later ones run only on a launch where every earlier one succeeds.
            db.execute("alter table ventatiemposenc add column montopermitido int(11)");
            db.execute("alter table tipossorteo add column hora_bloqueo varchar(10)");
            db.execute("insert into configuracion values(26,'vende_pri_nums','no')");
            db.execute("insert into configuracion values(29,'estado','activo')");
        }
        catch(Exception e){}

        // Each listener receives this activity as its only argument.
        loginButton.setOnClickListener(new LoginClickListener(this));
        loginButton.setOnLongClickListener(new LoginLongClickListener(this));
        actionButton.setOnClickListener(new FabClickListener(this));
    }
}
