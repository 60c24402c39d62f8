/*
 * Sends a saved report file through an email-style share intent when a dialog button is pressed.
 * The subject and body take the current date field and selected draw from the activity.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class ShareReportListener implements DialogInterface.OnClickListener {

    private ReporteVentas activity;
    private File file;

    ShareReportListener(ReporteVentas activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Reporte de Ventas " + activity.dateField.getText());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Se adjunta reporte de ventas del sorteo " + activity.drawSpinner.getSelectedItem().toString() + " del día " + activity.dateField.getText());
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The "message/rfc822" type tells Android to offer email apps for the share.
        emailIntent.setType("message/rfc822");
        activity.startActivity(emailIntent);
    }
}
