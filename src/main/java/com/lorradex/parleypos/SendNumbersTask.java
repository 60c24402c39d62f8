/*
 * Background task that posts the lines held in ReporteVentas.items to the sales server as one JSON
 * array and shows the reply. enviarNumeros builds one object per line holding the date, the device
 * id, the draw type and name, the amount and the number. It sends the array with OkHttp and
 * returns either the response body or the collected error text. onPreExecute shows a blocking
 * progress dialog. onPostExecute dismisses it and shows the returned text in an alert whose OK
 * button only closes it.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.db.DatabaseHelper;
import app.db.ReportLine;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SendNumbersTask extends AsyncTask {
    private ReporteVentas ventas;
    private String tipo, fecha, nombreSorteo;
    private ProgressDialog dialogo;

    SendNumbersTask(ReporteVentas ventas) {
        this.ventas = ventas;
        dialogo = new ProgressDialog(ventas);
    }

    private String enviarNumeros(String... params) {
        tipo = params[0];
        nombreSorteo = params[2];
        String[] fechaArray = params[1].split("-");
        // Reverses the three "-"-separated date parts, so "a-b-c" is sent as "c-b-a". An input
        // with fewer than three parts throws ArrayIndexOutOfBoundsException.
        fecha = fechaArray[2] + "-" +
                fechaArray[1] + "-" + fechaArray[0];

        // Error texts are appended, so several failures can show together. A non-2xx status or a
        // failure while reading the response replaces everything collected so far.
        String resultado = "";

        TelephonyManager telephonyManager = ((TelephonyManager) ventas.getSystemService(Context.TELEPHONY_SERVICE));
        telephonyManager.getDeviceId();
        // This ANDROID_ID value is what is sent under the "imei" key.
        String imei = Settings.Secure.getString(ventas.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        DatabaseHelper.getInstance(ventas.getApplicationContext());
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        JSONArray jsonArr = new JSONArray();

        // With no lines, nothing is sent and a fixed message is returned.
        if (!ventas.items.isEmpty()) {
            for (ReportLine line : ventas.items) {
                String numero = line.getNumber();
                String monto = line.getAmount();
                try {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("fecha", fecha);
                    jsonObj.put("imei", imei);
                    jsonObj.put("tipo", tipo);
                    jsonObj.put("nombresorteo", nombreSorteo);
                    jsonObj.put("monto", monto);
                    jsonObj.put("numero", numero);
                    jsonArr.put(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultado += "Error en el envio de datos! \n Intente nuevamente 01 " + e.getMessage();
                }
            }

            try {

                MediaType tipoJson = MediaType.parse("application/json; charset=utf-8");
                String contenido = jsonArr.toString();
                // the body is encoded with the media type's charset, UTF-8 when it names none
                Charset charset = StandardCharsets.UTF_8;
                if (tipoJson != null) {
                    charset = tipoJson.charset(null);
                    if (charset == null) {
                        charset = StandardCharsets.UTF_8;
                        tipoJson = MediaType.parse(tipoJson + "; charset=utf-8");
                    }
                }
                RequestBody body = RequestBody.create(tipoJson, contenido.getBytes(charset));
                final String url = "http://ventas-server.example/tiempos/envio_numeros_rapido.php";
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.header("content-type", "application/x-www-form-urlencoded");
                builder.post(body);
                Response response = null;
                try {
                    // If the call throws IOException, response stays null and only the "02"
                    // message is added.
                    response = client.build().newCall(builder.build()).execute();
                } catch (IOException e) {
                    resultado += "Error en el envio de datos! \n Intente nuevamente 02 " + e.getMessage();
                }

                if (response != null) {
                    try {
                        // Any 2xx status counts as success, and the body text is appended to the
                        // result. Any other status gives the code followed by " error " and the
                        // reason phrase; for example, code 500 starts the result with "500 error
                        // ".
                        if (String.valueOf(response.code()).startsWith("2")) {

                            resultado += response.body().string();

                        } else {
                            resultado = String.valueOf(response.code()) + " error " + response.message();
                        }
                    } catch (Exception e) {
                        resultado = e.getMessage();
                    } finally {
                        // Closes the response whether reading it succeeded or failed.
                        response.close();
                    }
                }
            } catch (Throwable exception) {
                resultado += "Error en el envio de datos! \n Intente nuevamente 03 " + exception.getMessage();
            }
        } else {
            resultado += "No hay lineas para procesar";
        }

        return resultado;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return enviarNumeros((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {

        String resultado =(String)result;
        dialogo.dismiss();

        Log.e("onPostExecute=", "" + resultado);

        // The whole result text is shown, whether it is the server's reply or collected errors.
        new AlertDialog.Builder(ventas).setMessage(resultado).setCancelable(true).
                setPositiveButton("OK", new EmptyDialogOkListener(this)).show();
    }

    @Override
    protected final void onPreExecute() {
        dialogo.setTitle("         Enviando Datos al Servidor");
        dialogo.setMessage("Favor Espere....");
        dialogo.setIcon(R.mipmap.webservices);
        dialogo.setIndeterminate(false);
        dialogo.setCancelable(false);
        dialogo.show();
    }
}
