/*
 * Opens a report file with an installed app that accepts the Excel MIME type when a dialog button
 * is pressed. The activity and file are fixed when the listener is built. The click builds a view
 * intent from a plain file URI. If no app can take it, the user gets a long toast instead.
 */
package com.lorradex.parleypos;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

final class OpenExcelListener implements DialogInterface.OnClickListener {

    private ReporteVentas activity;
    private File file;

    OpenExcelListener(ReporteVentas activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Uri excelPath = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(excelPath, "application/vnd.ms-excel");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "No existe ninguna aplicacion que pueda abrir el archivo", Toast.LENGTH_LONG).show();
        }
    }
}
