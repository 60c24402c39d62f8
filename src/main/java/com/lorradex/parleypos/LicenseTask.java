/*
 * Checks on a background thread that the license file on external storage matches this device, and
 * shows a dialog whose only button closes the app when it does not. validateLicense builds the
 * expected key from the Wi-Fi MAC address and the Android id, decrypts the license file into a
 * temporary text file, reads it back and compares the two. onPostExecute turns any result other
 * than "ok" into that blocking dialog.
 */
package com.lorradex.parleypos;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

final class LicenseTask extends AsyncTask
{

    /**
     * Package-visible so that LicenseExitListener can finish this activity.
     */
    final CrearPapelito activity;

    LicenseTask(CrearPapelito papelito)
    {
        super();
        this.activity = papelito;
    }

    @Override
    protected final Object doInBackground(Object[] p1)
    {
        return this.validateLicense();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // "ok" is the only passing result; both "error_validacion" and "error_proceso_validacion"
        // lead to the dialog.
        String resultado = (String)result;
        boolean licenciavalida = false;
        if (resultado.equals("ok"))
        {
            licenciavalida = true;
        }
        else
        {
            licenciavalida = false;
        }
        if (licenciavalida == false)
        {
            AlertDialog.Builder licmessage = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so the only way out is the button that ends the
            // process.
            licmessage.setMessage("La Licencia no pudo ser validada.")
                    .setCancelable(false)
                    .setPositiveButton("Listo", new LicenseExitListener(this)).show();
        }
    }

    @Override
    protected final void onPreExecute()
    {
    }

    /**
     * Returns "ok" on a match, "error_validacion" on a mismatch, and "error_proceso_validacion"
     * when creating, decrypting or reading throws.
     */
    private String validateLicense()
    {
        // The license must hold the MAC address without colons followed by the Android id
        String clave = CrearPapelito.getWifiMacAddress().replace(":", "") + Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String clavedecrypt = "";
        String mensajeretorno = "error_proceso_validacion";
        File directory = Environment.getExternalStorageDirectory();
        // Both the license file and the temporary output live in a "Reporte Tiempos" folder under
        // the external storage root.
        File file = new File(directory, "/Reporte Tiempos" + "/" + "licparley_noborrar" + ".encrypted");
        File file2 = new File(directory, "/Reporte Tiempos" + "/" + "decrypted-text" + ".txt");
        try
        {
            file2.createNewFile();
            // Decrypt the license file into a temporary text file
            android.support.constraint.a.a.l.a(2, "LICENSE_KEY_HERE", file, file2);

            // Lines are joined with no separator, so a key spread over several lines still
            // compares equal to the one-line expected key.
            BufferedReader br = new BufferedReader(new FileReader(file2));
            try
            {
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();

                while (line != null)
                {
                    sb.append(line);
                    line = br.readLine();
                }
                br.close();
                clavedecrypt = sb.toString();

                // The temporary decrypted file is deleted on both the match and the mismatch
                // outcome.
                if (clavedecrypt.equals(clave))
                {
                    file2.delete();
                    mensajeretorno = "ok";
                }

                else
                {
                    file2.delete();
                    mensajeretorno = "error_validacion";
                }
            }
            catch (Exception ex)
            {
                mensajeretorno = "error_proceso_validacion";
            }
        }
        catch (Exception ex)
        {
            mensajeretorno = "error_proceso_validacion";
        }


        return mensajeretorno;
    }

}
