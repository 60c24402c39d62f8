package com.lorradex.parleypos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

/**
 * Long press on the start button checks the licence of this device with the licence server, off
 * the UI thread, and shows the server's answer. It returns true, so the click does not follow.
 */
final class LoginLongClickListener implements View.OnLongClickListener {
    private pa principal;

    LoginLongClickListener(pa principal) {
        this.principal = principal;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Read on the UI thread and kept final so the background task can use it.
        final String androidId = Settings.Secure.getString(principal.getContentResolver(), Settings.Secure.ANDROID_ID);
        new AsyncTask() {
            @Override
            protected final void onPreExecute() {
                principal.progressDialog = new ProgressDialog(principal);
                principal.progressDialog.setTitle("Verificando Licencia");
                principal.progressDialog.setMessage("Favor Espere....");
                principal.progressDialog.setIndeterminate(false);
                // Not cancelable, so the dialog blocks a second press while a check runs.
                principal.progressDialog.setCancelable(false);
                principal.progressDialog.show();
            }

            @Override
            protected final Object doInBackground(Object[] params) {
                // Runs off the UI thread; whatever string verifyLicense returns becomes the toast
                // text.
                return principal.verifyLicense(androidId);
            }

            @Override
            protected final void onPostExecute(Object result) {
                principal.progressDialog.dismiss();
                Toast.makeText(principal, (String) result, Toast.LENGTH_LONG).show();
            }
        }.execute();
        return true;
    }
}
