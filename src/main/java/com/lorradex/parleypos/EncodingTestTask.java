/*
 * Background task that tests the printer through cfga's printerManager by printing sample pages.
 * onPreExecute puts a blocking progress dialog in cfga.progressDialog. doInBackground finds the
 * paired printer, connects, prints and closes it, then returns a result code. onPostExecute
 * dismisses that same dialog and turns the code into a toast. The first parameter picks the page:
 * "0" prints charset samples and "1" prints style samples.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

final class EncodingTestTask extends AsyncTask {
    private cfga configuracion;
    /**
     * First task parameter. Any value other than "0" or "1" prints nothing, yet once connected the
     * result is still "ok".
     */
    private String tipo;

    EncodingTestTask(cfga configuracion) {
        this.configuracion = configuracion;
    }

    /**
     * Returns "error_ba" when no paired printer is found, "error_ei" when connecting fails, an
     * error text when printing throws IOException, and "ok" otherwise.
     */
    private String probarEncoding(String... how) {
        this.tipo = how[0];
        String resultado = "";
        if (this.configuracion.printerManager.findPairedDevice(this.configuracion)) {
            if (this.configuracion.printerManager.connect()) {
                try {
                    if (this.tipo.equals("0")) {
                        this.configuracion.printerManager.printCharsetSamples();
                    }
                    if (this.tipo.equals("1")) {
                        this.configuracion.printerManager.printStyleSamples(this.configuracion);
                    }
                    this.configuracion.printerManager.close();
                    resultado = "ok";
                } catch (IOException e) {
                    resultado = "Error al Probar Encoding:" + e.getMessage();
                }
            } else {
                resultado = "error_ei";
            }
        } else {
            resultado = "error_ba";
        }
        // Runs on every path, including after a failed print; an exception from this second close
        // is only logged.
        try {
            this.configuracion.printerManager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultado;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return probarEncoding((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultado =(String)result;
        configuracion.progressDialog.dismiss();
        Log.e("onPostExecute=", "" + resultado);

        // Known codes get fixed messages, and any other text, such as an IOException message, is
        // shown as it is.
        switch (resultado) {
            case "ok": {
                Toast.makeText(this.configuracion, "Finalizo Prueba de Encoding.", Toast.LENGTH_SHORT).show();
                break;
            }
            case "error_ei": {
                Toast.makeText(this.configuracion.getApplicationContext(), "No se Encuentra la Impresora.", Toast.LENGTH_LONG).show();
                break;
            }
            case "error_ba": {
                Toast.makeText(this.configuracion.getApplicationContext(), "Debe de Encender el Bluetooth y/o configurar una Impresora Disponible", Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                Toast.makeText(this.configuracion, resultado, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Kept on cfga so that onPostExecute, which runs later on the UI thread, dismisses this
        // same dialog.
        configuracion.progressDialog = new ProgressDialog(this.configuracion);
        configuracion.progressDialog.setTitle("Probando Encoding");
        configuracion.progressDialog.setMessage("Favor Espere....");
        configuracion.progressDialog.setIcon(R.mipmap.ic_launcher);
        configuracion.progressDialog.setIndeterminate(false);
        configuracion.progressDialog.setCancelable(false);
        configuracion.progressDialog.show();
    }
}
