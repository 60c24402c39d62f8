/*
 * Positive-button handler of the invoice cancellation prompt: it shows a toast with the invoice
 * number, runs CrearPapelito.anularFactura through the parent listener's activity, then shows a
 * second toast.
 */
package com.lorradex.parleypos;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelConfirmListener implements DialogInterface.OnClickListener {

    private InvoiceCancelClickListener parentListener;
    private String invoiceNumber;

    CancelConfirmListener(InvoiceCancelClickListener parentListener, String invoiceNumber){
        this.parentListener = parentListener;
        this.invoiceNumber = invoiceNumber;
    }

    public final void onClick(DialogInterface dialog, int id){
        Toast t1 = Toast.makeText(parentListener.papelito.getApplicationContext(), "Anulando la factura :"+invoiceNumber, Toast.LENGTH_LONG);
        t1.show();

        CrearPapelito.anularFactura(parentListener.papelito,invoiceNumber);

        // Shown only after anularFactura returns normally; an exception there skips this toast.
        t1 = Toast.makeText(parentListener.papelito.getApplicationContext(), "Factura Anulada", Toast.LENGTH_LONG);
        t1.show();
    }
}
