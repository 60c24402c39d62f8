/*
 * Runs as an AsyncTask in three steps. onPreExecute, on the UI thread, shows a progress dialog
 * that cannot be cancelled and stores it in the settings screen's progressDialog field.
 * doInBackground runs descargarLicencia, which reads the FTP host, user and password from the
 * configuracion table, connects, logs in and fetches the file into memory before saving it.
 * onPostExecute closes that same dialog and turns the result code into a toast, so the dialog
 * field is shared with cfga and is only valid between those two steps.
 */
package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.db.DatabaseHelper;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Background task that downloads the licence file from the configured FTP server into the
 * "Reporte Tiempos" folder, where LicenseTask reads it, and reports the outcome in a toast.
 */
final class FtpDownloadTask extends AsyncTask {
    private cfga configuracion;

    FtpDownloadTask(cfga configuracion) {
        this.configuracion = configuracion;
    }

    /**
     * Returns "ok", "error_con" (no connection), "error_login", "error_arch" (the server has no
     * such file) or the text of any other failure.
     */
    private String descargarLicencia() {
        // These rows are the ones cfga shows in its FTP fields.
        DatabaseHelper db = DatabaseHelper.getInstance(configuracion.getApplicationContext());
        String url = db.queryString("select parametros from configuracion where descripcion='urlftp'");
        String usuario = db.queryString("select parametros from configuracion where descripcion='usuarioftp'");
        String clave = db.queryString("select parametros from configuracion where descripcion='passftp'");
        FTPClient ftp = new FTPClient();
        String resultado;
        try {
            // The setting is a host name, optionally followed by ":port".
            String host = url.trim();
            // With no ":port" in the setting, the standard FTP port 21 is used.
            int puerto = FTP.DEFAULT_PORT;
            if (host.contains(":")) {
                // Only the last colon splits, so "host:2121" gives port 2121 and host "host"; a
                // port that is not a number throws NumberFormatException, which the catch below
                // turns into the error text.
                puerto = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
                host = host.substring(0, host.lastIndexOf(':'));
            }
            ftp.connect(host, puerto);
            // The reply code is the server's greeting after connect; anything other than a 2xx
            // code counts as no connection.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                resultado = "error_con";
            } else if (!ftp.login(usuario, clave)) {
                resultado = "error_login";
            } else {
                // Passive mode makes the device open the data connection itself instead of waiting
                // for the server to connect back.
                ftp.enterLocalPassiveMode();
                // Binary mode keeps the encrypted bytes unchanged; ASCII mode could rewrite line
                // endings.
                ftp.setFileType(FTP.BINARY_FILE_TYPE);
                // Read into memory first, so a failed download leaves the stored licence as it was.
                ByteArrayOutputStream licencia = new ByteArrayOutputStream();
                // retrieveFile returns false when the server refuses the transfer, for example
                // when the file is not there.
                if (!ftp.retrieveFile("licparley_noborrar.encrypted", licencia)) {
                    resultado = "error_arch";
                } else {
                    File directory = new File(Environment.getExternalStorageDirectory(), "/Reporte Tiempos");
                    // The result of mkdirs is not checked; if the folder cannot be made, the
                    // FileOutputStream below throws and the catch reports it.
                    directory.mkdirs();
                    // Replaces any licence file already in the folder.
                    FileOutputStream salida = new FileOutputStream(new File(directory, "licparley_noborrar.encrypted"));
                    try {
                        licencia.writeTo(salida);
                    } finally {
                        salida.close();
                    }
                    resultado = "ok";
                }
                // Logout is only reached after a successful login.
                ftp.logout();
            }
        } catch (Exception e) {
            // Covers connect, login, transfer and file errors alike; a null message still gives a
            // non-null string.
            resultado = "Error al Descargar Licencia:" + e.getMessage();
        } finally {
            // isConnected is checked because connect itself may have failed, leaving nothing to
            // close.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultado;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return descargarLicencia();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultado = (String) result;
        // Closes the dialog that onPreExecute stored on the settings screen.
        configuracion.progressDialog.dismiss();
        Log.e("onPostExecute=", "" + resultado);

        // resultado is never null, because every path in descargarLicencia assigns a string.
        switch (resultado) {
            case "ok": {
                Toast.makeText(configuracion, "Licencia Descargada.", Toast.LENGTH_LONG).show();
                break;
            }
            case "error_con": {
                Toast.makeText(configuracion, "No se pudo Conectar al Servidor FTP.", Toast.LENGTH_LONG).show();
                break;
            }
            case "error_login": {
                Toast.makeText(configuracion, "Usuario o Clave FTP Incorrectos.", Toast.LENGTH_LONG).show();
                break;
            }
            case "error_arch": {
                Toast.makeText(configuracion, "No se Encuentra la Licencia en el Servidor FTP.", Toast.LENGTH_LONG).show();
                break;
            }
            // Shows the "Error al Descargar Licencia:" texts from the catch as they are.
            default: {
                Toast.makeText(configuracion, resultado, Toast.LENGTH_LONG).show();
                break;
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // Kept on the activity so onPostExecute, which runs later, can dismiss it.
        configuracion.progressDialog = new ProgressDialog(configuracion);
        configuracion.progressDialog.setTitle("Descargando Licencia");
        configuracion.progressDialog.setMessage("Favor Espere....");
        configuracion.progressDialog.setIcon(R.mipmap.ic_launcher);
        configuracion.progressDialog.setIndeterminate(false);
        configuracion.progressDialog.setCancelable(false);
        configuracion.progressDialog.show();
    }
}
