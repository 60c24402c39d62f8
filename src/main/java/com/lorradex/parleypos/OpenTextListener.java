/*
 * Opens a report file as plain text when a dialog button is pressed, using the activity and file
 * given at construction. The click sends a view intent with a file URI and the "text/plain" type.
 * If no installed app can handle it, a long toast is shown instead of an error.
 */
package com.lorradex.parleypos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class OpenTextListener implements DialogInterface.OnClickListener {

    private ReporteVentas activity;
    private File file;

    OpenTextListener(ReporteVentas activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Uri textPath = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(textPath, "text/plain");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "No existe ninguna aplicacion que pueda abrir el archivo", Toast.LENGTH_LONG).show();
        }
    }
}
